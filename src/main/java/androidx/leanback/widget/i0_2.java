package androidx.leanback.widget;

import android.view.View;

import app.dialog.MenuSetDialog;
import com.weltatro.appmanage.ui.MoreAppActivity;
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
            case 5: {
                // MenuSetDialog's icon quality: the next of low, medium, high, 2K, 4K (stored on confirm)
                MenuSetDialog dialog = (MenuSetDialog) target;
                dialog.quality = (dialog.quality + 1) % 5;
                dialog.iconModeText.setText("切换图标质量(" + new String[]{"低", "中", "高", "2K", "4K"}[dialog.quality] + ")");
                break;
            }
            case 7:
                // MoreAppActivity's return button
                ((MoreAppActivity) target).finish();
                break;
            case 8:
                // StartActivity's return button
                ((StartActivity) target).finish();
                break;
            default:
                break;
        }
    }
}
