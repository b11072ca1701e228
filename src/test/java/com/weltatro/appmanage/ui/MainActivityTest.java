package com.weltatro.appmanage.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static com.weltatro.appmanage.ui.Apps.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dongge.manager.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import adapter.InfoItem;
import adapter.OptionItem;
import app.dialog.StyleDialog;
import app.recycler.RecyclerAdapter;
import event.MessageEvent;
import iplookup.IpLookupServer;
import util.AppConfig;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
public class MainActivityTest {

    private final List<Object> events = new ArrayList<>();

    @Subscribe
    public void onEvent(MessageEvent event) {
        events.add(event.type);
    }

    @Subscribe
    public void onEvent(String event) {
        events.add(event);
    }

    @After
    public void unregister() {
        if (EventBus.getDefault().isRegistered(this)) EventBus.getDefault().unregister(this);
    }

    private static MainActivity start() {
        // a device with storage: without, the file page explains in a dialog of its own that it can't work
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private static <T extends Dialog> T menu(MainActivity activity, String entry) {
        List<String> names = new ArrayList<>();
        for (Object item : activity.menuAdapter.data) names.add(((OptionItem) item).name);
        click(activity.menuList, names.indexOf(entry));
        return dialog();
    }

    private static void key(Dialog dialog, int keyCode) {
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
    }

    private static void enter(Dialog dialog, int... keys) {
        for (int k : keys) key(dialog, k);
        dialog.findViewById(R.id.v_title).performClick();
    }

    @Test
    public void menuShowsTheEntriesAndTheAppsLoadInTheBackground() throws Exception {
        EventBus.getDefault().register(this);
        MainActivity activity = start();
        assertEquals("文件管理", ((OptionItem) activity.menuAdapter.data.get(0)).name);
        assertEquals(16, activity.menuAdapter.getItemCount());
        waitFor(() -> events.contains(2));
        assertFalse(AppConfig.state.installedApps.isEmpty());
        menu(activity, "命令终端");
        assertEquals(ShellActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        menu(activity, "隐私政策");
        assertEquals(PrivacyActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void carHomeKeyAddsTheHomeEntry() {
        AppConfig.state.showHomeKey = true;
        MainActivity activity = start();
        menu(activity, "主页");
        assertTrue(shadowOf(activity).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));
    }

    @Test
    public void startPasswordOpensTheAppWithTheRightOne() {
        AppConfig.state.password = "UDLR";
        MainActivity activity = start();
        Dialog dialog = dialog();
        assertTrue(dialog.isShowing());
        key(dialog, KeyEvent.KEYCODE_DPAD_LEFT);
        assertEquals("*", ((TextView) dialog.findViewById(R.id.v_pwd)).getText().toString());
        // long OK clears, then up down left right and OK
        dialog.findViewById(R.id.v_title).performLongClick();
        enter(dialog, KeyEvent.KEYCODE_DPAD_UP, KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_LEFT, KeyEvent.KEYCODE_DPAD_RIGHT);
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void aWrongStartPasswordKeepsTheAppClosed() {
        AppConfig.state.password = "UDLR";
        MainActivity activity = start();
        enter(dialog(), KeyEvent.KEYCODE_DPAD_UP);
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void settingsSetAPasswordInSetupModeEnteredTwice() {
        MainActivity activity = start();
        Dialog settings = menu(activity, "系统设置");
        RecyclerView options = settings.findViewById(R.id.v_list_check);
        click(options, 1);
        Dialog setup = dialog();
        assertEquals("请设置管家启动密码", ((TextView) setup.findViewById(R.id.v_title)).getText().toString());
        enter(setup, KeyEvent.KEYCODE_DPAD_UP, KeyEvent.KEYCODE_DPAD_UP);
        enter(setup, KeyEvent.KEYCODE_DPAD_UP, KeyEvent.KEYCODE_DPAD_UP);
        assertFalse(setup.isShowing());
        assertEquals("UU", RuntimeEnvironment.getApplication().getSharedPreferences("config", Context.MODE_PRIVATE).getString("mPassword", ""));
        assertTrue(((OptionItem) ((RecyclerAdapter) options.getAdapter()).data.get(1)).selected);
    }

    @Test
    public void settingsHoldForTheNextScreensAndAnEmptyPortMeansTheDefault() {
        AppConfig.state.adbPort = 5600;
        MainActivity activity = start();
        Dialog settings = menu(activity, "系统设置");
        click(settings.findViewById(R.id.v_list1), 3);
        click(settings.findViewById(R.id.v_list2), 3);
        click(settings.findViewById(R.id.v_list_check), 2);
        ((EditText) settings.findViewById(R.id.et_adbPort)).setText("");
        settings.dismiss();
        assertEquals(5555, RuntimeEnvironment.getApplication().getSharedPreferences("config", Context.MODE_PRIVATE).getInt("mAdbPort", 0));
        assertEquals(5555, AppConfig.state.adbPort);
        PrivacyActivity next = Robolectric.buildActivity(PrivacyActivity.class).setup().get();
        assertEquals(R.drawable.bj_3, shadowOf(shadowOf(next.getWindow()).getBackgroundDrawable()).getCreatedFromResId());
        assertEquals(View.SYSTEM_UI_FLAG_FULLSCREEN, next.getWindow().getDecorView().getSystemUiVisibility());
        // "按返回键不关闭": back leaves the main screen open
        MainActivity again = start();
        again.onBackPressed();
        assertFalse(again.isFinishing());
    }

    @Test
    public void menuSettingsRestartWithTheEntriesChosen() {
        MainActivity activity = start();
        Dialog dialog = menu(activity, "栏目设置");
        dialog.findViewById(R.id.v_btn_icoMode).performClick();
        assertEquals("切换图标质量(中)", ((TextView) dialog.findViewById(R.id.v_btn_icoMode_text)).getText().toString());
        click(dialog.findViewById(R.id.v_list), 11);
        dialog.findViewById(R.id.v_btn_yes).performClick();
        Dialog confirm = dialog();
        assertEquals("确定并关闭", ((TextView) confirm.findViewById(R.id.v_btn_yes)).getText().toString());
        confirm.findViewById(R.id.v_btn_yes).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
        assertEquals(1, AppConfig.state.quality);
        MainActivity restarted = start();
        assertEquals(15, restarted.menuAdapter.getItemCount());
    }

    @Test
    public void menuSettingsNeedOneEntry() {
        MainActivity activity = start();
        Dialog dialog = menu(activity, "栏目设置");
        RecyclerView list = dialog.findViewById(R.id.v_list);
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) click(list, i);
        dialog.findViewById(R.id.v_btn_yes).performClick();
        assertEquals("您好！至少需要显示一个栏目", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
    }

    @Test
    public void styleDialogSavesStyleAndClickModeAndTellsTheScreens() {
        EventBus.getDefault().register(this);
        MainActivity activity = start();
        StyleDialog dialog = new StyleDialog(activity, activity);
        dialog.show();
        idle();
        dialog.findViewById(R.id.v_ys3).performClick();
        dialog.findViewById(R.id.v_dj2).performClick();
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.v_ys3_image).getVisibility());
        assertEquals(View.GONE, dialog.findViewById(R.id.v_ys1_image).getVisibility());
        assertTrue(events.contains("style"));
        assertEquals(3, RuntimeEnvironment.getApplication().getSharedPreferences("config", Context.MODE_PRIVATE).getInt("mStyle", 0));
        assertFalse(AppConfig.state.clickApp);
    }

    @Test
    public void deviceInfoShowsTheRowsAndThePublicAddress() throws Exception {
        int port = freePort();
        try (IpLookupServer server = IpLookupServer.start(port)) {
            AppConfig.state.ipLookupUrl = "http://127.0.0.1:" + port;
            MainActivity activity = start();
            Dialog dialog = menu(activity, "设备信息");
            List<?> rows = ((RecyclerAdapter) ((RecyclerView) dialog.findViewById(R.id.v_list)).getAdapter()).data;
            assertEquals("品牌", ((InfoItem) rows.get(0)).name);
            waitFor(() -> ((InfoItem) rows.get(rows.size() - 1)).value.equals("本机"));
            assertEquals("127.0.0.1", ((InfoItem) rows.get(rows.size() - 2)).value);
        }
    }

    @Test
    public void memoryCleanEndsTheBackgroundAppsAndReports() throws Exception {
        ActivityManager manager = (ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = new ArrayList<>();
        for (String name : new String[]{"com.dongge.manager", "com.example.player", "com.example.shop"}) {
            processes.add(new ActivityManager.RunningAppProcessInfo(name, 1, new String[]{name}));
        }
        shadowOf(manager).setProcesses(processes);
        MainActivity activity = start();
        Dialog dialog = menu(activity, "内存清理");
        TextView content = dialog.findViewById(R.id.v_content);
        waitFor(() -> content.getText().toString().startsWith("结束了2个后台应用"));
        assertEquals("com.example.shop", shadowOf(manager).getBackgroundPackage());
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(3));
        assertFalse(dialog.isShowing());
    }
}
