/*
 * Shows a grid of blank cells so the user can pick a position for an app. The cell count, starting
 * cell and column count all come from the constructor. The chosen cell is handled by ListActions
 * selector 6, and item and border-key events have their own location listeners.
 */
package app.dialog;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;


import com.dongge.manager.R;
import com.owen.tvrecyclerview.widget.TvRecyclerView;
import com.owen.tvrecyclerview.widget.V7GridLayoutManager;

import app.adapter.LocationAdapter;
import app.location.LocationCallback;

public final class AppLocationDialog extends FullScreenDialog {
    public final LocationCallback locationCallback;
    public final int spanCount;
    public final int location;
    public final int columns;

    public LocationAdapter locationAdapter;
    public TvRecyclerView locationList;

    /**
     * spanCount is the total number of cells rather than a column count. columns sets the grid
     * width. For example, spanCount 12 with columns 4 gives three rows.
     */
    public AppLocationDialog(Activity ownerActivity, Context context, int spanCount, int location, int columns, LocationCallback locationCallback) {
        super(ownerActivity, context, R.layout.dialog_app_location);
        this.locationCallback = locationCallback;
        this.spanCount = spanCount;
        this.location = location;
        this.columns = columns;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The adapter's flag is false only for a five-column grid.
        this.locationAdapter = new LocationAdapter(this.location, this.columns != 5);
        this.locationList = (TvRecyclerView) findViewById(R.id.v_list);
        this.locationList.setHasFixedSize(true);
        this.locationList.setLayoutManager(new V7GridLayoutManager(this.activity, this.columns));
        this.locationList.setAdapter(this.locationAdapter);
        // Each cell is an empty string. Only its position matters, and positions run from 0 to
        // spanCount - 1.
        for (int i = 0; i < this.spanCount; i++) {
            this.locationAdapter.add("");
        }
        // Selection runs after the cells are added, so location must be a valid index below
        // spanCount to land on a cell.
        this.locationList.setSelection(this.location);
        this.locationAdapter.listener = new ListActions(6, this);
        this.locationList.setOnItemListener(new LocationItemListener());
        this.locationList.setOnInBorderKeyEventListener(new LocationBorderListener());
    }
}
