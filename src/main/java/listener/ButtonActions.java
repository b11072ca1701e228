package listener;

import android.view.View;

import app.dialog.MenuSetDialog;
import com.weltatro.appmanage.ui.MoreAppActivity;
import com.weltatro.appmanage.ui.StartActivity;

/** Button clicks of the screens and the menu settings; kind picks the body. */
public final class ButtonActions implements View.OnClickListener {

    public final int kind;
    public final Object target;

    public ButtonActions(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 5: {
                MenuSetDialog dialog = (MenuSetDialog) target;
                dialog.quality = (dialog.quality + 1) % 5;
                dialog.iconModeText.setText("切换图标质量(" + new String[]{"低", "中", "高", "2K", "4K"}[dialog.quality] + ")");
                break;
            }
            case 7:
                ((MoreAppActivity) target).finish();
                break;
            case 8:
                ((StartActivity) target).finish();
                break;
            default:
                break;
        }
    }
}
