package adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dongge.manager.R;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import app.recycler.RecyclerAdapter;
import model.RemoteFile;
import util.AppConfig;
import util.ViewUtils;

/**
 * A folder's contents: local files (FileItem) or files on a server (RemoteFile). Each row shows an
 * icon coloured by type (folder, apk, archive, image, video, audio, text, other), the name, size and
 * time, and a mark while the item is selected in multi-select. Mode 2 is the file manager's list,
 * whose rows follow AppConfig.state.fileViewStyle: the seven-column styles 2 and 4 show tiles (icon
 * above name), the others rows; any other mode shows rows.
 */
public class FileAdapter extends RecyclerAdapter {

    /** Icon colours of the file kinds of ViewUtils.isType (apk, archive, image, video, audio, text), then other. */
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
            // Folder sizes are shown once counted; an entry without a time (a favourite) shows its path.
            info = f.lastModified == 0 ? f.path : (dir && f.size <= 0 ? "" : formatSize(f.size) + "  ")
                    + new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(new Date(f.lastModified));
        }
        ((TextView) row.findViewById(R.id.v_name)).setText(name);
        TextView infoText = row.findViewById(R.id.v_info);
        if (infoText != null) {
            infoText.setText(info.trim());
        }
        ImageView icon = row.findViewById(R.id.v_icon);
        if (dir) {
            icon.setImageResource(R.drawable.ic_folder);
            icon.clearColorFilter();
        } else {
            icon.setImageResource(R.drawable.ic_file);
            icon.setColorFilter(COLORS[kind(name)]);
        }
        row.findViewById(R.id.v_check).setVisibility(marked ? View.VISIBLE : View.GONE);
        row.setActivated(marked);
    }

    /** The file's kind as ViewUtils.isType numbers them, 6 for any other file. */
    static int kind(String name) {
        int kind = 0;
        while (kind < 6 && !ViewUtils.isType(kind, name)) {
            kind++;
        }
        return kind;
    }

    /** 512 gives "512B", 1536 "1.50KB"; powers of 1024 up to GB. */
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
