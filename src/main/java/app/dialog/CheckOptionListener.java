package app.dialog;

import android.view.View;

import com.owen.tvrecyclerview.widget.TvRecyclerView;

import adapter.OptionItem;
import app.recycler.ItemClickListener;
import app.recycler.RecyclerAdapter;
import util.AppConfig;
import util.ConfigState;

/** SettingsDialog's five options; the password is marked only once set. */
public final class CheckOptionListener implements ItemClickListener {

    public final SettingsDialog dialog;
    public final RecyclerAdapter adapter;
    public final TvRecyclerView list;

    public CheckOptionListener(SettingsDialog dialog, RecyclerAdapter adapter, TvRecyclerView list) {
        this.dialog = dialog;
        this.adapter = adapter;
        this.list = list;
    }

    @Override
    public void onItemClick(RecyclerAdapter clicked, View view, int position) {
        OptionItem item = (OptionItem) adapter.data.get(position);
        boolean on = !item.selected;
        ConfigState config = AppConfig.state;
        switch (position) {
            case 0:
                config.showHomeKey = on;
                config.store.putBoolean("mShowHomeKey", on);
                break;
            case 1:
                if (on) {
                    new StartPasswordDialog(dialog.context, true, ok -> {
                        item.selected = ok;
                        adapter.setItem(position, item);
                        list.requestFocus();
                    }).show();
                    return;
                }
                config.password = "";
                config.store.putString("mPassword", "");
                break;
            case 2:
                config.backKeepsOpen = on;
                config.store.putBoolean("mBackKeepsOpen", on);
                break;
            case 3:
                config.noRootMode = on;
                config.store.putBoolean("mNoRootMode", on);
                break;
            default:
                config.disableCommandInstall = on;
                config.store.putBoolean("mNoCommandInstall", on);
                break;
        }
        config.save();
        item.selected = on;
        adapter.setItem(position, item);
    }
}
