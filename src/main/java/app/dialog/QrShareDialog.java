/*
 * Full-screen dialog for sharing over the local network. It shows a QR image read from the app's
 * files directory and a text line with NetworkInfo's host and port. It registers with EventBus in
 * onCreate and unregisters in dismiss, and a MessageEvent of type 9 closes it. When the image file
 * is missing, the image view is hidden and a message asks the user to type the address. An IP
 * starting with "10." draws a warning that no local network is available.
 */
package app.dialog;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dongge.manager.R;

import java.io.File;
import java.text.DecimalFormat;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import event.MessageEvent;
import util.Dialogs;
import util.NetworkInfo;

//二维码分享
public final class QrShareDialog extends FullScreenDialog {

    public QrShareDialog(Activity activity, Context context) {
        super(activity, context, R.layout.dialog_share);
    }

    @Override
    public final void dismiss() {
        // Unregistering happens before super.dismiss, which also restores the activity window's
        // alpha and dim.
        EventBus.getDefault().unregister(this);
        super.dismiss();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);

        // The image is only read here; if the file is missing, the dialog still opens with the
        // text instructions.
        String qrCodePath = context.getFilesDir().getPath() + "/qrCode_share";
        File qrCodeFile = new File(qrCodePath);
        if (qrCodeFile.exists()) {
            ((ImageView) findViewById(R.id.v_qrCode)).setImageURI(Uri.parse("file://" + qrCodePath));
        } else {
            findViewById(R.id.v_qrCode).setVisibility(View.GONE);
            Dialogs.show("二维码生成失败，请手动输入地址",false);
        }

        TextView ipView = findViewById(R.id.v_ip);

        NetworkInfo info = NetworkInfo.instance;
        DecimalFormat format = NetworkInfo.decimalFormat;

        // Host and port joined with a colon, shown as the address to open in a browser.
        String ipAddress = info.getHost() + ":" + info.port;
        ipView.setText("方法一：直接扫码互传\n方法二：浏览器打开：" + ipAddress);

        TextView closeView = findViewById(R.id.v_btn_close);

        closeView.requestFocus();
        closeView.setOnClickListener(new ClickActions(12,this));

        // Only the "10." prefix is checked, and the warning appears while the dialog stays open.
        if (info.ip.startsWith("10."))
            Dialogs.show("IP不对，没有局域网无法使用");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveMsg(MessageEvent event) {
        // Any event type other than 9 is ignored.
        switch (event.type) {
            case 9:
                dismiss();
                break;
        }
    }


}
