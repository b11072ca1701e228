package com.weltatro.appmanage.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static com.weltatro.appmanage.ui.Apps.*;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Environment;
import android.view.KeyEvent;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import adapter.AppItem;
import adapter.OptionItem;
import adbd.AdbDaemon;
import util.AppConfig;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE) // the QR code of the command page is an image file
public class ShellActivityTest {

    private AdbDaemon adbd;

    @After
    public void stopAdbd() {
        if (adbd != null) adbd.close();
    }

    private static ShellActivity start() {
        return Robolectric.buildActivity(ShellActivity.class).setup().get();
    }

    private static List<String> shortcuts(ShellActivity activity) {
        List<String> names = new ArrayList<>();
        for (Object item : activity.shortcutAdapter.data) names.add(((OptionItem) item).name);
        return names;
    }

    private static String output(ShellActivity activity) {
        return activity.outputText.getText().toString();
    }

    @Test
    public void linuxCommandRunsHereFromTheShortcutOrEnter() throws Exception {
        ShellActivity activity = start();
        activity.commandInput.setText("echo linux-$((6*7))");
        click(activity.shortcutList, "Linux命令");
        waitFor(() -> output(activity).equals("linux-42"));
        assertEquals("Linux命令", shortcuts(activity).get(0));
        activity.commandInput.requestFocus();
        activity.commandInput.setText("echo entered");
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        waitFor(() -> output(activity).equals("entered"));
    }

    @Test
    public void adbCommandRunsThroughAdbButNotOneForTheComputer() throws Exception {
        adbd = adb();
        ShellActivity activity = start();
        // adbd's shell starts in the device's root folder, the tests in the project's
        activity.commandInput.setText("echo adb; pwd");
        click(activity.shortcutList, "adb命令");
        waitFor(() -> output(activity).equals("adb\n/"));
        assertEquals("adb命令", shortcuts(activity).get(1));
        activity.commandInput.setText("adb install app.apk");
        click(activity.shortcutList, "adb命令");
        assertEquals("输入的命令格式有错", output(activity));
        assertEquals("adb命令", shortcuts(activity).get(1));
    }

    @Test
    public void pasteTakesTheClipboardText() {
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("", "ls -l /sdcard"));
        ShellActivity activity = start();
        click(activity.shortcutList, "粘贴");
        assertEquals("ls -l /sdcard", activity.commandInput.getText().toString());
    }

    @Test
    public void clearEmptiesCommandAndOutput() {
        ShellActivity activity = start();
        activity.commandInput.setText("ls");
        click(activity.shortcutList, "清空");
        assertEquals("", activity.commandInput.getText().toString());
        assertEquals("", output(activity));
    }

    @Test
    public void backClosesTheScreen() {
        ShellActivity activity = start();
        click(activity.shortcutList, "返回");
        assertTrue(activity.isFinishing());
    }

    @Test
    public void activateShizukuRunsItsStartScript() throws Exception {
        adbd = adb();
        AppItem shizuku = new AppItem();
        shizuku.packageName = "moe.shizuku.privileged.api";
        AppConfig.state.installedApps.add(shizuku);
        File script = new File(Environment.getExternalStorageDirectory(), "Android/data/moe.shizuku.privileged.api/start.sh");
        script.getParentFile().mkdirs();
        Files.writeString(script.toPath(), "echo shizuku started\n");
        ShellActivity activity = start();
        click(activity.shortcutList, "激活shizuku");
        waitFor(() -> output(activity).equals("shizuku started"));
        assertTrue(shortcuts(activity).contains("激活shizuku"));
    }

    @Test
    public void conditionalShortcutsShowOnlyWhenTheirConditionHolds() throws Exception {
        // Shizuku installed but no privileged shell, empty clipboard
        noShell();
        AppItem shizuku = new AppItem();
        shizuku.packageName = "moe.shizuku.privileged.api";
        AppConfig.state.installedApps.add(shizuku);
        AppConfig.state.pushItems.add("ls");
        assertEquals(List.of("Linux命令", "adb命令", "推送", "扫码输入", "清空", "返回"), shortcuts(start()));
    }
}
