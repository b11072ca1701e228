package app.adapter;

import android.view.View;
import android.view.ViewGroup;

import com.dongge.manager.R;

import app.recycler.RecyclerAdapter;

/**
 * The blank cells of AppLocationDialog, one per place in an app grid; the app's current place is
 * marked. Wide cells stand for banner tiles, the others for square icon tiles.
 */
public class LocationAdapter extends RecyclerAdapter {

    public final int location;
    public final boolean wide;

    public LocationAdapter(int location, boolean wide) {
        super(R.layout.item_location);
        this.location = location;
        this.wide = wide;
    }

    @Override
    public void bind(Holder holder, Object item, int position) {
        View cell = holder.itemView;
        ViewGroup.LayoutParams params = cell.getLayoutParams();
        float density = cell.getResources().getDisplayMetrics().density;
        params.height = (int) (density * (wide ? 54 : 72));
        cell.setLayoutParams(params);
        cell.setActivated(position == location);
    }
}
