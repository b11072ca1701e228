package app.dialog;

import android.app.Activity;
import android.content.Context;
import android.widget.EditText;
import android.widget.TextView;

import com.dongge.manager.R;
import com.hjq.toast.Toaster;

import java.io.File;

import app.filebrowser.ZipCallback;

/**
 * Asks where to write the archive (outputPath, less a file's extension, + ".zip" to start with) and its password (none when
 * empty), then hands both to the callback.
 */
public final class ZipDialog extends BaseDialog {

    public final EditText pathEdit;
    public final EditText passwordEdit;

    public ZipDialog(Activity activity, Context context, String outputPath, ZipCallback callback) {
        super(activity, context, R.layout.dialog_zip, 0);
        ((TextView) findViewById(R.id.v_title)).setText("压缩");
        pathEdit = findViewById(R.id.v_edit);
        // "b.txt" gives "b.zip", a folder "A" "A.zip"
        File output = new File(outputPath);
        int dot = output.getName().lastIndexOf('.');
        pathEdit.setText((output.isFile() && dot > 0 ? new File(output.getParent(), output.getName().substring(0, dot)).getPath() : outputPath) + ".zip");
        passwordEdit = findViewById(R.id.v_password);
        findViewById(R.id.v_btn_one).setOnClickListener(v -> {
            String path = pathEdit.getText().toString().trim();
            if (!path.endsWith(".zip") || new File(path).exists()) {
                Toaster.show("请换一个 .zip 文件名");
                return;
            }
            dismiss();
            callback.onZip(path, passwordEdit.getText().toString());
        });
        findViewById(R.id.v_btn_two).setOnClickListener(v -> dismiss());
    }
}
