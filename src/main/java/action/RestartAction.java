package action;

import android.content.Intent;

import java.util.concurrent.Callable;

import adapter.OptionItem;
import app.dialog.MenuSetDialog;
import com.weltatro.appmanage.ui.MainActivity;
import util.AppConfig;
import util.ConfigState;

/**
 * Actions run after a confirmation or a finished task; owner is the screen or dialog they belong to,
 * kind picks the body.
 */
public final class RestartAction implements Runnable, Callable<Object> {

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
    public Object call() {
        switch (kind) {
            default:
                return null;
        }
    }
}
