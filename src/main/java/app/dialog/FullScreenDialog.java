/*
 * Base class for dialogs that cover the whole window and dim the activity behind them while they
 * are open. The constructor inflates the given layout and sets the window to match-parent. show
 * saves the activity window's attributes, lowers their alpha and dim, applies the bar style for
 * bar mode 0, and posts a queued task to the root view. dismiss sets alpha and dim back to 1.0
 * before closing. layoutParams is written only in show, so calling dismiss with dimBackground set
 * depends on show having run first.
 */
package app.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;

import task.QueuedRunnable;

import com.dongge.manager.R;

import util.AppConfig;
import util.ViewUtils;

public abstract class FullScreenDialog extends Dialog {

    /**
     * Root of the inflated layout; its measured size drives applySize(true).
     */
    public final View rootView;
    public final Activity activity;
    public final Context context;

    public boolean dimBackground = true;
    public LayoutParams layoutParams;
    public final int gravity = Gravity.CENTER;

    public FullScreenDialog(Activity activity, Context context, int layout) {
        super(context, R.style.CustomDialogStyle);
        setContentView(layout);

        rootView = findViewById(R.id.v_root);
        this.activity = activity;
        this.context = context;

        dimBackground = true;
        applySize(false);
    }

    /**
     * With true, the window takes rootView's width and its height capped at pagerHeight.
     * Before layout the width is 0, so only gravity is applied.
     */
    public final void applySize(boolean sizeInitialized) {
        Window window = getWindow();
        LayoutParams params = window.getAttributes();

        if (sizeInitialized) {
            // A zero width means the root has not been laid out yet, so the window keeps its
            // current size and only the gravity is reapplied.
            if (rootView.getWidth() != 0) {
                params.width = rootView.getWidth();
                // The height is capped at pagerHeight: a root 900 pixels tall with a pagerHeight
                // of 720 gives a 720-pixel window.
                params.height = Math.min(rootView.getHeight(), AppConfig.state.pagerHeight);
            }
        } else {
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.MATCH_PARENT;
        }

        params.gravity = gravity;
        window.setAttributes(params);
    }

    @Override
    public void dismiss() {
        if (dimBackground) {
            layoutParams.alpha = 1.0f;
            layoutParams.dimAmount = 1.0f;
            activity.getWindow().setAttributes(layoutParams);
        }

        super.dismiss();
    }

    @Override
    public void show() {
        // Posting defers the task until the root view's message queue runs it, which is after
        // show() has returned.
        rootView.post(new QueuedRunnable(12,this));

        if (dimBackground) {
            // These are the activity window's own attributes, kept in layoutParams so that dismiss
            // can write them back.
            layoutParams = activity.getWindow().getAttributes();
            layoutParams.alpha = 0.5f;
            layoutParams.dimAmount = 0.3f;
            activity.getWindow().setAttributes(layoutParams);
        }

        // Only barMode 0 gets the extra window style, and it is applied before super.show().
        if (AppConfig.state.barMode == 0) {
            ViewUtils.applyBarMode(getWindow(), context, 0, true);
        }

        super.show();
    }
}
