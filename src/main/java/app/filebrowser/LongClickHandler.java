package app.filebrowser;

import android.view.View;

import com.hjq.toast.Toaster;

/** A long click on the paste button empties the clipboard. */
public final class LongClickHandler implements View.OnLongClickListener {

    public final FileManagerFragment fragment;

    public LongClickHandler(FileManagerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onLongClick(View view) {
        fragment.clipboardList.clear();
        fragment.pasteButton.setVisibility(8);
        fragment.pasteText.setVisibility(8);
        Toaster.show("已清空剪贴板");
        return true;
    }
}
