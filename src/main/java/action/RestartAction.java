package action;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import adapter.AppItem;
import com.weltatro.appmanage.ui.ImmersiveActivity;
import listener.OptionSelectListener;
import util.AppConfig;
import util.ShellRunner;

/**
 * The app's own jobs of group RestartAction, run as a Runnable or a Callable; kind picks the body,
 * owner is the screen or dialog it works for.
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
}
