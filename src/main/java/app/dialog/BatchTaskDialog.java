/*
 * Full-screen dialog that lists a batch of task items and starts work on a separate thread as soon
 * as it is shown. onCreate clears every item's status text and binds the list to a TvRecyclerView,
 * and show() then starts the worker. The normal dismiss() is disabled, so the dialog closes
 * through dismissInternal, which reaches the base dismiss via superDismiss.
 */
package app.dialog;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Looper;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dongge.manager.R;
import com.owen.tvrecyclerview.widget.TvRecyclerView;
import com.owen.tvrecyclerview.widget.V7LinearLayoutManager;

import java.util.ArrayList;

import handler.ActivityHandler;
import app.list.BatchTaskAdapter;
import app.list.BatchTaskItem;
import app.task.BatchTaskListener;
import task.ThreadRunnable;

public final class BatchTaskDialog extends FullScreenDialog
{
    public final String title;
    public final BatchTaskListener listener;
    public final String name;
    /**
     * Raw list shared with the adapter; every element must be a BatchTaskItem or the cast in
     * onCreate fails.
     */
    public final ArrayList items;
    public TextView confirmButton;
    public TvRecyclerView recyclerView;
    public ProgressBar progressBar;
    public final ActivityHandler handler;
    public BatchTaskAdapter adapter;

    public BatchTaskDialog(Activity activity, Context context, String str, ArrayList arrayList, BatchTaskListener taskListener) {
        super(activity, context, R.layout.dialog_multi_file);
        // Handler bound to the main looper, created before any worker thread exists.
        this.handler = new ActivityHandler(this, Looper.getMainLooper(), 6);
        this.listener = taskListener;
        this.title = "批量任务";
        this.name = str;
        this.items = arrayList;
    }

    public static void dismissInternal(BatchTaskDialog dialog) {
        // getClass() acts as a null check: a missing listener throws NullPointerException before
        // the dialog closes.
        dialog.listener.getClass();
        dialog.superDismiss();
    }

    // Ignored; the dialog closes only through dismissInternal.
    @Override
    public final void dismiss() {
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        ((TextView) findViewById(R.id.v_title)).setText(this.title);
        this.progressBar = (ProgressBar) findViewById(R.id.v_loading);
        TextView textView = (TextView) findViewById(R.id.v_btn);
        this.confirmButton = textView;
        textView.setOnClickListener(new ClickActions(4, this));
        ArrayList arrayList = this.items;
        // Clears each status so every row starts blank before the adapter first binds it.
        for (int i = 0; i < arrayList.size(); i++) {
            ((BatchTaskItem) arrayList.get(i)).statusText = "";
        }
        this.recyclerView = (TvRecyclerView) findViewById(R.id.v_list);
        BatchTaskAdapter taskAdapter = new BatchTaskAdapter();
        this.adapter = taskAdapter;
        // Orientation 1 with no reversal gives a single vertical column.
        this.recyclerView.setLayoutManager(new V7LinearLayoutManager(this.context, 1, false));
        taskAdapter.setList(arrayList);
        this.recyclerView.setAdapter(this.adapter);
        this.recyclerView.setOnItemListener(new BatchItemListener());
    }

    @Override
    public final void show() {
        super.show();
        // The worker starts after super.show(), so onCreate has already created the views and
        // adapter by then.
        new Thread(new ThreadRunnable(18, this)).start();
    }

    /**
     * Needed because dismiss() is overridden to do nothing; this calls the base implementation
     * directly.
     */
    private void superDismiss() {
        super.dismiss();
    }
}
