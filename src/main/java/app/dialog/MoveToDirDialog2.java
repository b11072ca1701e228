/*
 * A directory picker dialog: a horizontal breadcrumb list holds the path items and a three-column
 * grid shows the current directory's entries. The last item in pathAdapter is always treated as
 * the current directory. loadDirectory clears the grid, shows the loading overlay and runs a
 * background task on the io scheduler for that item, with the result delivered to
 * LoadResultObserver on the main thread. Back removes the last path item and reloads until one
 * item remains. The buttons, adapter item clicks and border key events each go to a shared
 * listener class, told apart by an index.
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
import androidx.recyclerview.widget.LinearLayoutManager;

import com.dongge.manager.R;
import com.owen.tvrecyclerview.widget.TvRecyclerView;
import com.owen.tvrecyclerview.widget.V7GridLayoutManager;
import com.owen.tvrecyclerview.widget.V7LinearLayoutManager;

import java.util.ArrayList;

import adapter.FileAdapter;
import adapter.PathAdapter;
import adapter.FileItem;
import io.reactivex.Observable;
import collections.ListUtils;
import control.DialogController;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public final class MoveToDirDialog2 extends BaseDialog {

    public DialogController callback;

    public TextView titleView, yesButton, newButton;
    public TvRecyclerView pathList, fileList;
    public ConstraintLayout loadingView;
    public LinearLayout readTsLayout;
    public ImageView readTsIcon;
    public TextView readTsText;

    /**
     * Both adapters are created with the dialog, so they exist before onCreate attaches them and
     * their listeners.
     */
    public final PathAdapter pathAdapter = new PathAdapter();
    public final FileAdapter fileAdapter = new FileAdapter();

    public MoveToDirDialog2(Activity activity, Context context) {
        super(activity, context, R.layout.dialog_move_to_dir, 0);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        titleView = findViewById(R.id.v_title);
        pathList = findViewById(R.id.v_path);
        // Non-reversed horizontal layout, so the path items read left to right and the last one is
        // the deepest.
        pathList.setLayoutManager(new V7LinearLayoutManager(appContext, LinearLayoutManager.HORIZONTAL, false));
        pathList.setAdapter(pathAdapter);

        fileList = findViewById(R.id.v_file);
        fileList.setLayoutManager(new V7GridLayoutManager(appContext, 3));
        fileList.setAdapter(fileAdapter);

        yesButton = findViewById(R.id.v_btn_yes);
        newButton = findViewById(R.id.v_btn_new);
        TextView reloadButton = findViewById(R.id.v_btn_reload);

        // One listener class serves all three buttons; the index (0 reload, 1 confirm, 2 new)
        // selects the action.
        reloadButton.setOnClickListener(new MoveToDirClickListener(this, 0));
        yesButton.setOnClickListener(new MoveToDirClickListener(this, 1));
        newButton.setOnClickListener(new MoveToDirClickListener(this, 2));

        readTsLayout = findViewById(R.id.v_read_ts_lay);
        readTsIcon = findViewById(R.id.v_read_ts_ico);
        readTsText = findViewById(R.id.v_read_ts_text);
        // The hint row and the loading overlay start hidden; loadDirectory shows the overlay while
        // a load is running.
        readTsLayout.setVisibility(View.GONE);
        loadingView = findViewById(R.id.v_loading);
        loadingView.setVisibility(View.GONE);


        // Indices 0 and 1 route item events from the path and file adapters, and 2 and 3 route key
        // events at the border of each list.
        pathAdapter.listener = new MoveToDirListener(this, 0);
        fileAdapter.listener = new MoveToDirListener(this, 1);

        pathList.setOnInBorderKeyEventListener(new MoveToDirListener(this, 2));
        fileList.setOnInBorderKeyEventListener(new MoveToDirListener(this, 3));
    }

    /**
     * When isLoading is true, the row is shown with the given icon and text; when false, the row
     * is hidden and ico and text are ignored, so loadDirectory passes 0 and "" only to hide it.
     */
    public final void showReadTs(int ico, String text, boolean isLoading) {
        if (isLoading) {
            readTsLayout.setVisibility(View.VISIBLE);
            readTsIcon.setImageResource(ico);
            readTsText.setText(text);
        } else {
            readTsLayout.setVisibility(View.GONE);
        }
    }

    public final void loadDirectory() {
        // Focus goes back to the breadcrumb, with its last (current) item selected.
        pathList.requestFocus();
        pathList.setSelection(pathAdapter.getItemCount() - 1);
        fileList.stopScroll();

        // The grid is emptied first, so entries from the previous directory are not shown while
        // the new one loads.
        ArrayList l = new ArrayList<>();
        fileAdapter.setList(l);

        showReadTs(0, "", false);
        loadingView.setVisibility(View.VISIBLE);

        FileItem directory = (FileItem) ListUtils.get(pathAdapter.getItemCount() - 1, pathAdapter.data);
        // The directory read runs on the io scheduler, and the result is observed on the main
        // thread so LoadResultObserver can update the views.
        Observable.fromCallable(new ListActions(8, directory)).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new LoadResultObserver(1, this));
    }

    @Override
    public final void onBackPressed() {
        // At least one path item is kept: with 3 items, index 2 is removed, index 1 is selected
        // and reloaded; with 1 item, back closes the dialog instead.
        if (pathAdapter.getItemCount() > 1) {
            pathAdapter.removeAt(pathAdapter.getItemCount() - 1);
            pathList.setSelection(pathAdapter.getItemCount() - 1);
            pathList.requestFocus();
            loadDirectory();
        } else {
            super.onBackPressed();
        }
    }

}
