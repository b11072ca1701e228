/*
 * Persists the sort order picked in the search dialog. The name radio means sort by name, and any
 * other checked id means sort by time. Each change updates the in-memory flag, writes it under
 * mFile_search_sort, and then saves the state.
 */
package app.dialog;

import android.widget.RadioGroup;

import com.dongge.manager.R;

import util.AppConfig;
import util.ConfigState;

public final class SortOrderListener implements RadioGroup.OnCheckedChangeListener {
    @Override
    public final void onCheckedChanged(RadioGroup radioGroup, int i) {
        // RadioGroup reports -1 when its check is cleared, so a cleared group also falls into the
        // by-time branch.
        if (i == R.id.v_radio_name) {
            ConfigState state = AppConfig.state;
            // The in-memory flag is set before the write, so it changes even if the store throws.
            // save() is still called afterwards.
            state.sortByName = true;
            try {
                state.store.putBoolean("mFile_search_sort", Boolean.TRUE);
            } catch (Exception e) {
                // a failed write only loses the persisted value
            }
            state.save();
        } else {
            ConfigState state = AppConfig.state;
            state.sortByName = false;
            try {
                state.store.putBoolean("mFile_search_sort", Boolean.FALSE);
            } catch (Exception e) {
                // a failed write only loses the persisted value
            }
            state.save();
        }
    }
}
