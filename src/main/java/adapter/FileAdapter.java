package adapter;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dongge.manager.R;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import app.filebrowser.FolderLoader;
import app.recycler.RecyclerAdapter;
import model.RemoteFile;
import util.AppConfig;
import util.ViewUtils;

/** A folder's files as rows, or tiles in mode 2 with styles 2 and 4. */
public class FileAdapter extends RecyclerAdapter {

    static final int[] COLORS = {0xFF66BB6A, 0xFFAB47BC, 0xFFEC407A, 0xFF42A5F5, 0xFFFFA726, 0xFF80DEEA, 0xFFCFD8DC};

    final int mode;

    public FileAdapter() {
        this(0);
    }

    public FileAdapter(int mode) {
        super(R.layout.item_file);
        this.mode = mode;
    }

    @Override
    public int getItemViewType(int position) {
        int style = AppConfig.state.fileViewStyle;
        return mode == 2 && (style == 2 || style == 4) ? R.layout.item_file_tile : R.layout.item_file;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        layoutId = viewType;
        return super.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void bind(Holder holder, Object item, int position) {
        View row = holder.itemView;
        String name, info;
        boolean dir, marked;
        if (item instanceof RemoteFile) {
            RemoteFile f = (RemoteFile) item;
            name = f.name;
            dir = f.isDir;
            marked = f.checked;
            info = (f.sizeText == null ? "" : f.sizeText) + "  " + (f.timeText == null ? "" : f.timeText);
        } else {
            FileItem f = (FileItem) item;
            name = f.name;
            dir = f.isDir;
            marked = f.selected;
            info = f.lastModified == 0 ? f.path : (dir && f.size <= 0 ? "" : formatSize(f.size) + "  ")
                    + new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(new Date(f.lastModified));
        }
        ((TextView) row.findViewById(R.id.v_name)).setText(name);
        TextView infoText = row.findViewById(R.id.v_info);
        if (infoText != null) {
            infoText.setText(info.trim());
        }
        // an APK's cached icon, an image itself, as the file page's settings say
        String path = item instanceof FileItem ? ((FileItem) item).path : null;
        Bitmap preview = dir || path == null ? null : AppConfig.state.showAppIcon && ViewUtils.isApk(name)
                ? thumbnail(FolderLoader.apkCache(path, ".png").getPath()) : !AppConfig.state.closeImagePreview && ViewUtils.isType(2, name) ? thumbnail(path) : null;
        ImageView icon = row.findViewById(R.id.v_icon);
        if (dir) {
            icon.setImageResource(R.drawable.ic_folder);
            icon.clearColorFilter();
        } else if (preview != null) {
            icon.setImageBitmap(preview);
            icon.clearColorFilter();
        } else {
            icon.setImageResource(R.drawable.ic_file);
            icon.setColorFilter(COLORS[kind(name)]);
        }
        row.findViewById(R.id.v_check).setVisibility(marked ? View.VISIBLE : View.GONE);
        row.setActivated(marked);
    }

    /** A bitmap of about 128 px at least, read at a fraction of a large image's size. */
    static Bitmap thumbnail(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        options.inSampleSize = Math.max(1, Math.min(options.outWidth, options.outHeight) / 128);
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }

    static int kind(String name) {
        int kind = 0;
        while (kind < 6 && !ViewUtils.isType(kind, name)) {
            kind++;
        }
        return kind;
    }

    public static String formatSize(long bytes) {
        if (bytes < 1024) {
            return bytes + "B";
        }
        DecimalFormat format = new DecimalFormat("#0.00");
        if (bytes < 1048576) {
            return format.format(bytes / 1024.0) + "KB";
        }
        if (bytes < 1073741824) {
            return format.format(bytes / 1048576.0) + "MB";
        }
        return format.format(bytes / 1073741824.0) + "GB";
    }
}
