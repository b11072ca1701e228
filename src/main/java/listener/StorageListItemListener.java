package listener;

/** Marks the selected row of AppStorageActivity. */
public final class StorageListItemListener extends AppItemSelectListener {
}
