/*
 * Settings dialog for the file browser, with two parts. The first is a three-column list of
 * display options read from AppConfig.state. The second is six text fields holding the extensions
 * that count as apk, zip, image, video, music and txt files. onCreate fills both from the shared
 * config and attaches the listeners. The text fields are written back only in dismiss, where each
 * value is normalized, stored both in the config object and under an mFileType_ key in its store,
 * and saved. After that, NetworkInfo.instance is released and the dialog closes.
 */
package app.dialog;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import androidx.core.widget.NestedScrollView;

import app.filebrowser.FileBrowser;

import com.dongge.manager.R;
import com.owen.tvrecyclerview.widget.TvRecyclerView;
import com.owen.tvrecyclerview.widget.V7GridLayoutManager;

import java.text.DecimalFormat;

import adapter.OptionItem;
import adapter.SettingsAdapter;
import util.AppConfig;
import util.ConfigState;
import util.NetworkInfo;

public final class FileSetDialog extends FullScreenDialog {

    public TvRecyclerView listView;
    public NestedScrollView rootScroll;

    public EditText apkEdit;
    public EditText zipEdit;
    public EditText imageEdit;
    public EditText videoEdit;
    public EditText musicEdit;
    public EditText txtEdit;

    public SettingsAdapter settingsAdapter;
    public final FileBrowser callback;

    public FileSetDialog(Activity activity, Context context, FileBrowser callback) {
        super(activity, context, R.layout.dialog_file_set);
        this.callback = callback;
    }

    /**
     * 辅助方法：规范化文件类型，把空格、逗号（含全角逗号）分隔统一转为 "|"。
     */
    public static String normalizeFileTypes(EditText textView) {
        // The conversion also drops a dot that follows a separator and collapses runs of
        // separators, e.g. "apk, .xapk" → "apk,|.xapk" → "apk||.xapk" → "apk||xapk" → "apk|xapk".
        // A dot at the very start and separators at the ends are kept, so ".apk " becomes ".apk|".
        String value = textView.getText().toString();
        if (value.contains(" ")) {
            value = value.replace(" ", "|");
        }
        if (value.contains(",")) {
            value = value.replace(",", "|");
        }
        if (value.contains("，")) {
            value = value.replace("，", "|");
        }
        if (value.contains("|.")) {
            value = value.replace("|.", "|");
        }
        // The loop ends because each pass shortens the string, e.g. "|||" needs two passes, first
        // becoming "||" and then "|".
        while (value.contains("||")) {
            value = value.replace("||", "|");
        }
        return value;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 1. 初始化列表
        listView = findViewById(R.id.v_list_check);
        // The five toggles and the menu entry share one three-column grid, so they fill two rows
        // of three.
        listView.setLayoutManager(new V7GridLayoutManager(this.context, 3));
        settingsAdapter = new SettingsAdapter();
        listView.setAdapter(settingsAdapter);

        // 2. 填充列表数据
        ConfigState config = AppConfig.state;
        // Adapter positions follow this order: 0 to 4 are the toggles, each starting from its
        // current config flag, and 5 is the menu entry.
        settingsAdapter.addData(new OptionItem("按名称来排序", config.sortByName));
        settingsAdapter.addData(new OptionItem("显示隐藏文件", config.showHiddenFiles));
        settingsAdapter.addData(new OptionItem("应用关联图标", config.showAppIcon));
        settingsAdapter.addData(new OptionItem("允许多次粘贴", config.allowMultiPaste));
        settingsAdapter.addData(new OptionItem("关闭图片预览", config.closeImagePreview));

        // A menuGravity of 1 shows left and 2 shows right, while any other value shows centred.
        // The checked flag of this entry is always false, so only its title carries the setting.
        int menuValue = config.menuGravity;
        String menuTitle;
        if (menuValue == 1) {
            menuTitle = "文件菜单靠左";
        } else if (menuValue == 2) {
            menuTitle = "文件菜单靠右";
        } else {
            menuTitle = "文件菜单居中";
        }
        settingsAdapter.addData(new OptionItem(menuTitle, false));

        listView.setSelection(0);

        // 3. 绑定列表点击事件
        settingsAdapter.listener = new ListActions(10, this);

        // v_root in this layout must be a NestedScrollView to fit the field's type, or the
        // assignment fails at runtime.
        this.rootScroll = findViewById(R.id.v_root);

        // 4. 初始化 EditText
        apkEdit = findViewById(R.id.v_edit_apk);
        zipEdit = findViewById(R.id.v_edit_zip);
        imageEdit = findViewById(R.id.v_edit_image);
        videoEdit = findViewById(R.id.v_edit_video);
        musicEdit = findViewById(R.id.v_edit_music);
        txtEdit = findViewById(R.id.v_edit_txt);

        // 绑定列表和输入框的聚焦监听
        bindFocusListener(listView);
        bindFocusListener(apkEdit);
        bindFocusListener(imageEdit);
        bindFocusListener(videoEdit);
        bindFocusListener(txtEdit);
        bindFocusListener(musicEdit);
        bindFocusListener(zipEdit);

        // 5. 初始化数据回显
        apkEdit.setText(config.apkFileType);
        zipEdit.setText(config.zipFileType);
        imageEdit.setText(config.imageFileType);
        videoEdit.setText(config.videoFileType);
        musicEdit.setText(config.musicFileType);
        txtEdit.setText(config.txtFileType);

        // 6. 绑定按键监听
        apkEdit.setOnKeyListener(new KeyListener(this,0));
        // Each field gets a KeyListener with its own index: 0 apk, 1 zip, 2 image, 3 video, 4
        // music, 5 txt.
        zipEdit.setOnKeyListener(new KeyListener(this,1));
        imageEdit.setOnKeyListener(new KeyListener(this,2));
        videoEdit.setOnKeyListener(new KeyListener(this,3));
        musicEdit.setOnKeyListener(new KeyListener(this,4));
        txtEdit.setOnKeyListener(new KeyListener(this,5));
    }

