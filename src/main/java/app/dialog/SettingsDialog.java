/*
 * Settings dialog holding the ADB port field, a background picker, a bar-style picker and a grid
 * of on/off options, all loaded from AppConfig.state in onCreate. The two pickers share
 * OptionSelectListener, which writes back backgroundMode and barMode, and the check grid uses
 * CheckOptionListener. On dismiss the port is saved and the ADB connection is restarted if the
 * port changed, and the EventBus registration made in onCreate is removed.
 */
package app.dialog;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.Window;
import android.widget.EditText;

import com.dongge.manager.R;
import com.owen.tvrecyclerview.widget.TvRecyclerView;
import com.owen.tvrecyclerview.widget.V7GridLayoutManager;
import com.owen.tvrecyclerview.widget.V7LinearLayoutManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.common.AdbConnection;
import util.AppConfig;
import util.ConfigState;
import adapter.OptionAdapter;
import app.list.ChoiceAdapter;
import adapter.OptionItem;
import app.recycler.RecyclerAdapter;
import collections.ListUtils;
import app.widget.EditFocusListener;

public final class SettingsDialog extends BaseDialog
{
    /**
     * Index of the selected background option, 0 to 4, kept in step with AppConfig.state by
     * OptionSelectListener.
     */
    public int backgroundMode;
    /**
     * Index of the selected bar option; stays 0 on API levels below 21, where that list is hidden.
     */
    public int barMode;
    public EditText portEdit;
    public final Context context;
    public final Activity activity;
    /**
     * The activity's window, not the dialog's; background choices are applied to it.
     */
    public final Window window;

    public SettingsDialog(Activity activity, Context context) {
        super(activity, context, 0, 1);
        this.setContentView(R.layout.dialog_set);
        this.context = context;
        this.activity = activity;
        this.window = activity.getWindow();
    }

    @Override
    public final void dismiss() {
        String text = this.portEdit.getText().toString().trim();
        // A blank field falls back to 5555 before it is compared with the stored port.
        if (text.isEmpty()) {
            text = "5555";
        }
        ConfigState config = AppConfig.state;
        // When the port is unchanged there is no save and no reconnect, e.g. stored 5555 with a
        // blank field. When it differs, reconnect runs even if storing fails inside the try.
        if (config.adbPort != Integer.valueOf(text).intValue()) {
            try {
                int parsed = Integer.parseInt(text);
                config.adbPort = parsed;
                try {
                    config.store.putInt("mAdbPort", parsed);
                } catch (Exception ignored) {
                }
                config.save();
            } catch (Exception ignored) {
            }
            AdbConnection.instance.reconnect(null);
        }
        // Paired with the register call in onCreate.
        EventBus.getDefault().unregister(this);
        super.dismiss();
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The isRegistered check avoids registering twice, which EventBus rejects with an
        // exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        this.portEdit = (EditText) findViewById(R.id.et_adbPort);
        ConfigState config = AppConfig.state;
        this.portEdit.setText("" + config.adbPort);
        this.portEdit.setOnFocusChangeListener(new EditFocusListener(1, context));
        this.portEdit.setOnKeyListener(new PortKeyListener(2, this));
        TvRecyclerView backgroundList = (TvRecyclerView) findViewById(R.id.v_list1);
        backgroundList.setLayoutManager(new V7LinearLayoutManager(context, 0, false));
        ChoiceAdapter backgroundAdapter = new ChoiceAdapter();
        backgroundList.setAdapter(backgroundAdapter);
        backgroundAdapter.addItem(new OptionItem("一"));
        backgroundAdapter.addItem(new OptionItem("二"));
        backgroundAdapter.addItem(new OptionItem("三"));
        backgroundAdapter.addItem(new OptionItem("四"));
        backgroundAdapter.addItem(new OptionItem("五"));
        this.backgroundMode = config.appBackground;
        // The stored index selects which row starts marked, so it must lie within the five
        // options.
        OptionItem item = (OptionItem) ListUtils.get(this.backgroundMode, backgroundAdapter.data);
        item.selected = true;
        backgroundAdapter.setItem(this.backgroundMode, item);
        backgroundAdapter.listener = new OptionSelectListener(this, backgroundAdapter, 1);
        TvRecyclerView barList = (TvRecyclerView) findViewById(R.id.v_list2);
        // Below API 21 the bar list and its label are hidden with GONE.
        if (Build.VERSION.SDK_INT < 21) {
            barList.setVisibility(8);
            this.findViewById(R.id.v_ts_dhl).setVisibility(8);
        } else {
            barList.setLayoutManager(new V7LinearLayoutManager(context, 0, false));
            ChoiceAdapter barAdapter = new ChoiceAdapter();
            barList.setAdapter(barAdapter);
            barAdapter.addItem(new OptionItem("全屏"));
            barAdapter.addItem(new OptionItem("半透"));
            barAdapter.addItem(new OptionItem("全透"));
            barAdapter.addItem(new OptionItem("无状态"));
            barAdapter.addItem(new OptionItem("全透2"));
            this.barMode = config.barMode;
            item = (OptionItem) ListUtils.get(this.barMode, barAdapter.data);
            item.selected = true;
            barAdapter.setItem(this.barMode, item);
            barAdapter.listener = new OptionSelectListener(this, barAdapter, 0);
        }
        TvRecyclerView checkList = (TvRecyclerView) findViewById(R.id.v_list_check);
        // Three-column grid; each option starts from its current config flag.
        checkList.setLayoutManager(new V7GridLayoutManager(context, 3));
        RecyclerAdapter checkAdapter = new OptionAdapter();
        checkList.setAdapter(checkAdapter);
        checkAdapter.addItem(new OptionItem("车机显示主页键", config.showHomeKey));
        // Checked whenever a password is set, meaning the stored password is non-empty.
        checkAdapter.addItem(new OptionItem("使用需密码验证", !config.password.isEmpty()));
        checkAdapter.addItem(new OptionItem("按返回键不关闭", config.backKeepsOpen));
        checkAdapter.addItem(new OptionItem("不使用root模式", config.noRootMode));
        checkAdapter.addItem(new OptionItem("禁用命令式安装", config.disableCommandInstall));
        checkAdapter.listener = new CheckOptionListener(this, checkAdapter, checkList);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveMsg(String str) {
    }
}
