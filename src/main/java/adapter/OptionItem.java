package adapter;

/** A row of an option, menu or choice list. */
public class OptionItem {

    public String name;
    public boolean selected;
    public boolean disabled;

    public OptionItem(String name) {
        this(name, false, false);
    }

    public OptionItem(String name, boolean selected) {
        this(name, selected, false);
    }

    public OptionItem(String name, boolean selected, boolean disabled) {
        this.name = name;
        this.selected = selected;
        this.disabled = disabled;
    }
}