    /**
     * 辅助方法：绑定聚焦监听。
     */
    public final void bindFocusListener(View view) {
        // A new FocusChangeListener with code 0 is built for each view, and every one points back
        // at this dialog.
        FocusChangeListener listener = new FocusChangeListener(0,this);
        view.setOnFocusChangeListener(listener);
    }

    @Override
    public final void dismiss() {
        // 关闭时保存各文件类型配置

        // 保存 apk
        String apkText = normalizeFileTypes(apkEdit);
        // Both the field and the store are updated. A putString that throws is ignored, so the
        // in-memory value can then differ from the stored one, and save() still runs.
        AppConfig.state.apkFileType = apkText;
        try {
            AppConfig.state.store.putString("mFileType_apk", apkText);
        } catch (Exception e) {
        }
        // save() runs after each file type, which makes six calls per dismiss.
        AppConfig.state.save();

        // 保存 zip
        String zipText = normalizeFileTypes(zipEdit);
        AppConfig.state.zipFileType = zipText;
        try {
            AppConfig.state.store.putString("mFileType_zip", zipText);
        } catch (Exception e) {
        }
        AppConfig.state.save();

        // 保存 image
        String imageText = normalizeFileTypes(imageEdit);
        AppConfig.state.imageFileType = imageText;
        try {
            AppConfig.state.store.putString("mFileType_image", imageText);
        } catch (Exception e) {
        }
        AppConfig.state.save();

        // 保存 video
        String videoText = normalizeFileTypes(videoEdit);
        AppConfig.state.videoFileType = videoText;
        try {
            AppConfig.state.store.putString("mFileType_video", videoText);
        } catch (Exception e) {
        }
        AppConfig.state.save();

        // 保存 music
        String musicText = normalizeFileTypes(musicEdit);
        AppConfig.state.musicFileType = musicText;
        try {
            AppConfig.state.store.putString("mFileType_music", musicText);
        } catch (Exception e) {
        }
        AppConfig.state.save();

        // 保存 txt
        String txtText = normalizeFileTypes(txtEdit);
        AppConfig.state.txtFileType = txtText;
        try {
            AppConfig.state.store.putString("mFileType_txt", txtText);
        } catch (Exception e) {
        }
        AppConfig.state.save();

        DecimalFormat format = NetworkInfo.decimalFormat;
        // NetworkInfo.instance is released only after all six types have been saved, and just
        // before the dialog closes.
        NetworkInfo.instance.release();
        super.dismiss();
    }
}
