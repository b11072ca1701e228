package adapter;

/** A "label: value" row. */
public class InfoItem {

    public String name;
    public String value;

    public InfoItem(String name, String value, boolean selected) {
        this.name = name;
        this.value = value;
    }
}
