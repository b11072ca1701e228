package app.filebrowser;

import android.view.MenuItem;
import android.widget.PopupMenu;

import com.dongge.manager.R;

import java.util.ArrayList;

import adapter.ConnectionInfo;
import util.AppConfig;

/** The popup of a saved server (R.menu.wp_gn1): edit it in its login, or delete it. */
public final class PopupMenuListener implements PopupMenu.OnMenuItemClickListener {

    final FileBrowserFragment f;
    final int position;

    public PopupMenuListener(FileBrowserFragment f, int position) {
        this.f = f;
        this.position = position;
    }

    public boolean onMenuItemClick(MenuItem item) {
        if (item.getItemId() == R.id.v_edit) {
            new ServerHelper(f).open((ConnectionInfo) f.categoryAdapter.data.get(position));
            return true;
        }
        f.categoryAdapter.removeAt(position);
        AppConfig.state.removeCategory(position);
        if (f.selectedCategoryIndex == position) {
            f.selectedCategoryIndex = -1;
            f.pathAdapter.setList(new ArrayList());
            f.fileAdapter.setList(new ArrayList());
            f.showReadTip1(0, null, false);
        } else if (f.selectedCategoryIndex > position) {
            f.selectedCategoryIndex--;
        }
        return true;
    }
}
