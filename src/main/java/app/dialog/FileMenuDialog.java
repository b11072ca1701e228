/*
 * Hosts a two-column menu for a remote file. onCreate only builds an empty MenuAdapter and binds
 * it, so entries must be added after creation. fileInfo, callback and category are not assigned in
 * this class and stay null unless set from outside.
 */
package app.dialog;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dongge.manager.R;

import adapter.ConnectionInfo;
import adapter.MenuAdapter;
import app.filebrowser.MenuHelper;
import model.RemoteFile;

public final class FileMenuDialog extends BaseDialog {
    public RemoteFile fileInfo;
    public MenuAdapter menuAdapter;
    public MenuHelper callback;
    public RecyclerView menuList;
    public ConnectionInfo category;

    public FileMenuDialog(Activity activity, Context context) {
        super(activity, context, R.layout.dialog_wp_file_menu, 0);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A plain RecyclerView with a GridLayoutManager is used here, unlike the TV list views in
        // the other dialogs.
        this.menuList = (RecyclerView) this.findViewById(R.id.v_menu);
        this.menuList.setLayoutManager(new GridLayoutManager(this.appContext, 2));
        this.menuAdapter = new MenuAdapter();
        this.menuList.setAdapter(this.menuAdapter);
        // Clicks go to ListActions with selector 21 and this dialog.
        this.menuAdapter.listener = new ListActions(21, this);
    }
}
