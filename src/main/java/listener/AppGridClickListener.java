package listener;

import android.view.View;

import app.recycler.ItemClickListener;
import app.recycler.RecyclerAdapter;
import com.weltatro.appmanage.ui.MoreAppActivity;

/** A click or long click on an app of MoreAppActivity opens its AppInfoDialog. */
public final class AppGridClickListener implements ItemClickListener {

    public final MoreAppActivity activity;

    public AppGridClickListener(MoreAppActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(RecyclerAdapter adapter, View view, int position) {
        activity.showAppDialog(position);
    }

    @Override
    public boolean onItemLongClick(RecyclerAdapter adapter, View view, int position) {
        activity.showAppDialog(position);
        return true;
    }
}
