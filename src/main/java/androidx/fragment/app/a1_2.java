package androidx.fragment.app;

import android.view.View;

import app.dialog.CreateFileDialog;
import app.recycler.ItemClickListener;
import app.recycler.RecyclerAdapter;

/** The app's own listeners of lambda group a1_2; kind picks the body, owner is what it acts on. */
public final class a1_2 implements ItemClickListener {

    public final int kind;
    public final Object owner;

    public a1_2(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public void onItemClick(RecyclerAdapter adapter, View view, int position) {
        switch (kind) {
            case 13: {
                // CreateFileDialog: "文件" (0) or "文件夹" (1)
                CreateFileDialog dialog = (CreateFileDialog) owner;
                dialog.dismiss();
                dialog.callback.create(position == 1);
                break;
            }
            default:
                break;
        }
    }
}
