/*
 * Item-click handler shared by the two single-choice lists in SettingsDialog: mode 0 drives the
 * bar-style list and any other mode drives the background list. On a click at a new position it
 * clears the old item's selected flag, sets the new one, refreshes both rows, records the index in
 * the dialog and in AppConfig.state, saves it and applies it to the windows. A click on the
 * position that is already selected does nothing.
 */
package app.dialog;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.Window;

import com.dongge.manager.R;

import util.AppConfig;
import util.ConfigState;
import util.ViewUtils;
import app.list.ChoiceAdapter;
import adapter.OptionItem;
import app.recycler.ItemClickListener;
import app.recycler.RecyclerAdapter;
import collections.ListUtils;

public final class OptionSelectListener implements ItemClickListener
{
    /**
     * 0 selects the bar-mode branch; any other value selects the background branch.
     */
    public final int mode;
    public final SettingsDialog owner;
    public final ChoiceAdapter adapter;

    public OptionSelectListener(SettingsDialog settingsDialog, ChoiceAdapter choiceAdapter, int mode) {
        this.mode = mode;
        this.owner = settingsDialog;
        this.adapter = choiceAdapter;
    }

    @Override
    public final void onItemClick(RecyclerAdapter clickedAdapter, View view, int position) {
        switch (this.mode) {
            case 0:
                SettingsDialog dialog = this.owner;
                if (dialog.barMode != position) {
                    RecyclerAdapter listAdapter = adapter;
                    OptionItem oldItem = (OptionItem) ListUtils.get(dialog.barMode, listAdapter.data);
                    oldItem.selected = false;
                    // The old row is refreshed before barMode moves, so setItem still targets the
                    // previously selected index.
                    listAdapter.setItem(dialog.barMode, oldItem);
                    dialog.barMode = position;
                    OptionItem newItem = (OptionItem) ListUtils.get(position, listAdapter.data);
                    newItem.selected = true;
                    listAdapter.setItem(dialog.barMode, newItem);
                    ConfigState config = AppConfig.state;
                    config.barMode = position;
                    // A failure in putInt is swallowed; config.barMode is already updated and
                    // save() still runs.
                    try {
                        config.store.putInt("mBarMode", position);
                    } catch (Exception ignored) {
                    }
                    config.save();
                    Window window = dialog.getWindow();
                    Context context = dialog.context;
                    // Applied twice: to this dialog's window with true and to the activity's
                    // window with false.
                    ViewUtils.applyBarMode(window, context, position, true);
                    Activity activity = dialog.activity;
                    ViewUtils.applyBarMode(activity.getWindow(), context, position, false);
                    ConfigState current = AppConfig.state;
                    // The pager height is read after the bar change and stored; when the menu is
                    // visible its height is added, e.g. a pager of 600 and a menu of 80 give 680.
                    if (current.hideMenu) {
                        current.pagerHeight = activity.findViewById(R.id.v_Pager).getHeight();
                    } else {
                        int height = activity.findViewById(R.id.v_menu).getHeight();
                        current.pagerHeight = activity.findViewById(R.id.v_Pager).getHeight() + height;
                    }
                }
                break;
            default:
                SettingsDialog settingsDialog = this.owner;
                if (settingsDialog.backgroundMode != position) {
                    RecyclerAdapter choiceAdapter = adapter;
                    OptionItem previousItem = (OptionItem) ListUtils.get(settingsDialog.backgroundMode, choiceAdapter.data);
                    previousItem.selected = false;
                    choiceAdapter.setItem(settingsDialog.backgroundMode, previousItem);
                    settingsDialog.backgroundMode = position;
                    OptionItem selectedItem = (OptionItem) ListUtils.get(position, choiceAdapter.data);
                    selectedItem.selected = true;
                    choiceAdapter.setItem(settingsDialog.backgroundMode, selectedItem);
                    // This is the activity's window, taken in SettingsDialog's constructor, so the
                    // background changes behind the dialog.
                    Window dialogWindow = settingsDialog.window;
                    // Positions 0 to 4 map to bj_0 through bj_4; any other position leaves the
                    // drawable unchanged but is still saved.
                    if (position == 0) {
                        dialogWindow.setBackgroundDrawableResource(R.drawable.bj_0);
                    } else if (position == 1) {
                        dialogWindow.setBackgroundDrawableResource(R.drawable.bj_1);
                    } else if (position == 2) {
                        dialogWindow.setBackgroundDrawableResource(R.drawable.bj_2);
                    } else if (position == 3) {
                        dialogWindow.setBackgroundDrawableResource(R.drawable.bj_3);
                    } else if (position == 4) {
                        dialogWindow.setBackgroundDrawableResource(R.drawable.bj_4);
                    }
                    ConfigState configState = AppConfig.state;
                    configState.appBackground = position;
                    try {
                        configState.store.putInt("mAppBackground", position);
                    } catch (Exception ignored) {
                    }
                    configState.save();
                }
                break;
        }
    }
}
