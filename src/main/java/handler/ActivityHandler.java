package handler;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.Settings;
import android.view.WindowManager;

import util.PrivilegedShell;
import com.weltatro.appmanage.ui.ImmersiveActivity;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.function.Consumer;

import adapter.TaskItem;
import app.dialog.BatchTaskDialog;
import app.dialog.LoadingDialog;
import app.event.SendFileTask;
import app.filebrowser.FileManagerFragment;
import com.weltatro.appmanage.ui.AppStorageActivity;
import event.MessageEvent;
import listener.StorageClickListener;
import app.filebrowser.FileBrowserFragment;
import app.filebrowser.LocalTask;
import output.CommandOutput;
import util.AppConfig;
import util.Dialogs;
import util.StorageHelper;

/**
 * The one Handler of the app: owner is the screen, dialog or fragment that built it, kind picks the
 * owner's message handling. Each owner's issue adds its case.
 */
public final class ActivityHandler extends Handler {

    public final Object owner;
    public final int kind;

    public ActivityHandler(Object owner, Looper looper, int kind) {
        super(looper);
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (kind) {
            case 5: {
                // LoadingDialog: the memory clean's report, shown a moment before the dialog closes
                LoadingDialog dialog = (LoadingDialog) owner;
                dialog.titleView.setText("清理完成");
                dialog.contentView.setText((String) msg.obj);
                // the window took the size of the empty dialog (ThreadRunnable 17, posted at show): it now wraps the report
                dialog.contentView.post(() -> dialog.getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT,
                        WindowManager.LayoutParams.WRAP_CONTENT));
                Dialogs.show((String) msg.obj);
                postDelayed(dialog::dismissInternal, 2000);
                break;
            }
            // 5 LoadingDialog, 6 BatchTaskDialog, 9 AppStorageActivity, 11 FileManagerFragment,
            // 12 FileBrowserFragment, 14 ImmersiveActivity, 15 MoreAppActivity: added with their owners.
            case 6: {
                // BatchTaskDialog: item arg1 done (1), all done (2)
                BatchTaskDialog dialog = (BatchTaskDialog) owner;
                if (msg.what == 1) {
                    dialog.adapter.notifyItemChanged(msg.arg1);
                    dialog.progressBar.setMax(dialog.items.size());
                    dialog.progressBar.setProgress(msg.arg1 + 1);
                } else {
                    dialog.confirmButton.setText("完成");
                    dialog.confirmButton.setEnabled(true);
                    dialog.confirmButton.requestFocus();
                    dialog.listener.onFinished();
                }
                break;
            }
            case 9: {
                // AppStorageActivity: the apps with their sizes (0), shown largest first, or why not: no usage
                // access (1, its settings open), an Android before 8.0 (2)
                AppStorageActivity activity = (AppStorageActivity) owner;
                activity.loadingView.dismissDialog();
                if (msg.what != 0) {
                    Dialogs.show((String) msg.obj, true);
                    if (msg.what == 1) activity.startActivity(new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS));
                    break;
                }
                activity.appItems.clear();
                activity.appItems.addAll((ArrayList) msg.obj);
                new StorageClickListener(activity, 1).onClick(null);
                activity.appListView.requestFocus();
                break;
            }
            case 11: {
                // FileManagerFragment: 0 the USB volumes looked at (again every 3 s while the page is there), the page
                // told by type 1 the first time, then -1 inserted or -2 ejected; 1000 a file to send (SendFileTask)
                // as a task of the tasks bar
                FileManagerFragment f = (FileManagerFragment) owner;
                if (msg.what == 0 && f.isAdded()) {
                    ArrayList<String> usb = StorageHelper.getUsbPaths(f.context), known = AppConfig.state.usbPaths;
                    if (msg.arg1 == 0 || !usb.equals(known)) {
                        int type = msg.arg1 == 0 ? 1 : usb.containsAll(known) ? -1 : -2;
                        known.clear();
                        known.addAll(usb);
                        f.usbMounted = !usb.isEmpty();
                        EventBus.getDefault().post(new MessageEvent(type));
                    }
                    sendMessageDelayed(obtainMessage(0, 1, 0), 3000);
                } else if (msg.what == 1000) {
                    SendFileTask send = (SendFileTask) msg.obj;
                    f.hideTasksIfDone();
                    TaskItem task = new TaskItem(send.name, send.path, "传送");
                    f.tasksRecycler.setVisibility(0);
                    f.taskAdapter.addData(task);
                    int index = f.taskAdapter.getItemCount() - 1;
                    Consumer<String> status = text -> post(() -> {
                        task.status = text;
                        if (index < f.taskAdapter.getItemCount() && f.taskAdapter.data.get(index) == task) {
                            f.taskAdapter.setItem(index, task);
                        }
                    });
                    f.executor.execute(() -> status.accept(send.upload(percent -> status.accept(percent + "%")) ? "完成" : "失败"));
                }
                break;
            }
            case 12:
                // FileBrowserFragment: a task of its tasks list ended
                LocalTask.done((FileBrowserFragment) owner, msg);
                break;
            case 14:
                // ImmersiveActivity: the tip for what is chosen or selected (postMessageDelayed)
                ((ImmersiveActivity) owner).tipText.setText(String.valueOf(msg.obj));
                break;
            case 16: {
                // the privileged shell: a task's result (100) for its resultCallback, e.g. ShellActivity's
                PrivilegedShell shell = (PrivilegedShell) owner;
                if (msg.what == 100 && shell.resultCallback != null) shell.resultCallback.accept((CommandOutput) msg.obj);
                break;
            }
            default:
                break;
        }
    }
}
