package app.adapter;

import android.widget.TextView;

import com.dongge.manager.R;

import app.recycler.RecyclerAdapter;

/** A row or grid of words. */
public class TextAdapter extends RecyclerAdapter {

    public TextAdapter() {
        super(R.layout.item_text);
    }

    @Override
    public void bind(Holder holder, Object item, int position) {
        ((TextView) holder.itemView).setText(String.valueOf(item));
    }
}
