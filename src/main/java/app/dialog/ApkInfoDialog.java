/*
 * Shows details of a package file: an icon, a state text, an info list and a two-column grid of
 * file actions. Views are only bound in onCreate, so the view fields stay null until the dialog is
 * created. installedApp, actionListener, extension and item are not assigned in this class and
 * keep their defaults unless set from outside. getSupportedAbis is a static helper that reports
 * the device's ABIs as one comma-separated string.
 */
package app.dialog;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.dongge.manager.R;
import com.makeramen.roundedimageview.RoundedImageView;
import com.owen.tvrecyclerview.widget.TvRecyclerView;
import com.owen.tvrecyclerview.widget.V7GridLayoutManager;
import com.owen.tvrecyclerview.widget.V7LinearLayoutManager;

import adapter.MenuAdapter;
import adapter.AppItem;
import adapter.FileItem;
import adapter.InfoAdapter;
import app.filebrowser.MenuActionListener;
import app.focus.BorderKeyHandler;
import app.text.StringUtils;

public final class ApkInfoDialog extends BaseDialog {
    public ConstraintLayout apkInfoLayout;
    public RoundedImageView apkIcon;
    public TextView stateText;
    public TvRecyclerView apkInfoList;
    public TextView openWithView;
    public AppItem installedApp;
    public MenuActionListener actionListener;
    public TvRecyclerView fileList;
    public final InfoAdapter infoAdapter = new InfoAdapter();
    public final MenuAdapter fileAdapter = new MenuAdapter();
    public String extension = "";
    public FileItem item;

    public ApkInfoDialog(Activity activity, Context context, int layout) {
        super(activity, context, layout, 0);
    }

    /**
     * On API 21 and later, the ABIs are joined in the order Build.SUPPORTED_ABIS gives them. For
     * example, arm64-v8a and armeabi-v7a become "arm64-v8a,armeabi-v7a", and an empty array yields
     * "". Older releases only have the single Build.CPU_ABI value.
     */
    public static String getSupportedAbis() {
        if (Build.VERSION.SDK_INT >= 21) {
            String result = "";
            for (String abi : Build.SUPPORTED_ABIS) {
                // The first ABI is taken as-is so the result never starts with a separator.
                if (!result.isEmpty()) {
                    result = StringUtils.join(result, ",", abi);
                } else {
                    result = abi;
                }
            }
            return result;
        } else {
            return StringUtils.append(new StringBuilder(), Build.CPU_ABI, ",");
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.openWithView = (TextView) this.findViewById(R.id.v_cancel_default_text);

        this.apkInfoLayout = (ConstraintLayout) this.findViewById(R.id.v_apk_lay);
        this.apkIcon = (RoundedImageView) this.findViewById(R.id.v_apk_ico);
        this.stateText = (TextView) this.findViewById(R.id.v_apk_ts);

        this.apkInfoList = (TvRecyclerView) this.findViewById(R.id.v_apk_info);
        this.apkInfoList.setLayoutManager(new V7LinearLayoutManager(this.appContext, 1, false));
        this.apkInfoList.setAdapter(this.infoAdapter);

        this.fileList = (TvRecyclerView) this.findViewById(R.id.v_list);
        // Two columns, so file actions are laid out in pairs, row by row.
        this.fileList.setLayoutManager(new V7GridLayoutManager(this.appContext, 2));
        this.fileList.setAdapter(this.fileAdapter);
        this.fileList.setOnInBorderKeyEventListener(new BorderKeyHandler(3));
        // Long clicks and plain clicks get two separate ApkCallback instances, each bound to this
        // dialog.
        this.fileAdapter.longClickListener = new ApkCallback(this);
        this.fileAdapter.listener = new ApkCallback(this);
    }
}
