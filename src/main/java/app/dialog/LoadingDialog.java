/*
 * A loading dialog that ordinary dismiss() calls cannot close; only dismissInternal closes it.
 * Each show resets the title to "清理中", clears the content and starts a worker thread that receives
 * the dialog and the system ActivityManager. The handler is bound to the main looper, so its
 * messages are handled on the UI thread.
 */
package app.dialog;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.os.Bundle;
import android.os.Looper;
import android.widget.TextView;

import com.dongge.manager.R;

import handler.ActivityHandler;
import task.BackgroundRunnable;

public final class LoadingDialog extends BaseDialog {

    public boolean cancelable = false;

    public static final int DEFAULT_VALUE = 0;
    public TextView titleView;
    public TextView contentView;
    public final ActivityHandler handler;

    public LoadingDialog(Activity activity, Context context, boolean cancelable) {
        super(activity, context, 0, 1);
        // Built on the main looper, so messages sent from the worker thread are handled on the UI
        // thread.
        handler = new ActivityHandler(this, Looper.getMainLooper(), 5);
        // The layout is set here rather than through super, which receives 0 for the layout.
        setContentView(R.layout.dialog_load);
        this.cancelable = cancelable;
    }


    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.titleView = findViewById(R.id.v_title);
        this.titleView.setOnKeyListener(new DialogKeyListener(0));
        this.contentView = findViewById(R.id.v_content);
    }

    // Ignored; the dialog is closed only through dismissInternal()
    @Override
    public final void dismiss() {}

    public final void dismissInternal() {
        super.dismiss();
    }

    @Override
    public final void show() {
        super.show();
        // The texts are reset on every show, so a reused dialog does not keep the previous run's
        // content.
        this.titleView.setText("清理中");
        this.contentView.setText("");

        // The ActivityManager is looked up on the calling thread and handed to the worker together
        // with this dialog.
        ActivityManager activityManager = (ActivityManager) appContext.getSystemService(Context.ACTIVITY_SERVICE);

        new Thread(new BackgroundRunnable(this, 14, activityManager)).start();
    }

}
