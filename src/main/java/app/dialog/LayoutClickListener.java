package app.dialog;

import android.view.View;

import java.util.ArrayList;

import adapter.PermissionItem;

/** PermissionDialog2's tabs: 0 all permissions, 1 the granted ones. */
public final class LayoutClickListener implements View.OnClickListener {

    public final PermissionDialog2 dialog;
    public final int index;

    public LayoutClickListener(PermissionDialog2 dialog, int index) {
        this.dialog = dialog;
        this.index = index;
    }

    @Override
    public void onClick(View view) {
        dialog.groupLayout1.setActivated(index == 0);
        dialog.groupLayout2.setActivated(index == 1);
        ArrayList<PermissionItem> shown = new ArrayList<>();
        for (PermissionItem p : dialog.permissions) {
            if (index == 0 || p.granted) shown.add(p);
        }
        dialog.permissionAdapter.setList(shown);
    }
}
