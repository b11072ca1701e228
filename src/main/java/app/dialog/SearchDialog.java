/*
 * Builds the search options dialog: sort order, hidden-file and Android data checkboxes, a row of
 * storage partitions and a five-column grid of search types. Initial states come from
 * AppConfig.state, StorageHelper.storage and NetworkInfo.instance. Partition picks go to
 * SearchCallback selector 1 and type picks to selector 0. Sort changes are written back by
 * SortOrderListener.
 */
package app.dialog;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.dongge.manager.R;
import com.owen.tvrecyclerview.widget.TvRecyclerView;
import com.owen.tvrecyclerview.widget.V7GridLayoutManager;
import com.owen.tvrecyclerview.widget.V7LinearLayoutManager;

import java.text.DecimalFormat;

import app.adapter.PartitionAdapter;
import app.adapter.StorageItem;
import app.adapter.TextAdapter;
import util.AppConfig;
import util.ConfigState;
import util.StorageHelper;
import util.NetworkInfo;
import app.filebrowser.FileBrowser;
import app.focus.BorderKeyHandler;

public final class SearchDialog extends BaseDialog {
    public CheckBox androidDataBox;
    public CheckBox hideFileBox;
    public TvRecyclerView partitionList;
    public PartitionAdapter partitionAdapter;
    public final FileBrowser sortConfig;
    public RadioButton nameRadio;
    public TvRecyclerView typeList;
    public TextAdapter typeAdapter;

    public SearchDialog(Activity activity, Context context, FileBrowser sortConfig) {
        super(activity, context, R.layout.dialog_search, 0);
        this.sortConfig = sortConfig;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.nameRadio = (RadioButton) this.findViewById(R.id.v_radio_name);
        RadioButton timeRadio = (RadioButton) this.findViewById(R.id.v_radio_time);

        ConfigState state = AppConfig.state;
        // The radios are set before the group's listener is attached below. So restoring the saved
        // order does not trigger a write through SortOrderListener.
        if (state.sortByName) {
            timeRadio.setChecked(false);
            this.nameRadio.setChecked(true);
        } else {
            timeRadio.setChecked(true);
            this.nameRadio.setChecked(false);
        }

        this.hideFileBox = (CheckBox) this.findViewById(R.id.v_checkBox_incHideFile);
        this.androidDataBox = (CheckBox) this.findViewById(R.id.v_checkBox_incAndroidData);
        DecimalFormat decimalFormat = NetworkInfo.decimalFormat;
        // The values 0 and 8 are View.VISIBLE and View.GONE, so the Android data option only
        // appears when NetworkInfo enables it.
        this.androidDataBox.setVisibility(NetworkInfo.instance.showAndroidData ? 0 : 8);
        ((RadioGroup) this.findViewById(R.id.v_radioGroup)).setOnCheckedChangeListener(new SortOrderListener());
        this.partitionList = (TvRecyclerView) this.findViewById(R.id.v_list_parti);
        this.partitionList.setLayoutManager(new V7LinearLayoutManager(this.appContext, 0, false));
        this.partitionAdapter = new PartitionAdapter();
        StorageHelper deviceState = StorageHelper.storage;
        // Internal storage comes first when its path is non-empty. Each USB path is then appended
        // in the order of state.usbPaths. With no internal path and no USB paths, the list is
        // empty.
        if (!deviceState.getInternalPath().isEmpty()) {
            this.partitionAdapter.add(new StorageItem("内部存储", 0, deviceState.getInternalPath(), true));
        }
        for (String path : state.usbPaths) {
            this.partitionAdapter.add(new StorageItem("U盘", 0, path, false));
        }
        this.partitionList.setAdapter(this.partitionAdapter);
        this.partitionAdapter.listener = new SearchCallback(this, 1);
        // with only internal storage there is nothing to choose
        if (!deviceState.getInternalPath().isEmpty() && this.partitionAdapter.getItemCount() == 1) {
            this.partitionList.setVisibility(View.GONE);
            this.findViewById(R.id.v_text).setVisibility(View.GONE);
        }
        this.typeList = (TvRecyclerView) this.findViewById(R.id.v_list);
        this.typeAdapter = new TextAdapter();
        // Ten search types in five columns form two rows of five. The first entry is selected by
        // default.
        this.typeList.setLayoutManager(new V7GridLayoutManager(this.appContext, 5));
        this.typeAdapter.add("安装包");
        this.typeAdapter.add("图片");
        this.typeAdapter.add("视频");
        this.typeAdapter.add("音乐");
        this.typeAdapter.add("文档");
        this.typeAdapter.add("压缩包");
        this.typeAdapter.add("关键字");
        this.typeAdapter.add(">10M");
        this.typeAdapter.add(">100M");
        this.typeAdapter.add("两天内");
        this.typeList.setAdapter(this.typeAdapter);
        this.typeList.setSelection(0);
        this.typeAdapter.listener = new SearchCallback(this, 0);
        this.typeList.setOnInBorderKeyEventListener(new BorderKeyHandler(5));
        this.typeList.setOnItemListener(new SearchItemListener());
    }
}
