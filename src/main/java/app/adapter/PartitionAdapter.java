package app.adapter;

import adapter.FileItem;
import adapter.StorageAdapter;

/**
 * The storages a search may cover; a chosen one is shown marked (activated).
 */
public class PartitionAdapter extends StorageAdapter {

    @Override
    public void bind(Holder holder, Object item, int position) {
        super.bind(holder, item, position);
        holder.itemView.setActivated(((FileItem) item).selected);
    }
}
