package app.support;

import adapter.MenuAdapter;
import adapter.OptionItem;

/** Builds the action entries of a dialog. */
public final class ActionBuilder {

    /** Adds an enabled entry name, marked when selected. */
    public static void add(String name, boolean selected, MenuAdapter adapter) {
        adapter.add(new OptionItem(name, selected));
    }
}
