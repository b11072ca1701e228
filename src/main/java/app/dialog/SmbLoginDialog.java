/*
 * One dialog class with two layouts, chosen by the constructor. Kind 0 is the SMB login form,
 * filled from a ConnectionInfo, and kind 1 is a download progress panel. The view fields are
 * shared between the two kinds, so each field is cast to the type its kind's layout provides. In
 * kind 1 the constructor leaves config, target and shareEdit unset, so they must be assigned
 * before startParse or dismiss, with target a RemoteFile and shareEdit a String.
 */
package app.dialog;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import adapter.ConnectionInfo;
import loader.FileLoadTask;
import io.reactivex.android.schedulers.AndroidSchedulers;
import model.RemoteFile;
import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import com.dongge.manager.R;
import com.weltatro.appmanage.ui.MyProgressViewTest;

public final class SmbLoginDialog extends BaseDialog {

    /**
     * 0 for the login form and 1 for the download panel; onCreate and dismiss switch on this
     * value.
     */
    public final int kind;
    public TextView hostEdit;
    // 合并字段：SMB登录下是EditText，下载模式下是MyProgressViewTest(View)
    public View portOrProgressView;
    // 合并字段：SMB登录下是EditText，下载模式下是TextView
    public TextView userOrProgressText;
    // 合并字段：SMB登录下是EditText，下载模式下是TextView(DownButton)
    public TextView passwordOrDownButton;

    public TextView titleText;

    /**
     * Holds an SmbLoginCallback in kind 0 and a RemoteFile in kind 1, and startParse and dismiss
     * cast it to RemoteFile.
     */
    public Object target;
    /**
     * These hold EditText views in kind 0. In kind 1, startParse reads shareEdit as a String.
     */
    public Object domainEdit;
    public Object shareEdit;
    public ConnectionInfo config;

    // SMB 登录构造函数
    public SmbLoginDialog(Activity activity, Context context, ConnectionInfo smbLoginBean, SmbLoginCallback localSmbHost) {
        // Both constructors use BaseDialog mode 0, so the layout is inflated here and the activity
        // is dimmed while the dialog is shown.
        super(activity, context, R.layout.dialog_smb_login, 0);
        this.kind = 0;
        this.target = localSmbHost;
        this.config = smbLoginBean;
    }

    // 下载模式构造函数
    public SmbLoginDialog(Activity activity, Context context) {
        super(activity, context, R.layout.dialog_wp_down, 0);
        this.kind = 1;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        switch (this.kind) {
            case 0: // SMB 登录初始化
                super.onCreate(savedInstanceState);
                TextView titleTextView = findViewById(R.id.v_title);
                titleTextView.setText("SMB1、SMB2、SMB3");
                hostEdit = findViewById(R.id.v_edit_ip);
                hostEdit.requestFocus();
                portOrProgressView = findViewById(R.id.v_edit_port);
                userOrProgressText = findViewById(R.id.v_edit_user);
                passwordOrDownButton = findViewById(R.id.v_edit_password);
                domainEdit = findViewById(R.id.v_edit_domain);
                shareEdit = findViewById(R.id.v_edit_share);
                // In the login layout, titleText holds the login button, which gets the click and
                // key handlers below.
                titleText = findViewById(R.id.v_btn_login);

                // 强转将合并字段转为 EditText
                EditText hostInput = (EditText) hostEdit;
                EditText portInput = (EditText) portOrProgressView;
                EditText userInput = (EditText) userOrProgressText;
                EditText passwordInput = (EditText) passwordOrDownButton;
                EditText domainInput = (EditText) domainEdit;
                EditText shareInput = (EditText) shareEdit;

                hostInput.setText(this.config.host);
                // The port is an int in the config and is shown as text by concatenation, e.g. 445
                // → "445".
                portInput.setText("" + this.config.port);
                userInput.setText(this.config.user);
                passwordInput.setText(this.config.password);
                domainInput.setText(this.config.domain);
                shareInput.setText(this.config.share);
                // Login button clicks use ClickActions code 13. The button and each field get an
                // SmbKeyListener indexed from 0 (the button) to 6 (the share field).
                titleText.setOnClickListener(new ClickActions(13,this));
                titleText.setOnKeyListener(new SmbKeyListener(this,0));
                hostInput.setOnKeyListener(new SmbKeyListener(this,1));
                portInput.setOnKeyListener(new SmbKeyListener(this,2));
                userInput.setOnKeyListener(new SmbKeyListener(this,3));
                passwordInput.setOnKeyListener(new SmbKeyListener(this,4));
                domainInput.setOnKeyListener(new SmbKeyListener(this,5));
                shareInput.setOnKeyListener(new SmbKeyListener(this,6));
                return;
            default: // 下载模式初始化
                super.onCreate(savedInstanceState);
                titleText = findViewById(R.id.v_file_name);
                // In the download layout, titleText shows the file name and hostEdit shows the
                // size.
                hostEdit = findViewById(R.id.v_file_size);

                portOrProgressView = (MyProgressViewTest) findViewById(R.id.v_progress);
                userOrProgressText = findViewById(R.id.v_progress_text);
                passwordOrDownButton = findViewById(R.id.v_btn_down);

                TextView downButton = passwordOrDownButton;
                // Download button clicks go to ClickActions code 16, and startParse later relabels
                // this button to cancel.
                downButton.setOnClickListener(new ClickActions(16,this));
                return;
        }
    }

    // ================== 下载解析逻辑 ==================

    public void startParse() {
        // Kind 1 only: the casts below need the download layout's views.
        passwordOrDownButton.setText("取消下载");

        // The progress resets to 0 and the status text is set to parsing before any task starts.
        MyProgressViewTest progressBar = (MyProgressViewTest) portOrProgressView;
        progressBar.setCurrentCount(0.0f);
        userOrProgressText.setText("解析中");

        ConnectionInfo currentConfig = this.config;

        // Only connection types 1 and 2 start a task, with FileLoadTask codes 1 and 3. Any other
        // type leaves the panel showing the parsing state.
        if (currentConfig.type == 1 || currentConfig.type == 2) {
            Observable task;

            if (currentConfig.type == 1) {
                RemoteFile localHost = (RemoteFile) this.target;
                String shareName = (String) this.shareEdit;
                task = Observable.fromCallable(
                        new FileLoadTask(
                                localHost,
                                currentConfig,
                                shareName,
                                1
                        )
                );
            } else {
                RemoteFile localHost = (RemoteFile) this.target;
                String shareName = (String) this.shareEdit;
                task = Observable.fromCallable(
                        new FileLoadTask(
                                localHost,
                                currentConfig,
                                shareName,
                                3
                        )
                );
            }

            // The task runs on an IO thread, and TaskCallback code 5 receives its result on the
            // main thread.
            task.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new TaskCallback(5,this));
        }
    }

    @Override
    public void dismiss() {
        switch (this.kind) {
            // Closing the panel sets cancelled on the RemoteFile target after the dialog is gone,
            // so target must be non-null at this point.
            case 1: // 下载模式关闭时标记取消
                super.dismiss();
                ((RemoteFile) this.target).cancelled = true;
                return;
            default:
                super.dismiss();
                return;
        }
    }
}
