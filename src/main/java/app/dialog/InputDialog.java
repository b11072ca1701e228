/*
 * Dialog with two modes chosen by the constructor. Mode 0 shows a loading layout with a title and
 * a content line and ignores dismiss(). Mode 1 shows a name-entry layout with an edit field and
 * confirm and cancel buttons. firstView and secondView change meaning by mode: in mode 1 they hold
 * the Context and the FileBrowser, and in mode 0 onCreate replaces them with the title and content
 * TextViews.
 */
package app.dialog;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import com.dongge.manager.R;

import app.filebrowser.FileBrowser;
import app.list.ConfirmClickListener;
import app.list.EditKeyListener;
import app.widget.EditFocusListener;

public final class InputDialog extends BaseDialog
{
    public static final int MODE_DEFAULT = 0;
    /**
     * 0 for the loading dialog and 1 for the name-entry dialog; dismiss() and onCreate both branch
     * on it.
     */
    public final int mode;
    public Object firstView;
    public Object secondView;

    public InputDialog(Activity activity, Context context) {
        super(activity, context, 0, 1);
        this.mode = 0;
        setContentView(R.layout.dialog_load);
    }

    public InputDialog(Activity activity, Context context, FileBrowser fileBrowser) {
        super(activity, context);
        this.mode = 1;
        setContentView(R.layout.dialog_search_name);
        this.firstView = context;
        this.secondView = fileBrowser;
    }

    @Override
    public void dismiss() {
        // In mode 0 the call is swallowed, so that dialog can only be closed by dismissDialog().
        switch (this.mode) {
            case 0:
                break;
            default:
                super.dismiss();
                break;
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        switch (this.mode) {
            case 0:
                super.onCreate(bundle);
                this.firstView = (TextView) findViewById(R.id.v_title);
                ((TextView) this.firstView).setOnKeyListener(new DialogKeyListener(1));
                this.secondView = (TextView) findViewById(R.id.v_content);
                break;
            default:
                super.onCreate(bundle);
                EditText editText = (EditText) findViewById(R.id.v_edit);
                // In this mode firstView still holds the Context passed to the constructor.
                editText.setOnFocusChangeListener(new EditFocusListener(1, (Context) this.firstView));
                editText.setOnKeyListener(new EditKeyListener(this, 2));
                findViewById(R.id.v_btn_confirm).setOnClickListener(new ConfirmClickListener(this, 5, editText));
                findViewById(R.id.v_btn_cancel).setOnClickListener(new ClickActions(11, this));
                break;
        }
    }

    private void reset() {
    }

    public void dismissDialog() {
        super.dismiss();
    }

    /**
     * Valid only in mode 0 after onCreate, when secondView is a TextView; 0 makes it VISIBLE.
     */
    public void showContent(String str) {
        ((TextView) this.secondView).setVisibility(0);
        ((TextView) this.secondView).setText(str);
    }

    public void showWithTitle(String str) {
        // show() runs first because Dialog.show() triggers onCreate on first use, which turns
        // firstView and secondView into TextViews.
        show();
        ((TextView) this.firstView).setText(str);
        ((TextView) this.secondView).setText("");
    }
}
