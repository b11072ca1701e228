package app.adapter;

import android.widget.TextView;

import com.dongge.manager.R;

import adapter.ConnectionInfo;
import app.recycler.RecyclerAdapter;

/** The kinds of server (ConnectionInfo) AddServerDialog offers. */
public class ServerAdapter extends RecyclerAdapter {

    public ServerAdapter() {
        super(R.layout.item_menu);
    }

    public void bind(Holder holder, Object item, int position) {
        ((TextView) holder.itemView).setText(((ConnectionInfo) item).name);
    }
}
