package listener;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;

import adapter.OptionItem;
import app.recycler.ItemClickListener;
import app.recycler.RecyclerAdapter;
import callback.ResultCallback;
import com.weltatro.appmanage.ui.ShellActivity;
import util.AppConfig;
import util.ShellRunner;

/** A click on a shortcut of ShellActivity. */
public final class CommandClickListener implements ItemClickListener {

    public final ShellActivity activity;

    public CommandClickListener(ShellActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(RecyclerAdapter adapter, View view, int position) {
        ShellActivity a = activity;
        String command = a.commandInput.getText().toString().trim();
        switch (((OptionItem) adapter.data.get(position)).name) {
            case "Linux命令":
                a.executeLocalCommand(position, command);
                break;
            case "adb命令":
                a.executeAdbCommand(position, command);
                break;
            case "扫码输入":
                a.qrCodeView.setVisibility(View.VISIBLE);
                break;
            case "推送":
                a.outputText.setText(TextUtils.join("\n", AppConfig.state.pushItems));
                a.commandInput.setText(AppConfig.state.pushItems.get(AppConfig.state.pushItems.size() - 1));
                break;
            case "激活shizuku":
                adapter.setItem(position, new OptionItem("执行中"));
                ShellRunner.instance.exec("sh " + Environment.getExternalStorageDirectory()
                        + "/Android/data/moe.shizuku.privileged.api/start.sh", new ResultCallback(position, 7, a));
                break;
            case "粘贴": {
                ClipData clip = ((ClipboardManager) a.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip();
                if (clip != null && clip.getItemCount() > 0 && clip.getItemAt(0).getText() != null) {
                    a.commandInput.setText(clip.getItemAt(0).getText());
                    a.commandInput.setSelection(a.commandInput.length());
                }
                break;
            }
            case "清空":
                a.commandInput.setText("");
                a.outputText.setText("");
                break;
            case "返回":
                a.finish();
                break;
            default:
                break;
        }
    }
}
