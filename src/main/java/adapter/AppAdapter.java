package adapter;

import android.content.pm.PackageManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dongge.manager.R;

import app.recycler.RecyclerAdapter;

/** Apps (AppItem) as tiles, marked when selected for a batch action. */
public class AppAdapter extends RecyclerAdapter {

    public AppAdapter() {
        super(R.layout.item_app);
    }

    @Override
    public void bind(Holder holder, Object item, int position) {
        AppItem app = (AppItem) item;
        View row = holder.itemView;
        if (app.icon == null && app.packageName != null) {
            try {
                app.icon = row.getContext().getPackageManager().getApplicationIcon(app.packageName);
            } catch (PackageManager.NameNotFoundException e) {
            }
        }
        ((ImageView) row.findViewById(R.id.v_icon)).setImageDrawable(app.icon);
        ((TextView) row.findViewById(R.id.v_name)).setText(app.name);
        row.findViewById(R.id.v_check).setVisibility(app.selected ? View.VISIBLE : View.GONE);
        row.setActivated(app.selected);
    }
}
