/*
 * Shows one installed app's name, package and cached icon, and builds a grid of action buttons
 * whose set depends on mode2, the app's state and whether a privileged shell is available. Extra
 * data loads on an io thread and is handed to a TaskCallback on the main thread. Button clicks go
 * to DialogCallback selector 1. The privileged actions hand work to ShellTask or UninstallTask on
 * the io scheduler, after first setting the shell's resultCallback to a DialogCallback that
 * carries a selector.
 */
package app.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import util.PrivilegedShell;
import androidx.recyclerview.widget.RecyclerView;

import com.dongge.manager.R;
import com.hjq.toast.Toaster;
import com.owen.tvrecyclerview.widget.TvRecyclerView;
import com.owen.tvrecyclerview.widget.V7GridLayoutManager;

import adapter.MenuAdapter;
import adapter.OptionItem;
import adapter.AppItem;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import util.AppConfig;
import util.Dialogs;
import util.ShellRunner;
import util.ShellTask;
import util.UninstallTask;
import util.StorageHelper;
import app.focus.BorderKeyHandler;
import app.support.ActionBuilder;

public final class AppInfoDialog extends BaseDialog {
    public final AppItem appItem;
    public MenuAdapter actionAdapter;
    public final ActionCallback actionCallback;
    public TvRecyclerView actionList;
    public final int mode2;
    public PackageInfo packageInfo;

    /**
     * The int parameter i is not stored. mode2 picks the menu layout in onCreate, and
     * actionCallback is kept for callers.
     */
    public AppInfoDialog(Activity activity, Context context, int i, AppItem appItem, int mode2, ActionCallback actionCallback) {
        super(activity, context, R.layout.dialog_app, 0);
        this.appItem = appItem;
        this.mode2 = mode2;
        this.actionCallback = actionCallback;
    }

    /**
     * The privileged path passes the inverse of the app's current hidden flag, so a hidden app is
     * asked to unhide and a visible one to hide. The resultCallback is replaced before the task is
     * scheduled, so the result reaches DialogCallback selector 4. Without a shell, the message
     * depends on whether root was detected.
     */
    public final void runPrivilegedAction() {
        PrivilegedShell shell = ShellRunner.instance;
        if (PrivilegedShell.isAvailable()) {
            AppItem item = appItem;
            String packageName = item.packageName;
            boolean hidden = !item.hidden;
            shell.resultCallback = new DialogCallback(this, 4);
            Schedulers.io().scheduleDirect(new ShellTask(shell, packageName, hidden, 2));
            return;
        }
        if (!StorageHelper.storage.hasRoot) {
            Toaster.showLong("需要 adb 或 root 才可以使用此功能");
        } else {
            Dialogs.show("无法使用，请重新打开应用并授权超级权限！", false);
        }
    }

