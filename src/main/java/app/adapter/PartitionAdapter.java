package app.adapter;

import adapter.FileItem;
import adapter.StorageAdapter;

/** The storages a search may cover, chosen ones activated. */
public class PartitionAdapter extends StorageAdapter {

    @Override
    public void bind(Holder holder, Object item, int position) {
        super.bind(holder, item, position);
        holder.itemView.setActivated(((FileItem) item).selected);
    }
}
