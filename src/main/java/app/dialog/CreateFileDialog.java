/*
 * Asks whether to create a file or a folder by offering two entries in a horizontal list under a
 * fixed title. The choice goes to ListActions selector 13 with this dialog. The callback passed in
 * is only stored here.
 */
package app.dialog;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.dongge.manager.R;
import com.owen.tvrecyclerview.widget.TvRecyclerView;
import com.owen.tvrecyclerview.widget.V7LinearLayoutManager;

import app.adapter.TextAdapter;

public final class CreateFileDialog extends FullScreenDialog {
    public final CreateCallback callback;
    public TextAdapter itemAdapter;
    public final int kind;
    public TvRecyclerView itemList;
    public final String title;

    public CreateFileDialog(Activity ownerActivity, Context context, CreateCallback callback) {
        super(ownerActivity, context, R.layout.dialog_list);
        // kind is fixed at 2, so the horizontal two-entry branch in onCreate always runs.
        this.kind = 2;
        this.title = "新建(文件/文件夹)";
        this.callback = callback;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((TextView) findViewById(R.id.v_text)).setText(title);
        itemList = (TvRecyclerView) findViewById(R.id.v_list);
        itemAdapter = new TextAdapter();
        if (kind == 2) {
            // Orientation 0 is LinearLayoutManager's horizontal constant.
            itemList.setLayoutManager(new V7LinearLayoutManager(activity, 0, false));
            // Position 0 is the file entry and position 1 is the folder entry.
            itemAdapter.add("文件");
            itemAdapter.add("文件夹");
        }
        itemList.setAdapter(itemAdapter);
        itemAdapter.listener = new ListActions(13, this);
        itemList.setOnInBorderKeyEventListener(new DefaultBorderKeyListener());
        itemList.setOnItemListener(new CreateItemListener());
    }
}
