package app.adapter;

import adapter.FileItem;

/**
 * A storage root offered to a search, with whether it is chosen (selected). The second value is 0 in every
 * call and is not kept.
 */
public class StorageItem extends FileItem {

    public StorageItem(String name, int unused, String path, boolean selected) {
        super(name, path, true);
        this.selected = selected;
    }
}
