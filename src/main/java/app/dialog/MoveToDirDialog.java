/*
 * Dialog that browses a remote connection's folders so the user can pick a target directory. The
 * path adapter holds the chain of RemoteFile entries from the start folder downward, and its last
 * entry is the folder being listed. loadDirectory reads that entry, runs a DirLoadTask on the IO
 * scheduler with a code chosen by the connection type, and hands the result to a TaskCallback on
 * the main thread. Back presses pop the chain one level before closing the dialog. The reload,
 * confirm and new buttons and the two lists report to listeners built with this dialog.
 */
package app.dialog;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import adapter.ConnectionInfo;
import adapter.FileAdapter;
import adapter.PathAdapter;
import app.filebrowser.FileBrowserState;
import collections.ListUtils;
import loader.DirLoadTask;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import model.RemoteFile;
import app.recycler.RecyclerAdapter;
import io.reactivex.schedulers.Schedulers;

import com.dongge.manager.R;
import com.owen.tvrecyclerview.widget.TvRecyclerView;
import com.owen.tvrecyclerview.widget.V7GridLayoutManager;
import com.owen.tvrecyclerview.widget.V7LinearLayoutManager;

import java.util.ArrayList;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class MoveToDirDialog extends BaseDialog {
    /**
     * Connection whose type picks the loader. It must be set before loadDirectory runs.
     */
    public ConnectionInfo config;
    public FileBrowserState dirState;
    public TextView titleText, confirmButton, newButton;
    public final PathAdapter pathAdapter = new PathAdapter();
    public TvRecyclerView pathList;
    public TvRecyclerView fileList;
    public final FileAdapter fileAdapter = new FileAdapter();

    public LinearLayout loadingLayout;
    public ImageView loadingIcon;
    public TextView loadingText;
    public ConstraintLayout loadingView;

    public MoveToDirDialog(Activity activity, Context context) {
        // Mode 0 means the layout is inflated here, the window fills the screen, and the activity
        // is dimmed while the dialog is shown.
        super(activity, context, R.layout.dialog_move_to_dir, 0);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.titleText = (TextView) findViewById(R.id.v_title);
        this.pathList = (TvRecyclerView) findViewById(R.id.v_path);
        // Orientation 0 is horizontal, so the path shows as a single row of folder entries.
        this.pathList.setLayoutManager(new V7LinearLayoutManager(this.appContext, 0, false));
        this.pathList.setAdapter(this.pathAdapter);
        this.fileList = (TvRecyclerView) findViewById(R.id.v_file);
        this.fileList.setLayoutManager(new V7GridLayoutManager(this.appContext, 3));
        this.fileList.setAdapter(this.fileAdapter);
        this.confirmButton = (TextView) findViewById(R.id.v_btn_yes);
        this.newButton = (TextView) findViewById(R.id.v_btn_new);
        ((TextView) findViewById(R.id.v_btn_reload)).setOnClickListener(new ClickListener(this,0));
        this.confirmButton.setOnClickListener(new ClickListener(this,1));
        this.newButton.setOnClickListener(new ClickListener(this,2));
        this.loadingLayout = (LinearLayout) findViewById(R.id.v_read_ts_lay);
        this.loadingIcon = (ImageView) findViewById(R.id.v_read_ts_ico);
        this.loadingText = (TextView) findViewById(R.id.v_read_ts_text);
        // Both the tip row and the loading overlay start hidden (8 is View.GONE), and
        // loadDirectory shows the overlay.
        this.loadingLayout.setVisibility(8);
        this.loadingView = (ConstraintLayout) findViewById(R.id.v_loading);
        this.loadingView.setVisibility(8);
        // DirListener codes: 0 for path item events, 1 for file item events, 2 and 3 for key
        // events at the borders of the path and file lists.
        this.pathAdapter.listener = new DirListener(this,0);
        this.fileAdapter.listener = new DirListener(this,1);
        this.pathList.setOnInBorderKeyEventListener(new DirListener(this,2));
        this.fileList.setOnInBorderKeyEventListener(new DirListener(this,3));
    }

    @Override
    public final void onBackPressed() {
        // With more than one entry, back drops the deepest entry and reloads its parent, e.g.
        // [root, a, b] becomes [root, a] and then lists a. With one entry left, back closes the
        // dialog as usual.
        if (this.pathAdapter.getItemCount() > 1) {
            RecyclerAdapter adapter = this.pathAdapter;
            adapter.removeAt(adapter.getItemCount() - 1);
            this.pathList.setSelection(this.pathAdapter.getItemCount() - 1);
            this.pathList.requestFocus();
            loadDirectory();
            return;
        }
        super.onBackPressed();
    }

    public final void loadDirectory() {
        // Focus and selection move to the last path entry, which is the one about to be listed.
        this.pathList.requestFocus();
        this.pathList.setSelection(this.pathAdapter.getItemCount() - 1);
        this.fileList.stopScroll();
        // The file list is stopped and emptied first, so items from the previous folder are
        // neither shown nor scrolled while the load runs.
        ArrayList data = new ArrayList<>();
        this.fileAdapter.setList(data);
        // The tip row is hidden and the overlay is shown (0 is View.VISIBLE).
        showLoading(0, "", false);
        this.loadingView.setVisibility(0);
        // The last path entry is the folder to list, so the path adapter must hold at least one
        // entry.
        RemoteFile h = (RemoteFile) ListUtils.get(this.pathAdapter.getItemCount() - 1, this.pathAdapter.data);
        ConnectionInfo l = this.config;
        // The connection type selects the DirLoadTask code: 1→4, 2→5, 3→9, 4→7, 5→8, 7→10. Any
        // other type starts no task, and the list stays empty under the loading overlay.
        if (l.type == 1) {
            Observable m = Observable.fromCallable(
                    new DirLoadTask(l, h, 4));
            // The callable runs on an IO thread, and TaskCallback code 7 receives the result on
            // the main thread, the same for every type.
            m.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new TaskCallback(7,this));
        } else if (l.type == 2) {
            Observable m2 = Observable.fromCallable(
                    new DirLoadTask(l, h, 5));
            m2.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new TaskCallback(7,this));
        } else if (l.type == 3) {
            Observable m3 = Observable.fromCallable(
                    new DirLoadTask(l, h, 9));
            m3.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new TaskCallback(7,this));
        } else if (l.type == 4) {
            Observable m4 = Observable.fromCallable(
                    new DirLoadTask(l, h, 7));
            m4.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new TaskCallback(7,this));
        } else if (l.type == 5) {
            Observable m5 = Observable.fromCallable(
                    new DirLoadTask(l, h, 8));
            m5.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new TaskCallback(7,this));
        } else if (l.type == 7) {
            Logger logger = LoggerFactory.getLogger(MoveToDirDialog.class);
            Observable m7 = Observable.fromCallable(
                    new DirLoadTask(l, h, 10));
            m7.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new TaskCallback(7,this));
        }
    }

    /**
     * With visible false, the row is hidden and the last icon and text stay in place. With visible
     * true, both are replaced.
     */
    public final void showLoading(int icon, String text, boolean visible) {
        this.loadingLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
        if (visible) {
            this.loadingIcon.setImageResource(icon);
            this.loadingText.setText(text);
        }
    }
}
