/*
 * Base class for the app's dialogs. It switches show, dismiss and onCreate on an int mode that is
 * fixed at construction. Mode 0 inflates the given layout in the constructor, stretches the window
 * to match its parent and dims the owning activity while the dialog is up. Mode 1 sets no content
 * and, in onCreate, sizes the window to the display width and the configured pager height. With
 * dimBackground set, show stores the activity's window attributes in savedParams and dismiss
 * writes them back undimmed.
 */
package app.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Point;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.dongge.manager.R;

import util.AppConfig;
import util.ConfigState;
import util.ViewUtils;
import task.ThreadRunnable;

public abstract class BaseDialog extends Dialog {

    /**
     * Fixed for each instance. The switches below test 0 and 1, and the four-argument constructor
     * stores whatever value it is given.
     */
    public final int mode;
    /**
     * When true, show sets the owning activity's window alpha to 0.5 and dimAmount to 0.3, and
     * dismiss sets both back to 1.0.
     */
    public final boolean dimBackground;

    public final Activity ownerActivity;
    public Context appContext;
    /**
     * Holds the activity window's attributes from the last show and is null until then, so dismiss
     * with dimBackground set relies on show having run first.
     */
    public WindowManager.LayoutParams savedParams;

    /**
     * This form gives mode 1 with dimming on and sets no content view, so a subclass must call
     * setContentView itself before show looks up v_root.
     */
    public BaseDialog(Activity activity, Context context) {
        super(context, R.style.CustomDialogStyle);
        this.mode = 1;
        this.dimBackground = true;
        this.ownerActivity = activity;
        this.appContext = context;
    }

    /**
     * With fullScreen, the window takes the display width and AppConfig.state.pagerHeight.
     * Otherwise it copies v_root's current size, which is only non-zero once that view has been
     * laid out. Gravity is always centred.
     */
    public void applyWindowSize(boolean fullScreen) {
        Display display = getWindow().getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);

        WindowManager.LayoutParams attrs = getWindow().getAttributes();
        attrs.gravity = Gravity.CENTER;

        if (fullScreen) {
            attrs.width = size.x;
            ConfigState appConfig = AppConfig.state;
            attrs.height = appConfig.pagerHeight;
        } else {
            View root = findViewById(R.id.v_root);
            attrs.height = root.getHeight();
            attrs.width = root.getWidth();
        }

        getWindow().setAttributes(attrs);
    }

    @Override
    public void dismiss() {
        // Mode 0 restores the activity's window before the dialog goes away, while other modes
        // dismiss first and restore afterwards.
        switch (this.mode) {
            case 0:
                if (this.dimBackground) {
                    this.savedParams.alpha = 1.0f;
                    this.savedParams.dimAmount = 1.0f;
                    ownerActivity.getWindow().setAttributes(this.savedParams);
                }
                super.dismiss();
                return;
            default:
                super.dismiss();
                if (this.dimBackground) {
                    this.savedParams.alpha = 1.0f;
                    this.savedParams.dimAmount = 1.0f;
                    ownerActivity.getWindow().setAttributes(this.savedParams);
                }
                return;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Only mode 1 resizes the window here. Mode 0 keeps the MATCH_PARENT size set in its
        // constructor.
        switch (this.mode) {
            case 1:
                super.onCreate(savedInstanceState);
                applyWindowSize(true);
                return;
            default:
                super.onCreate(savedInstanceState);
                return;
        }
    }


    @Override
    public void show() {
        switch (this.mode) {
            case 0:
                if (this.dimBackground) {
                    // The activity window's attributes are fetched, set to alpha 0.5 and dimAmount
                    // 0.3, and written back before super.show, so the dim is already in place when
                    // the dialog appears.
                    this.savedParams = this.ownerActivity.getWindow().getAttributes();
                    this.savedParams.alpha = 0.5f;
                    this.savedParams.dimAmount = 0.3f;
                    this.ownerActivity.getWindow().setAttributes(this.savedParams);
                }
                // When the app config's bar mode is 0, ViewUtils.applyBarMode is applied to this
                // dialog's window before it is shown.
                if (AppConfig.state.barMode == 0) {
                    ViewUtils.applyBarMode(getWindow(), this.appContext, 0, true);
                }
                super.show();
                return;
            default:
                // For modes other than 0, a ThreadRunnable with code 17 is queued on v_root's
                // handler rather than run here, so v_root must already exist in the content view.
                // In this branch the bar mode is applied before the dim, the reverse of mode 0.
                findViewById(R.id.v_root).post(new ThreadRunnable(17,this));
                if (AppConfig.state.barMode == 0) {
                    ViewUtils.applyBarMode(getWindow(), this.appContext, 0, true);
                }
                if (this.dimBackground) {
                    this.savedParams = this.ownerActivity.getWindow().getAttributes();
                    this.savedParams.alpha = 0.5f;
                    this.savedParams.dimAmount = 0.3f;
                    this.ownerActivity.getWindow().setAttributes(this.savedParams);
                }
                super.show();
                return;
        }
    }

    /**
     * Mode 1 only stores the references and turns dimming off, inflating nothing. Every other mode
     * inflates layout_id, whose root must have the id v_root, and makes the window fill its
     * parent.
     */
    public BaseDialog(Activity activity, Context context, int layout_id,int mode) {
        super(context, R.style.CustomDialogStyle);
        this.mode = mode;
        switch (this.mode) {
            case 1:
                this.ownerActivity = activity;
                this.appContext = context;
                this.dimBackground = false;
                return;
            default:
                this.dimBackground = true;
                setContentView(layout_id);
                this.appContext = context;
                this.ownerActivity = activity;

                View root = findViewById(R.id.v_root);
                //根布局点击关闭
                root.setOnClickListener(new ClickActions(2,this));

                //参数初始化
                Window window = this.getWindow();
                // Because width and height are MATCH_PARENT, the window covers the screen and taps
                // that no child consumes reach the root's listener.
                WindowManager.LayoutParams wlp = window.getAttributes();
                wlp.width = WindowManager.LayoutParams.MATCH_PARENT;
                wlp.height = WindowManager.LayoutParams.MATCH_PARENT;
                wlp.gravity = Gravity.CENTER;
                window.setAttributes(wlp);
            return;
        }
    }
}
