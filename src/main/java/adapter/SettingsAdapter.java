package adapter;

import android.view.View;

import com.dongge.manager.R;

/** FileSetDialog's options: rows 0-4 switches, row 5 a choice. */
public class SettingsAdapter extends OptionAdapter {

    @Override
    public void bind(Holder holder, Object item, int position) {
        super.bind(holder, item, position);
        holder.itemView.findViewById(R.id.v_check).setVisibility(position < 5 ? View.VISIBLE : View.INVISIBLE);
    }
}
