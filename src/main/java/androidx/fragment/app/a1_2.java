package androidx.fragment.app;

import android.view.View;

import adapter.AppItem;
import app.dialog.AppInfoDialog;
import app.dialog.AppLocationDialog;
import app.dialog.AppStartDialog;
import app.recycler.ItemClickListener;
import app.recycler.RecyclerAdapter;
import action.RestartAction;
import com.weltatro.appmanage.ui.AppStorageActivity;
import util.AppActions;

/**
 * The app's own list-click listeners of lambda group a1_2; kind picks the body, target is what it
 * acts on.
 */
public final class a1_2 implements ItemClickListener {

    public final int kind;
    public final Object target;

    public a1_2(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onItemClick(RecyclerAdapter adapter, View view, int position) {
        switch (kind) {
            case 6: {
                // AppLocationDialog: the picked cell is the app's new place
                AppLocationDialog dialog = (AppLocationDialog) target;
                dialog.dismiss();
                dialog.locationCallback.onLocation(position);
                break;
            }
            case 7: {
                // AppStartDialog: starts the picked entry
                AppStartDialog dialog = (AppStartDialog) target;
                dialog.dismiss();
                AppActions.start(dialog.ownerActivity, (AppItem) adapter.data.get(position));
                break;
            }
            case 26: {
                // AppStorageActivity: the app's storage actions (cache, reset, extract, ...)
                AppStorageActivity activity = (AppStorageActivity) target;
                AppInfoDialog dialog = new AppInfoDialog(activity, activity, position, (AppItem) adapter.data.get(position), 1, new RestartAction(18, activity));
                dialog.show();
                dialog.actionList.setSelection(0);
                dialog.actionList.requestFocus();
                break;
            }
            default:
                break;
        }
    }
}
