package com.weltatro.appmanage.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.owen.tvrecyclerview.widget.TvRecyclerView;
import com.owen.tvrecyclerview.widget.V7GridLayoutManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import action.RestartAction;
import adapter.AppGridAdapter;
import adapter.AppItem;
import app.dialog.AppInfoDialog;
import app.dialog.DialogCallback;
import app.recycler.ItemClickListener;
import app.recycler.RecyclerAdapter;
import event.MessageEvent;
import listener.AppGridSelectListener;
import util.AppConfig;

/** The launcher's page 我的应用: installedApps in their moveApp order, as many columns as the style picks. */
public class AppsFragment extends Fragment implements ItemClickListener {

    public final AppGridAdapter adapter = new AppGridAdapter();
    public TvRecyclerView grid;

    /** Style 1 has MoreAppActivity's 5 columns, each next style one more. */
    public static int columns() {
        return AppConfig.state.style + 4;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        grid = new TvRecyclerView(requireContext());
        grid.mHorizontalSpacingWithMargins = grid.mVerticalSpacingWithMargins = (int) (16 * AppConfig.state.density);
        grid.setOnItemListener(new AppGridSelectListener());
        grid.setAdapter(adapter);
        adapter.listener = adapter.longClickListener = this;
        onReceiveMsg("style");
        onReceiveMsg(new MessageEvent(2));
        EventBus.getDefault().register(this);
        return grid;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveMsg(String event) {
        if (event.equals("style")) grid.setLayoutManager(new V7GridLayoutManager(requireContext(), columns()));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveMsg(MessageEvent event) {
        if (event.type == 2) adapter.setList(AppConfig.state.installedApps);
    }

    @Override
    public void onItemClick(RecyclerAdapter adapter, View view, int position) {
        open(position, AppConfig.state.clickApp);
    }

    @Override
    public boolean onItemLongClick(RecyclerAdapter adapter, View view, int position) {
        open(position, false);
        return true;
    }

    /** Starts the app as the dialog's 启动 does, or opens its AppInfoDialog with the full action set. */
    private void open(int position, boolean launch) {
        AppInfoDialog dialog = new AppInfoDialog(requireActivity(), requireActivity(), position, (AppItem) adapter.data.get(position), 0,
                new RestartAction(18, requireActivity()));
        if (launch) new DialogCallback(dialog, 1).launch();
        else dialog.show();
    }
}