    /**
     * Uninstalling through the shell reports to DialogCallback selector 6 and leaves the dialog
     * open. Without a shell, system apps are refused outright. Other apps go to the platform
     * uninstall screen through an UNINSTALL_PACKAGE intent with a package: URI, and the dialog is
     * dismissed whether or not that activity could be started.
     */
    public final void uninstall() {
        PrivilegedShell shell = ShellRunner.instance;
        if (PrivilegedShell.isAvailable()) {
            String packageName = appItem.packageName;
            shell.resultCallback = new DialogCallback(this, 6);
            Schedulers.io().scheduleDirect(new UninstallTask(shell, packageName, 1));
            return;
        }
        AppItem item = appItem;
        if (item.system) {
            Dialogs.show("没有权限卸载系统应用！", false);
        } else {
            try {
                Intent intent = new Intent("android.intent.action.UNINSTALL_PACKAGE");
                intent.setData(Uri.parse("package:" + item.packageName));
                ownerActivity.startActivity(intent);
            } catch (Exception e) {
                Dialogs.show("调用卸载程序出错！", false);
            }
            dismiss();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The copy control gets ClickActions selector 1.
        findViewById(R.id.v_copy_pack).setOnClickListener(new ClickActions(1, this));

        TextView v_dialog_name = this.findViewById(R.id.v_dialog_name);
        AppItem item = this.appItem;
        v_dialog_name.setText(item.name);
        TextView textView = this.findViewById(R.id.v_pack);
        String str = item.packageName;
        textView.setText(str);

        ImageView imageView = this.findViewById(R.id.v_dialog_ico);
        // The icon is read from a PNG file in the configured icon directory, named after the
        // package.
        String uriString = "file://" + AppConfig.state.iconDir + str + ".png";
        imageView.setImageURI(Uri.parse(uriString));

        // fromCallable defers the DialogCallback selector 0 work until subscription. The subscribe
        // chain below runs it on an io thread and delivers its result to TaskCallback on the main
        // thread.
        Observable loadTask = Observable.fromCallable(new DialogCallback(this, 0));

        loadTask.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new TaskCallback(0, this));

        MenuAdapter adapter = new MenuAdapter();
        this.actionAdapter = adapter;
        Context context = this.appContext;
        int mode2 = this.mode2;
        // In mode 2, the menu is chosen by state in this order: removed, then hidden, then
        // disabled, then enabled. So a removed app never gets the hidden-app menu. In these
        // branches the third OptionItem argument is true when no privileged shell is available.
        if (mode2 == 2) {
            if (item.removed) {
                boolean noShell = !PrivilegedShell.isAvailable();
                adapter.add(new OptionItem("恢复安装", true, noShell));
                ActionBuilder.add("提取应用", false, this.actionAdapter);
                boolean noShell2 = !PrivilegedShell.isAvailable();
                this.actionAdapter.add(new OptionItem("强制删除", false, noShell2));
            } else if (item.hidden) {
                boolean noShell = !PrivilegedShell.isAvailable();
                adapter.add(new OptionItem("取消隐藏", false, noShell));
                ActionBuilder.add("提取应用", true, this.actionAdapter);
            } else {
                boolean enabled = item.enabled;
                boolean system = item.system;
                if (!enabled) {
                    boolean noShell = !PrivilegedShell.isAvailable();
                    adapter.add(new OptionItem("解禁", false, noShell));
                    // For an uninstall entry, the flag is set only when the app is a system app
                    // and no shell exists. This matches the cases that uninstall() refuses.
                    boolean uninstallable = system && !PrivilegedShell.isAvailable();
                    this.actionAdapter.add(new OptionItem("卸载", false, uninstallable));
                    ActionBuilder.add("提取", true, this.actionAdapter);
                } else {
                    ActionBuilder.add("启动", false, adapter);
                    boolean uninstallable;
                    if (system) {
                        uninstallable = !PrivilegedShell.isAvailable();
                    } else {
                        uninstallable = false;
                    }
                    this.actionAdapter.add(new OptionItem("卸载", false, uninstallable));
                    ActionBuilder.add("提取", true, this.actionAdapter);
                    boolean noShell = !PrivilegedShell.isAvailable();
                    this.actionAdapter.add(new OptionItem("禁用", false, noShell));
                    boolean noShell2 = !PrivilegedShell.isAvailable();
                    this.actionAdapter.add(new OptionItem("隐藏", false, noShell2));
                }
            }
        } else if (mode2 == 1) {
            boolean noShell = !PrivilegedShell.isAvailable();
            adapter.add(new OptionItem("缓存", false, noShell));
            boolean noShell2 = !PrivilegedShell.isAvailable();
            this.actionAdapter.add(new OptionItem("重置", false, noShell2));
            ActionBuilder.add("提取", true, this.actionAdapter);
            // When the app shown is this application itself, the menu gets a 权限 entry instead of
            // uninstall and launch entries. Mode 1 therefore builds 4 entries for itself and 5 for
            // other apps.
            if (item.packageName.equals(context.getPackageName())) {
                ActionBuilder.add("权限", false, this.actionAdapter);
            } else {
                boolean uninstallable = item.system && !PrivilegedShell.isAvailable();
                this.actionAdapter.add(new OptionItem("卸载", false, uninstallable));
                ActionBuilder.add("启动", false, this.actionAdapter);
            }
        } else {
            // The shell menu has 10 entries, or 12 on API 21 and later. The first entry of the
            // toggle pair depends on whether the app is currently enabled. The menu without a
            // shell always has 8 entries.
            if (PrivilegedShell.isAvailable()) {
                ActionBuilder.add("启动", false, this.actionAdapter);
                ActionBuilder.add("卸载", false, this.actionAdapter);
                ActionBuilder.add("提取", true, this.actionAdapter);
                ActionBuilder.add("移位", false, this.actionAdapter);
                ActionBuilder.add("样式", false, this.actionAdapter);
                ActionBuilder.add("批量", false, this.actionAdapter);
                String toggle = item.enabled ? "禁用" : "解禁";
                this.actionAdapter.add(new OptionItem(toggle, false));
                ActionBuilder.add("隐藏", false, this.actionAdapter);
                ActionBuilder.add("缓存", false, this.actionAdapter);
                ActionBuilder.add("重置", false, this.actionAdapter);
                if (Build.VERSION.SDK_INT >= 21) {
                    ActionBuilder.add("权限", false, this.actionAdapter);
                    ActionBuilder.add("返回", false, this.actionAdapter);
                }
            } else {
                ActionBuilder.add("启动", false, this.actionAdapter);
                boolean uninstallable = item.system && !PrivilegedShell.isAvailable();
                this.actionAdapter.add(new OptionItem("卸载", false, uninstallable));
                ActionBuilder.add("提取", true, this.actionAdapter);
                ActionBuilder.add("批量", false, this.actionAdapter);
                ActionBuilder.add("移位", false, this.actionAdapter);
                ActionBuilder.add("样式", false, this.actionAdapter);
                ActionBuilder.add("详情", false, this.actionAdapter);
                ActionBuilder.add("返回", false, this.actionAdapter);
            }
        }
        (this.actionList = (TvRecyclerView) findViewById(R.id.v_list)).setHasFixedSize(true);
        RecyclerView listView = this.actionList;
        // small menus use a single row, larger ones are split over two rows
        int spanCount = this.actionAdapter.getItemCount() < 6 ? this.actionAdapter.getItemCount() : this.actionAdapter.getItemCount() / 2;
        listView.setLayoutManager(new V7GridLayoutManager(context, spanCount));
        this.actionList.setAdapter(this.actionAdapter);
        this.actionAdapter.listener = new DialogCallback(this, 1);
        this.actionList.setOnItemListener(new AppItemListener());
        // Border key handling gets argument 2, as does this dialog's handler.
        this.actionList.setOnInBorderKeyEventListener(new BorderKeyHandler(2));
    }
}
