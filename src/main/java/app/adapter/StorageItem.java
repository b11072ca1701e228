package app.adapter;

import adapter.FileItem;

/** A storage root offered to a search; the second value is always 0 and not kept. */
public class StorageItem extends FileItem {

    public StorageItem(String name, int unused, String path, boolean selected) {
        super(name, path, true);
        this.selected = selected;
    }
}
