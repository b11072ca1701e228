package app.recycler;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/** Base of the list adapters: items in data, rows filled by bind. */
public abstract class RecyclerAdapter extends RecyclerView.Adapter<RecyclerAdapter.Holder> {

    public static class Holder extends RecyclerView.ViewHolder {
        public Holder(View itemView) {
            super(itemView);
        }
    }

    public int layoutId;
    public List data = new ArrayList();
    public ItemClickListener listener, longClickListener;

    public RecyclerAdapter(int layoutId) {
        this.layoutId = layoutId;
    }

    public abstract void bind(Holder holder, Object item, int position);

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        Holder holder = new Holder(LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false));
        View row = holder.itemView;
        row.setFocusable(true);
        row.setOnClickListener(v -> {
            if (listener != null && holder.getAdapterPosition() != RecyclerView.NO_POSITION) {
                listener.onItemClick(this, v, holder.getAdapterPosition());
            }
        });
        row.setOnLongClickListener(v -> longClickListener != null && holder.getAdapterPosition() != RecyclerView.NO_POSITION
                && longClickListener.onItemLongClick(this, v, holder.getAdapterPosition()));
        return holder;
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        bind(holder, data.get(position), position);
    }

    public void setList(List list) {
        data = new ArrayList(list);
        notifyDataSetChanged();
    }

    public void addItem(Object item) {
        data.add(item);
        notifyItemInserted(data.size() - 1);
    }

    // add and addData: the callers' other names for addItem, kept for the line budget
    public void add(Object item) {
        addItem(item);
    }

    public void addData(Object item) {
        addItem(item);
    }

    public void insertItem(int position, Object item) {
        data.add(position, item);
        notifyItemInserted(position);
    }

    public void setItem(int position, Object item) {
        data.set(position, item);
        notifyItemChanged(position);
    }

    public void removeAt(int position) {
        data.remove(position);
        notifyItemRemoved(position);
    }
}
