package app.dialog;

import java.util.List;

import com.weltatro.appmanage.ui.ImmersiveActivity;
import io.reactivex.functions.Consumer;
import listener.OptionSelectListener;

/**
 * Receives a background job's result on the main thread; kind picks the owner's handling.
 */
public final class TaskCallback implements Consumer<Object> {

    public final int kind;
    public final Object owner;

    public TaskCallback(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public void accept(Object result) {
        switch (kind) {
            case 8: {
                // ImmersiveActivity: the apps and the policy read on start (RestartAction 17)
                ImmersiveActivity a = (ImmersiveActivity) owner;
                a.appAdapter.setList((List) result);
                OptionSelectListener.show(a);
                a.displayModeList.setSelection(a.displayIndex);
                a.displayModeList.requestFocus();
                break;
            }
            default:
                break;
        }
    }
}
