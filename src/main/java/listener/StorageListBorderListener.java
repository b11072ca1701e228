package listener;

/** Edges of AppStorageActivity's list: only up leaves it. */
public final class StorageListBorderListener extends AppBorderListener {
}
