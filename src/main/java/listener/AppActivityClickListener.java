package listener;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import java.io.IOException;
import java.util.ArrayList;

import adapter.AppItem;
import adapter.OptionItem;
import util.PrivilegedShell;
import app.dialog.BatchTaskDialog;
import app.list.BatchTaskItem;
import app.recycler.ItemClickListener;
import app.recycler.RecyclerAdapter;
import app.task.BatchTaskListener;
import com.weltatro.appmanage.ui.AppActivity;
import event.MessageEvent;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import org.greenrobot.eventbus.EventBus;
import output.CommandOutput;
import util.AppActions;
import util.AppConfig;
import util.Dialogs;
import util.ShellRunner;

/** AppActivity's lists: 0 app marks, 1 menu entries, 2 the batch task. */
public final class AppActivityClickListener implements ItemClickListener, BatchTaskListener {

    public final AppActivity activity;
    public final int kind;

    public AppActivityClickListener(AppActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onItemClick(RecyclerAdapter adapter, View view, int position) {
        if (kind == 0) {
            AppItem app = (AppItem) adapter.data.get(position);
            app.selected = !app.selected;
            adapter.notifyItemChanged(position);
            return;
        }
        OptionItem option = (OptionItem) adapter.data.get(position);
        RecyclerAdapter apps = activity.appAdapter;
        if (option.disabled) {
            Dialogs.show("需要 adb 或 root 才可以使用此功能");
        } else if (option.name.equals("返回")) {
            activity.finish();
        } else if (option.name.equals("全选") || option.name.equals("不选")) {
            for (Object app : apps.data) ((AppItem) app).selected = option.name.equals("全选");
            apps.notifyDataSetChanged();
        } else {
            ArrayList<BatchTaskItem> items = new ArrayList<>();
            for (Object app : apps.data) {
                if (((AppItem) app).selected) items.add(new BatchTaskItem((AppItem) app));
            }
            if (items.isEmpty()) {
                Dialogs.show("请先选择应用");
            } else {
                new BatchTaskDialog(activity, activity, option.name, items, new AppActivityClickListener(activity, 2)).show();
            }
        }
    }

    @Override
    public String runTask(String task, BatchTaskItem item) {
        AppItem app = item.app;
        try {
            if (task.equals("提取")) {
                AppActions.extract(app);
                return "完成";
            }
            if (task.equals("卸载") && !PrivilegedShell.isAvailable()) {
                if (app.system) return "失败：没有权限卸载系统应用";
                activity.runOnUiThread(() -> activity.startActivity(new Intent("android.intent.action.UNINSTALL_PACKAGE", Uri.parse("package:" + app.packageName))));
                return "已打开卸载界面";
            }
            CommandOutput out = ShellRunner.instance.run(AppActions.command(task, app.packageName));
            return AppActions.ok(out) ? "完成" : "失败：" + AppActions.reason(out);
        } catch (IOException e) {
            return "失败：" + e.getMessage();
        }
    }

    @Override
    public void onFinished() {
        Observable.fromCallable(() -> {
            AppConfig.state.loadApps(activity);
            return true;
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(done -> {
            ArrayList<AppItem> apps = new ArrayList<>();
            for (AppItem app : AppConfig.state.installedApps) {
                if (app.name != null) apps.add(app);
            }
            activity.appAdapter.setList(apps);
            EventBus.getDefault().post(new MessageEvent(2));
        });
    }
}
