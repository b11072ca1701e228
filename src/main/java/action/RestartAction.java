package action;

import android.content.Context;
import android.content.Intent;

import java.util.concurrent.Callable;
import java.util.function.Consumer;

import adapter.OptionItem;
import task.ThreadRunnable;
import app.dialog.ActionCallback;
import app.dialog.MenuSetDialog;
import com.weltatro.appmanage.ui.AppStorageActivity;
import com.weltatro.appmanage.ui.MainActivity;
import event.MessageEvent;
import io.reactivex.schedulers.Schedulers;
import org.greenrobot.eventbus.EventBus;
import util.AppConfig;
import util.ConfigState;
import java.util.ArrayList;

import adapter.AppItem;
import app.filebrowser.FileManagerFragment;
import com.weltatro.appmanage.ui.ImmersiveActivity;
import listener.OptionSelectListener;
import util.ShellRunner;

/** Actions after a confirmation or a finished task. */
public final class RestartAction implements Runnable, Callable<Object>, Consumer<Object>, ActionCallback {

    public final int kind;
    public final Object owner;

    public RestartAction(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public void run() {
        switch (kind) {
            case 5: {
                MenuSetDialog dialog = (MenuSetDialog) owner;
                ConfigState config = AppConfig.state;
                config.quality = dialog.quality;
                config.directionEnabled = dialog.directionBox.isChecked();
                config.gravityEnabled = dialog.gravityBox.isChecked();
                config.store.putInt("mIconQuality", config.quality).putBoolean("mDirection", config.directionEnabled)
                        .putBoolean("mGravity", config.gravityEnabled);
                config.putMenuItems((java.util.List<OptionItem>) dialog.adapter.data);
                dialog.ownerActivity.startActivity(new Intent(dialog.ownerActivity, MainActivity.class)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                dialog.ownerActivity.finish();
                break;
            }
            default:
                break;
        }
    }

    @Override
    public void accept(Object value) {
        switch (kind) {
            case 1:
                ((FileManagerFragment) owner).extractArchive((String) value);
                break;
            default:
                break;
        }
    }

    @Override
    public Object call() {
        switch (kind) {
            case 17: {
                ImmersiveActivity a = (ImmersiveActivity) owner;
                AppConfig.state.loadApps(a);
                ArrayList<AppItem> apps = new ArrayList<>();
                synchronized (AppConfig.state.installedApps) {
                    for (AppItem app : AppConfig.state.installedApps) {
                        if (!app.system && !app.removed) apps.add(new AppItem(null, app.name, app.packageName, null));
                    }
                }
                OptionSelectListener.read(a, apps, String.join("", ShellRunner.instance.run("settings get global policy_control").lines()));
                return apps;
            }
            default:
                return null;
        }
    }

    @Override
    public void onAppChanged() {
        switch (kind) {
            case 18:
                if (owner instanceof AppStorageActivity) {
                    new Thread(new ThreadRunnable(20, owner)).start();
                } else {
                    Schedulers.io().scheduleDirect(() -> {
                        AppConfig.state.loadApps((Context) owner);
                        EventBus.getDefault().post(new MessageEvent(2));
                    });
                }
                break;
            default:
                break;
        }
    }
}
