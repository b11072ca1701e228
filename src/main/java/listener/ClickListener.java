package listener;

import android.view.View;

import com.weltatro.appmanage.ui.ImmersiveActivity;

/** Clicks in ImmersiveActivity: 0 return, 1 the overlay closes. */
public final class ClickListener implements View.OnClickListener {

    public final ImmersiveActivity activity;
    public final int kind;

    public ClickListener(ImmersiveActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        if (kind == 0) {
            activity.finish();
        } else {
            activity.onBackPressed();
        }
    }
}
