/*
 * Settings dialog for the menu. It loads the icon quality, two switches and the list of menu
 * entries from AppConfig.state, and hands the confirm check to OptionClickListener. Views are
 * looked up in onCreate, so the fields stay null until the dialog has been created. It registers
 * with EventBus in onCreate and unregisters in dismiss, so the two calls come in pairs.
 */
package app.dialog;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import listener.ButtonActions;

import com.dongge.manager.R;
import com.owen.tvrecyclerview.widget.TvRecyclerView;
import com.owen.tvrecyclerview.widget.V7LinearLayoutManager;

import adapter.OptionAdapter;
import util.AppConfig;
import util.ConfigState;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public final class MenuSetDialog extends BaseDialog {

    /**
     * Copy of state.quality taken in onCreate; only the values 0 to 4 map to a label.
     */
    public int quality = 0;
    public OptionAdapter adapter;
    public TextView confirmButton;
    public CheckBox directionBox;
    public CheckBox gravityBox;
    public ConstraintLayout iconModeLayout;
    public TextView iconModeText;
    public TvRecyclerView list;

    public MenuSetDialog(Activity activity, Context context) {
        super(activity, context, R.layout.dialog_menu_set, 0);
    }

    @Override
    public final void dismiss() {
        EventBus.getDefault().unregister(this);
        super.dismiss();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);

        iconModeLayout = findViewById(R.id.v_btn_icoMode);
        iconModeText = findViewById(R.id.v_btn_icoMode_text);
        directionBox = findViewById(R.id.v_checkBox_direction);
        gravityBox = findViewById(R.id.v_checkBox_gravity);
        list = findViewById(R.id.v_list);
        confirmButton = findViewById(R.id.v_btn_yes);

        iconModeLayout.requestFocus();
        iconModeLayout.setOnClickListener(new ButtonActions(5, this));
        // Kind 0 sends clicks on the direction box to OptionClickListener's direction branch.
        directionBox.setOnClickListener(new OptionClickListener(this,0));

        ConfigState state = AppConfig.state;

        quality = state.quality;

        // Any quality value outside 0 to 4 leaves the label empty.
        String title = "";
        // Each label reads "switch icon quality", with low, medium, high, 2K or 4K in the
        // brackets.
        if (quality == 0) title = "切换图标质量(低)";
        else if (quality == 1) title = "切换图标质量(中)";
        else if (quality == 2) title = "切换图标质量(高)";
        else if (quality == 3) title = "切换图标质量(2K)";
        else if (quality == 4) title = "切换图标质量(4K)";

        iconModeText.setText(title);
        directionBox.setChecked(state.directionEnabled);
        gravityBox.setChecked(state.gravityEnabled);

        // OptionClickListener reads adapter.data and their checked flags, so the items must be
        // set before confirm is clicked.
        adapter = new OptionAdapter();
        adapter.setList(state.getMenuItems());
        // Orientation 1 is vertical, and the list is not reversed.
        list.setLayoutManager(new V7LinearLayoutManager(appContext, 1, false));
        list.setAdapter(adapter);
        adapter.listener = new ListActions(15, this);

        // Any kind other than 0 runs the confirm branch, which checks the selected entries.
        confirmButton.setOnClickListener(new OptionClickListener(this,1));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveMsg(String event) {
    }
}
