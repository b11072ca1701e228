/*
 * Shows a list of app entries as a focusable grid inside a dialog, and picks the column count from
 * how many entries there are. The constructor does all of the work. It inflates the layout and
 * sizes the grid, binds an AppAdapter to the list, attaches the focus, border-key and item-action
 * listeners, and then selects and focuses the first cell so that a remote's D-pad starts there.
 */
package app.dialog;

import android.app.Activity;
import android.content.Context;


import com.dongge.manager.R;
import com.owen.tvrecyclerview.widget.TvRecyclerView;
import com.owen.tvrecyclerview.widget.V7GridLayoutManager;

import java.util.ArrayList;
import java.util.List;

import adapter.AppAdapter;

public final class AppStartDialog extends BaseDialog {

    public final Context context;
    public final TvRecyclerView recyclerView;
    public final AppAdapter adapter;
    public final List items;


    public AppStartDialog(Activity activity, Context context, ArrayList items) {
        super(activity, context);
        setContentView(R.layout.dialog_app_start);

        this.context = context;
        this.items = items;

        recyclerView = findViewById(R.id.v_list);
        recyclerView.setHasFixedSize(true);

        recyclerView.mHorizontalSpacingWithMargins = 20;
        // Fewer than 7 entries fit in a single row with one column per entry, so 4 entries give a
        // 4-column grid.
        if (items.size() < 7) {//<7
            recyclerView.setLayoutManager(new V7GridLayoutManager(context, items.size()));
        } else if (items.size() > 10) {//>10
            // Past 10 entries the grid stays at 6 columns and wraps, so 13 entries fill two full
            // rows and one cell of a third.
            recyclerView.setLayoutManager(new V7GridLayoutManager(context, 6));
        } else {//[7~10]
            if (items.size()/6==0){
                recyclerView.setLayoutManager(new V7GridLayoutManager(context, 6));
            }else if (items.size()/5==0){
                recyclerView.setLayoutManager(new V7GridLayoutManager(context, 5));
            }else {
                recyclerView.setLayoutManager(new V7GridLayoutManager(context, 4));
            }
        }
        adapter = new AppAdapter();
        recyclerView.setAdapter(adapter);
        adapter.setList(items);

        recyclerView.setOnItemListener(new ItemFocusListener());
        recyclerView.setOnInBorderKeyEventListener(new BorderKeyListener());

        adapter.listener = new ListActions(7,this);
        recyclerView.setFocusable(true);
        // Selection and focus are set only after the adapter has its list, so index 0 exists
        // whenever there is at least one entry.
        recyclerView.setSelection(0);
        recyclerView.requestFocus();
    }
}
