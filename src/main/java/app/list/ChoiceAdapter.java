package app.list;

import com.dongge.manager.R;

import adapter.OptionAdapter;

/** A single choice among OptionItems. */
public class ChoiceAdapter extends OptionAdapter {

    public ChoiceAdapter() {
        super(R.layout.item_choice);
    }
}
