package action;

import android.content.Context;
import android.content.Intent;

import java.util.concurrent.Callable;
import java.util.function.Consumer;

import adapter.OptionItem;
import androidx.activity.j_2;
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

/**
 * Actions run after a confirmation or a finished task; owner is the screen or dialog they belong to,
 * kind picks the body.
 */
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
                // MenuSetDialog confirmed: store its settings and restart the app on the new main screen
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
                // InputPasswordDialog's password: the file page extracts its archive with it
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
                // ImmersiveActivity, on io: the user apps for the per-app choice (own items: their marks
                // are this screen's) and the immersive policy set now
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
                // an app list's AppInfoDialog changed an app: the storage screen reads its list again,
                // the others get the reloaded apps through MessageEvent 2
                if (owner instanceof AppStorageActivity) {
                    new Thread(new j_2(20, owner)).start();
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
