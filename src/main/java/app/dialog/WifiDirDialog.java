/*
 * Browses the internal storage of a remote device over HTTP, so the user can pick a directory. The
 * dialog shows a path label, a spinner, a four-column file grid and yes, no and refresh buttons.
 * loadDirectory cancels earlier requests that carry this dialog as their tag, then issues a GET
 * whose response goes to a DirectoryCallback bound to this dialog and the requested path. Button
 * clicks go to ClickListener selectors 0 to 2, and item clicks go to ListActions selector 19.
 */
package app.dialog;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import util.BackgroundJob;

import com.dongge.manager.R;
import com.owen.tvrecyclerview.widget.TvRecyclerView;
import com.owen.tvrecyclerview.widget.V7GridLayoutManager;

import java.util.ArrayList;

import okhttp3.Call;

import adapter.FileAdapter;
import app.check.Preconditions;
import app.http.HttpClients;
import app.http.OkHttpHolder;
import app.http.callback.DirectoryCallback;
import app.http.request.HttpRequest;
import app.http.request.get.GetRequest;
import util.FileTransfer;

public final class WifiDirDialog extends FullScreenDialog {
    public FileAdapter fileAdapter;
    public final BackgroundJob folder;
    public final String host;
    public ProgressBar loadingBar;
    public TextView pathText;
    public TextView yesButton;

    public WifiDirDialog(Activity ownerActivity, Context context, String s, BackgroundJob folder) {
        super(ownerActivity, context, R.layout.dialog_wifi_dir);
        host = s;
        this.folder = folder;
    }

    /**
     * Clears the list and shows the spinner before fetching. dir's names are encoded into the path on
     * host ("address:port"); an empty dir requests the bare "/file/" path, which is what onCreate does.
     */
    public final void loadDirectory(final String dir) {
        // Focus moves to the confirm button before the list is emptied, so it is not left on a row
        // that disappears.
        yesButton.requestFocus();
        loadingBar.setVisibility(View.VISIBLE);
        fileAdapter.setList(new ArrayList<>());
        pathText.setText("内部存储/" + dir);
        final String url = FileTransfer.url(host, dir).toString();
        Log.e("远程获取目录", url);
        // cancel requests of this dialog that are still queued or running
        OkHttpHolder holder = HttpClients.holder;
        Preconditions.checkNotNull(holder.client, "please call OkGo.getInstance().setOkHttpClient() first in application!");
        for (Call call : holder.client.dispatcher().queuedCalls()) {
            // Dialog does not override equals, so this matches only requests tagged with this
            // exact dialog instance. Both queued and running calls are cancelled, so only the
            // newest directory request stays in flight.
            if (equals(call.request().tag())) {
                call.cancel();
            }
        }
        Preconditions.checkNotNull(holder.client, "please call OkGo.getInstance().setOkHttpClient() first in application!");
        for (Call call : holder.client.dispatcher().runningCalls()) {
            if (equals(call.request().tag())) {
                call.cancel();
            }
        }
        HttpRequest request = new GetRequest(url);
        // The tag set here is what later loadDirectory calls use to find and cancel this request.
        request.tag = this;
        // A fixed browser-style User-Agent is sent with every directory request.
        request.headers.put("User-Agent", "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/118.0.0.0 Safari/537.36 Edg/118.0.2088.76");
        request.execute(new DirectoryCallback(this, dir));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadingBar = findViewById(R.id.v_loading);
        pathText = findViewById(R.id.v_text_dir);
        yesButton = findViewById(R.id.v_btn_yes);
        // The selectors map to buttons: 0 is yes, 1 is no, and 2 is refresh.
        yesButton.setOnClickListener(new ClickListener(this, 0));
        findViewById(R.id.v_btn_no).setOnClickListener(new ClickListener(this, 1));
        findViewById(R.id.v_btn_refresh).setOnClickListener(new ClickListener(this, 2));
        TvRecyclerView listView = findViewById(R.id.v_list);
        listView.setLayoutManager(new V7GridLayoutManager(activity, 4));
        listView.setFocusableInTouchMode(true);
        fileAdapter = new FileAdapter();
        listView.setAdapter(fileAdapter);
        listView.setOnItemListener(new ItemListener());
        fileAdapter.listener = new ListActions(19, this);
        // The first load must come last, because loadDirectory uses yesButton, loadingBar,
        // pathText and fileAdapter, which are all assigned above.
        loadDirectory("");
    }
}
