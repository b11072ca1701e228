/*
 * Mode 0 dialog on the dialog_wp_open layout that shows an AppAdapter list and routes the
 * adapter's events to ListActions code 22. No layout manager is set here, and selectedPath and
 * selectedName start as empty strings.
 */
package app.dialog;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.dongge.manager.R;
import com.owen.tvrecyclerview.widget.TvRecyclerView;

import adapter.AppAdapter;

public final class WallpaperOpenDialog extends BaseDialog {

    public TvRecyclerView listView;
    public AppAdapter adapter;
    public String selectedPath = "";
    public String selectedName = "";

    public WallpaperOpenDialog(Activity activity, Context context) {
        super(activity, context, R.layout.dialog_wp_open,0);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.listView = (TvRecyclerView) findViewById(R.id.v_list);
        this.adapter = new AppAdapter();
        this.listView.setAdapter(this.adapter);
        this.adapter.listener = new ListActions(22, this);
    }
}
