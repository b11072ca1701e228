package app.adapter;

import adapter.FileItem;

/** A storage root offered to a search. */
public class StorageItem extends FileItem {

    public StorageItem(String name, int unused, String path, boolean selected) {
        super(name, path, true);
        this.selected = selected;
    }
}
