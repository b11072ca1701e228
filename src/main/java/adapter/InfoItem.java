package adapter;

/** A "label: value" row. */
public class InfoItem {

    public String name;
    public String value;
    public boolean selected;

    public InfoItem(String name, String value, boolean selected) {
        this.name = name;
        this.value = value;
        this.selected = selected;
    }
}
