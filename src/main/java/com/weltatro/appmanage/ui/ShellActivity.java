/*
 * Runs typed or received commands either through the local executor or through the privileged
 * shell, and shows results through ResultCallback. initViews builds a horizontal row of shortcut
 * buttons. Which buttons appear depends on push items, API level, whether a specific package is
 * installed and whether the clipboard holds text; the first two are always the local and adb
 * command entries. A MessageEvent of type 3 carries a string whose first digit picks the button
 * and the execution path. The activity registers with EventBus in onCreate and unregisters in
 * onDestroy.
 */
package com.weltatro.appmanage.ui;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import adapter.CommandAdapter;
import adapter.OptionItem;

import util.PrivilegedShell;
import androidx.recyclerview.widget.RecyclerView;

import base.BaseActivity;

import callback.ResultCallback;

import com.dongge.manager.R;
import app.dialog.ClickActions;
import com.owen.tvrecyclerview.widget.TvRecyclerView;
import com.owen.tvrecyclerview.widget.V7LinearLayoutManager;

import util.ShellRunner;

import dialog.CommandKeyListener;

import event.MessageEvent;

import exec.Executors2;


import java.io.File;

import listener.CommandBorderListener;
import listener.CommandClickListener;
import listener.CommandSelectListener;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import output.CommandOutput;

import util.AppConfig;
import util.ShellTask;

public class ShellActivity extends BaseActivity {

	public static final int inputMode = 0;
    public CommandAdapter shortcutAdapter;
    public TextView outputText;
    public TvRecyclerView shortcutList;
    public ImageView qrCodeView;
    public EditText commandInput;

    @Override
    public final int getLayoutId() {
        return R.layout.activity_shell;
    }
	
