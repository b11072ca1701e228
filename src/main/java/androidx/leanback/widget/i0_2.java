package androidx.leanback.widget;

import android.view.View;

import com.weltatro.appmanage.ui.StartActivity;

/**
 * The app's own click listeners of lambda group i0_2; kind picks the body, target is what it acts on.
 */
public final class i0_2 implements View.OnClickListener {

    public final int kind;
    public final Object target;

    public i0_2(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 8:
                // StartActivity's return button
                ((StartActivity) target).finish();
                break;
            default:
                break;
        }
    }
}
