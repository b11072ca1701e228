package app.list;

import com.dongge.manager.R;

import adapter.OptionAdapter;

/**
 * A single choice among options (OptionItem): the selected one shows a round mark.
 */
public class ChoiceAdapter extends OptionAdapter {

    public ChoiceAdapter() {
        super(R.layout.item_choice);
    }
}