    @Override
    public final void initViews() {
        qrCodeView = findViewById(R.id.v_qrCode);
		// A saved QR image in the app's files directory is shown only if that file exists;
		// otherwise the view keeps its layout default.
		String qrPath = context.getFilesDir().getPath() + "/qrCode_cmd";
        if (new File(qrPath).exists()) {
            qrCodeView.setImageURI(Uri.parse("file://" + qrPath));
        }
        commandInput = (EditText)findViewById(R.id.v_edit_cmd);
        outputText = (TextView)findViewById(R.id.v_output);
        shortcutList = findViewById(R.id.v_list_btn);
        commandInput.setOnKeyListener(new CommandKeyListener(6, this));
        outputText.setText(R.string.updateDetails);
        outputText.setOnClickListener(new ClickActions(20, this));
        
        shortcutList.setLayoutManager(new V7LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
		shortcutAdapter = new CommandAdapter();
        shortcutList.setAdapter(shortcutAdapter);
		// Positions 0 and 1 are always the local and adb command buttons, and onReceiveMsg relies
		// on this. The index of every later button shifts with the optional entries below.
		shortcutAdapter.add(new OptionItem("Linux命令"));
        shortcutAdapter.add(new OptionItem("adb命令"));
        if (AppConfig.state.pushItems.size() > 0){
            shortcutAdapter.add(new OptionItem("推送"));
        }
        if (Build.VERSION.SDK_INT >= 19){
            shortcutAdapter.add(new OptionItem("扫码输入"));
        }
        // The package scan runs only when the privileged shell is available. It skips entries with
        // a null package name and stops at the first match, so at most one activation button is
        // added.
        if (PrivilegedShell.isAvailable()) {
			int i=0;
            while (i < AppConfig.state.installedApps.size()) {
                if (AppConfig.state.installedApps.get(i).packageName != null && AppConfig.state.installedApps.get(i).packageName.equals("moe.shizuku.privileged.api")) {
                    shortcutAdapter.add(new OptionItem("激活shizuku"));
                    break;
                }
                i++;
            }
        }
		String clipboardText = "";
        // Reading the clipboard is wrapped because it can fail. On any exception, or when there is
        // no primary clip, no item or no text, clipboardText stays empty and no paste button is
        // added.
        try {
            ClipboardManager clipboardManager = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
            if (clipboardManager.hasPrimaryClip()) {
                ClipData primaryClip = clipboardManager.getPrimaryClip();
                if (primaryClip != null && primaryClip.getItemCount() > 0) {
                    CharSequence text = primaryClip.getItemAt(0).getText();
                    if (text != null) {
                        clipboardText = text.toString();
                    }
                }
            }
        } catch (Exception ignore) {
        }
        if (!clipboardText.isEmpty()) {
            shortcutAdapter.add(new OptionItem("粘贴"));
        }
		// Clear and return are always the last two buttons.
		shortcutAdapter.add(new OptionItem("清空"));
		shortcutAdapter.add(new OptionItem("返回"));
        shortcutList.requestFocus();
        shortcutAdapter.listener = new CommandClickListener(this);
        shortcutList.setOnItemListener(new CommandSelectListener(this));
        shortcutList.setOnInBorderKeyEventListener(new CommandBorderListener(this));
    }
	
	/**
	 * Marks button i as running, then attaches a ResultCallback for that button to the shared
	 * runner before branching, so it is in place for both outcomes. A command rejected by
	 * PrivilegedShell.isInvalid never reaches the executor. Instead, a CommandOutput with code 404
	 * and a one-line error is built and posted as message 100 to the runner's handler.
	 */
	public final void executeAdbCommand(int i, String command) {
        shortcutAdapter.setItem(i, new OptionItem("执行中"));
        PrivilegedShell runner = ShellRunner.instance;
        runner.resultCallback = new ResultCallback(i, 7, this);
        if (PrivilegedShell.isInvalid(command)) {
            CommandOutput result = new CommandOutput();
            result.code = 404;
            result.message = "输入的命令格式有错";
            result.lines().add("输入的命令格式有错");
            Message obtain = Message.obtain();
            obtain.what = 100;
            obtain.obj = result;
            runner.handler.sendMessage(obtain);
            return;
        }
		// A command that passes the check runs as a ShellTask on the shared executor.
		Executors2.executor.execute(new ShellTask(runner, command, 1));
    }
	
	/**
	 * Marks button i as running, runs the command through the local executor and registers a
	 * ResultCallback for the same button on its result.
	 */
	public final void executeLocalCommand(int i, String command) {
        shortcutAdapter.setItem(i, new OptionItem("执行中"));
		Executors2.exec(command).addCallback(new ResultCallback(i, 7, this));
    }


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveMsg(MessageEvent event) {
        // The event string is trimmed, and an empty string is ignored. Its first character must be
        // a decimal digit, or Integer.valueOf throws. For "1adb shell ls": i = 1, button 1 is
        // selected, "adb shell ls" goes into the input box, the ten-character "adb shell " prefix
        // is stripped, and "ls" runs through executeAdbCommand.
        if (event.type == 3) {
			// The QR code is hidden as soon as a command arrives.
			qrCodeView.setVisibility(View.GONE);
			String trim = ((String)event.data).trim();
            if(trim.isEmpty()){return;}
			int i=Integer.valueOf(trim.substring(0, 1));
			shortcutList.setSelection(i);
            trim=trim.substring(1).trim();
			// The input box shows the command before the prefix is stripped, so the user sees the
			// full text.
			commandInput.setText(trim);
            if (trim.startsWith("adb shell ")) {
                trim = trim.substring(10);
            }
			// Index 0 always runs locally and index 1 always through adb. Any other digit uses adb
			// when the runner reports it available and falls back to local execution otherwise.
			if (i == 0) {
                executeLocalCommand(i, trim);
            } else if (i == 1) {
                executeAdbCommand(i, trim);
            } else {
			    PrivilegedShell runner = ShellRunner.instance;
                if(runner.isAdbAvailable()){
                    executeAdbCommand(i, trim);
                }else{
                    executeLocalCommand(i, trim);
                }
            }
        }
    }
}
