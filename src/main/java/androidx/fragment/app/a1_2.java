package androidx.fragment.app;

import android.view.View;

import org.greenrobot.eventbus.EventBus;

import adapter.OptionItem;
import app.dialog.CreateFileDialog;
import app.dialog.MenuSetDialog;
import app.recycler.ItemClickListener;
import app.recycler.RecyclerAdapter;
import event.MessageEvent;
import util.AppConfig;
import util.ConfigState;

/**
 * The app's own list-click listeners of lambda group a1_2; kind picks the body, target is what it acts on.
 */
public final class a1_2 implements ItemClickListener {

    public final int kind;
    public final Object target;

    public a1_2(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onItemClick(RecyclerAdapter adapter, View view, int position) {
        switch (kind) {
            case 10: {
                // FileSetDialog's options: rows 0-4 switch a setting, row 5 moves the file menu (centre, left,
                // right); the file page then lists its folder again
                ConfigState config = AppConfig.state;
                OptionItem item = (OptionItem) adapter.data.get(position);
                if (position < 5) {
                    boolean on = item.selected = !item.selected;
                    if (position == 0) config.sortByName = on;
                    else if (position == 1) config.showHiddenFiles = on;
                    else if (position == 2) config.showAppIcon = on;
                    else if (position == 3) config.allowMultiPaste = on;
                    else config.closeImagePreview = on;
                    config.store.putBoolean(new String[]{"mFile_search_sort", "mFile_hidden", "mFile_appIcon",
                            "mFile_multiPaste", "mFile_noPreview"}[position], on);
                } else {
                    config.menuGravity = (config.menuGravity + 1) % 3;
                    config.store.putInt("mFile_menuGravity", config.menuGravity);
                    item.name = new String[]{"文件菜单居中", "文件菜单靠左", "文件菜单靠右"}[config.menuGravity];
                }
                config.save();
                adapter.setItem(position, item);
                EventBus.getDefault().post(new MessageEvent(10));
                break;
            }
            case 13: {
                // CreateFileDialog: "文件" (0) or "文件夹" (1)
                CreateFileDialog dialog = (CreateFileDialog) target;
                dialog.dismiss();
                dialog.callback.create(position == 1);
                break;
            }
            case 15: {
                // MenuSetDialog's entries: a click shows or hides one (stored on confirm)
                OptionItem item = (OptionItem) ((MenuSetDialog) target).adapter.data.get(position);
                item.selected = !item.selected;
                adapter.setItem(position, item);
                break;
            }
            default:
                break;
        }
    }
}
