package app.dialog;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;

import java.util.ArrayList;
import java.util.concurrent.Callable;
import java.util.function.Consumer;

import adapter.AppItem;
import adapter.OptionItem;
import app.location.LocationCallback;
import app.recycler.ItemClickListener;
import app.recycler.RecyclerAdapter;
import com.weltatro.appmanage.ui.AppActivity;
import com.weltatro.appmanage.ui.AppsFragment;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import output.CommandOutput;
import util.AppActions;
import util.AppConfig;
import util.Dialogs;
import util.ShellRunner;

/** An AppInfoDialog's work; kind picks the body. */
public final class DialogCallback implements Callable<Object>, ItemClickListener, Consumer<CommandOutput>, LocationCallback {

    public final AppInfoDialog dialog;
    public final int kind;
    public final String action;

    public DialogCallback(AppInfoDialog dialog, int kind) {
        this(dialog, kind, null);
    }

    public DialogCallback(AppInfoDialog dialog, int kind, String action) {
        this.dialog = dialog;
        this.kind = kind;
        this.action = action;
    }

    @Override
    public Object call() {
        try {
            return dialog.appContext.getPackageManager().getPackageInfo(dialog.appItem.packageName,
                    PackageManager.GET_PERMISSIONS | PackageManager.GET_SERVICES | PackageManager.MATCH_UNINSTALLED_PACKAGES);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    @Override
    public void onItemClick(RecyclerAdapter adapter, View view, int position) {
        OptionItem option = (OptionItem) adapter.data.get(position);
        AppInfoDialog d = dialog;
        AppItem app = d.appItem;
        Activity owner = d.ownerActivity;
        // uninstall() tells why a system app can't go without the shell
        if (option.disabled && !option.name.equals("卸载")) {
            Dialogs.show("需要 adb 或 root 才可以使用此功能");
            return;
        }
        switch (option.name) {
            case "启动":
                launch();
                break;
            case "卸载":
                d.uninstall();
                break;
            case "提取":
            case "提取应用":
                Observable.fromCallable(() -> AppActions.extract(app)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                        .subscribe(path -> Dialogs.show("已提取到 " + path, true), e -> Dialogs.show("提取失败：" + e.getMessage(), true));
                break;
            case "隐藏":
            case "取消隐藏":
                d.runPrivilegedAction();
                break;
            case "详情":
                owner.startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + app.packageName)));
                d.dismiss();
                break;
            case "权限":
                if (d.packageInfo == null) {
                    Dialogs.show("读取应用信息失败");
                } else {
                    d.dismiss();
                    new PermissionDialog2(owner, d.appContext, d.packageInfo).show();
                }
                break;
            case "移位": {
                ArrayList<String> names = new ArrayList<>();
                for (AppItem a : AppConfig.state.installedApps) names.add(a.packageName);
                d.dismiss();
                new AppLocationDialog(owner, d.appContext, names.size(), names.indexOf(app.packageName), AppsFragment.columns(), new DialogCallback(d, 7)).show();
                break;
            }
            case "样式":
                d.dismiss();
                new StyleDialog(owner, d.appContext).show();
                break;
            case "批量":
                app.selected = true;
                d.dismiss();
                owner.startActivity(new Intent(owner, AppActivity.class));
                break;
            case "返回":
                d.dismiss();
                break;
            default: {
                String command = AppActions.command(option.name, app.packageName);
                if (command != null) ShellRunner.instance.exec(command, new DialogCallback(d, 5, option.name));
                break;
            }
        }
    }

    public void launch() {
        PackageManager pm = dialog.appContext.getPackageManager();
        String packageName = dialog.appItem.packageName;
        ArrayList<AppItem> entries = new ArrayList<>();
        ArrayList<String> names = new ArrayList<>();
        for (String category : new String[]{Intent.CATEGORY_LEANBACK_LAUNCHER, Intent.CATEGORY_LAUNCHER}) {
            for (ResolveInfo r : pm.queryIntentActivities(new Intent(Intent.ACTION_MAIN).addCategory(category).setPackage(packageName), 0)) {
                if (names.contains(r.activityInfo.name)) continue;
                names.add(r.activityInfo.name);
                entries.add(new AppItem(r.loadIcon(pm), r.loadLabel(pm).toString(), packageName, r.activityInfo.name));
            }
        }
        if (entries.isEmpty()) {
            Dialogs.show("此应用没有可启动的界面");
            return;
        }
        if (dialog.isShowing()) dialog.dismiss();
        if (entries.size() == 1) {
            AppActions.start(dialog.ownerActivity, entries.get(0));
        } else {
            new AppStartDialog(dialog.ownerActivity, dialog.appContext, entries).show();
        }
    }

    @Override
    public void accept(CommandOutput out) {
        // the dialog's app still has the state from before the action
        String name = kind == 6 ? "卸载" : kind == 4 ? (dialog.appItem.hidden ? "取消隐藏" : "隐藏") : action;
        if (AppActions.ok(out)) {
            Dialogs.show(name + "成功");
            dialog.dismiss();
            dialog.actionCallback.onAppChanged();
        } else {
            Dialogs.show(name + "失败：" + AppActions.reason(out), true);
        }
    }

    @Override
    public void onLocation(int position) {
        AppConfig.state.moveApp(dialog.appItem.packageName, position);
        dialog.actionCallback.onAppChanged();
    }
}
