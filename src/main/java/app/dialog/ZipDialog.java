package app.dialog;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dongge.manager.R;
import com.hjq.toast.Toaster;

import java.io.File;

import app.filebrowser.ZipCallback;

/** Asks for the archive's name and password (none when empty). */
public final class ZipDialog extends BaseDialog {

    public ZipDialog(Activity activity, Context context, String outputPath, ZipCallback callback) {
        super(activity, context, R.layout.dialog_input, 0);
        ((TextView) findViewById(R.id.v_title)).setText("压缩");
        EditText pathEdit = findViewById(R.id.v_edit);
        EditText passwordEdit = findViewById(R.id.v_password);
        passwordEdit.setVisibility(View.VISIBLE);
        File output = new File(outputPath);
        int dot = output.getName().lastIndexOf('.');
        pathEdit.setText((output.isFile() && dot > 0 ? new File(output.getParent(), output.getName().substring(0, dot)).getPath() : outputPath) + ".zip");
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
