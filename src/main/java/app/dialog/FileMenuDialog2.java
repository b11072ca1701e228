/*
 * Menu dialog that hides its title text and lays menu entries out in a two-column grid through
 * MenuAdapter. Clicks and long clicks on entries are both handled by MenuItemListener instances
 * that hold this dialog.
 */
package app.dialog;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dongge.manager.R;

import adapter.MenuAdapter;
import app.filebrowser.MenuHelper;

public final class FileMenuDialog2 extends BaseDialog {

    public TextView titleView;
    public RecyclerView menuView;
    public MenuAdapter menuAdapter;
    public MenuHelper callback;
    public String extension = "";

    public FileMenuDialog2(Activity activity, Context context) {
        super(activity, context, R.layout.dialog_bd_file_menu, 0);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        titleView = findViewById(R.id.v_cancel_default_text);
        titleView.setVisibility(View.GONE);
        menuView = findViewById(R.id.v_menu);

        // The second argument is the span count, so entries fill two columns per row.
        menuView.setLayoutManager(new GridLayoutManager(getContext(), 2));
        menuAdapter = new MenuAdapter();
        menuView.setAdapter(menuAdapter);
        // Click and long click each get their own instance, and both receive this dialog so they
        // can reach its public fields.
        menuAdapter.listener = new MenuItemListener(this);
        menuAdapter.longClickListener = new MenuItemListener(this);
    }

}
