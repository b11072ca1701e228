package adapter;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.format.Formatter;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dongge.manager.R;

import app.recycler.RecyclerAdapter;

/** AppStorageActivity's rows: each app (AppItem) with its size, code, data and cache. */
public class AppStorageAdapter extends RecyclerAdapter {

    public AppStorageAdapter() {
        super(R.layout.item_app_storage);
    }

    @Override
    public void bind(Holder holder, Object item, int position) {
        AppItem app = (AppItem) item;
        View row = holder.itemView;
        Context c = row.getContext();
        if (app.icon == null) {
            try {
                app.icon = c.getPackageManager().getApplicationIcon(app.packageName);
            } catch (PackageManager.NameNotFoundException e) {
            }
        }
        ((ImageView) row.findViewById(R.id.v_icon)).setImageDrawable(app.icon);
        ((TextView) row.findViewById(R.id.v_name)).setText(app.name);
        ((TextView) row.findViewById(R.id.v_size)).setText(Formatter.formatFileSize(c, app.size));
        ((TextView) row.findViewById(R.id.v_size_code)).setText("程序 " + Formatter.formatFileSize(c, app.codeSize));
        ((TextView) row.findViewById(R.id.v_size_data)).setText("数据 " + Formatter.formatFileSize(c, app.dataSize));
        ((TextView) row.findViewById(R.id.v_size_cache)).setText("缓存 " + Formatter.formatFileSize(c, app.cacheSize));
    }
}
