package adapter;

import android.view.View;
import android.widget.CheckBox;

import com.hjq.toast.Toaster;

/** Clicks on views of dialogs; kind picks the body. */
public final class ViewClickListener implements View.OnClickListener {

    public final int kind;
    public final View view;

    public ViewClickListener(Object owner, int kind, View view) {
        this.kind = kind;
        this.view = view;
    }

    @Override
    public void onClick(View clicked) {
        if (kind == 2 && ((CheckBox) view).isChecked()) {
            Toaster.show("此类文件以后用所选应用打开");
        }
    }
}
