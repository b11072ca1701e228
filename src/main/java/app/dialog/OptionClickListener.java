/*
 * Click handler for MenuSetDialog whose behavior depends on the kind passed in. Kind 0 belongs to
 * the direction checkbox: when that box has focus, the click is undone and a toast says the mode
 * is not supported on TV. Every other kind scans the adapter's entries. The first selected entry
 * closes the dialog and opens a ConfirmDialog that asks to restart. If no entry is selected, a
 * message asks that at least one column stay shown.
 */
package app.dialog;

import android.view.View;

import com.hjq.toast.Toaster;

import java.util.List;

import action.RestartAction;
import adapter.OptionItem;
import util.Dialogs;

public final class OptionClickListener implements View.OnClickListener {

    public final int kind;
    public final MenuSetDialog owner;

    public OptionClickListener(MenuSetDialog owner, int action) {
        this.kind = action;
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 0: {
                // Only a focused box is reset; a click while focus is elsewhere leaves the check
                // as the box set it.
                if (owner.directionBox.hasFocus()) {
                    owner.directionBox.setChecked(false);
                    Toaster.show("此模式不支持电视使用");
                }
                break;
            }
            default:
                // The cast assumes the adapter holds OptionItem entries.
                for (OptionItem item : (List<OptionItem>) owner.adapter.data)
                    if (item.selected) {
                        owner.dismiss();
                        new ConfirmDialog(owner.ownerActivity, owner.appContext,"您好！修改此配置需要重启管家，是否继续？","",
                                "确定并关闭","",new RestartAction(5,owner)).show();
                        // The return stops at the first selected entry, so only one ConfirmDialog
                        // opens however many entries are selected.
                        return;
                    }
                Dialogs.show("您好！至少需要显示一个栏目");
                break;
        }
    }
}
