package action;

import android.content.Context;

import java.util.concurrent.Callable;

import androidx.activity.j_2;
import app.dialog.ActionCallback;
import com.weltatro.appmanage.ui.AppStorageActivity;
import event.MessageEvent;
import io.reactivex.schedulers.Schedulers;
import org.greenrobot.eventbus.EventBus;
import util.AppConfig;

/**
 * Work handed to a dialog by the screen that opens it; kind picks the body, owner is that screen.
 */
public final class RestartAction implements Runnable, Callable<Object>, ActionCallback {

    public final int kind;
    public final Object owner;

    public RestartAction(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public void run() {
        switch (kind) {
            default:
                break;
        }
    }

    @Override
    public Object call() {
        switch (kind) {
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
