/*
 * Builds a dialog that offers a fixed, vertical list of seven connection kinds for adding a
 * server. Each kind is a ConnectionInfo entry in a ServerAdapter. Clicks on an entry go to a
 * ListActions handler with selector 20 and this dialog.
 */
package app.dialog;

import android.app.Activity;
import android.content.Context;

import com.dongge.manager.R;
import com.owen.tvrecyclerview.widget.TvRecyclerView;
import com.owen.tvrecyclerview.widget.V7LinearLayoutManager;

import adapter.ConnectionInfo;
import app.adapter.ServerAdapter;
import app.filebrowser.ServerHelper;

public final class AddServerDialog extends BaseDialog {
    public ServerHelper serverHelper;
    /**
     * This field initializer runs right after the BaseDialog constructor returns. So the view
     * lookup only finds the list if that constructor has already made the dialog_wp_add views
     * available.
     */
    public final TvRecyclerView serverList = (TvRecyclerView) findViewById(R.id.v_list);
    public final ServerAdapter serverAdapter;

    public AddServerDialog(Activity activity, Context context) {
        super(activity, context, R.layout.dialog_wp_add, 0);

        // Orientation 1 is LinearLayoutManager's vertical constant, and false keeps the item order
        // unreversed.
        this.serverList.setLayoutManager(new V7LinearLayoutManager(this.appContext, 1, false));
        this.serverAdapter = new ServerAdapter();
        this.serverList.setAdapter(this.serverAdapter);
        this.serverAdapter.listener = new ListActions(20, this);
        // Entries get ids 1 to 7 in list order. The protocol entries also carry their usual
        // default port: 445 for SMB, 21 for FTP and FTPS, and 22 for SFTP.
        this.serverAdapter.add(new ConnectionInfo(1, "蓝奏云"));
        this.serverAdapter.add(new ConnectionInfo(2, "123网盘"));
        this.serverAdapter.add(new ConnectionInfo(3, 445, "SMB"));
        this.serverAdapter.add(new ConnectionInfo(4, 21, "FTP"));
        this.serverAdapter.add(new ConnectionInfo(5, 21, "FTPS"));
        this.serverAdapter.add(new ConnectionInfo(6, 22, "SFTP(开发中)"));
        this.serverAdapter.add(new ConnectionInfo(7, "WebDAV"));
    }
}
