/*
 * Shows the installed apps from AppConfig.state as a five-column grid, opens an AppInfoDialog for
 * a chosen item, and reloads the grid when a MessageEvent of type 2 arrives. The activity
 * subscribes to the default EventBus in initViews and unsubscribes in onDestroy, so events are
 * handled only while the screen exists. ThreadMode.MAIN makes the handler run on the main thread,
 * where the adapter can be changed.
 */
package com.weltatro.appmanage.ui;

import android.os.Looper;

import action.RestartAction;

import adapter.AppGridAdapter;
import adapter.AppItem;

import listener.ButtonActions;

import base.BaseActivity;

import collections.ListUtils;

import com.dongge.manager.R;
import com.owen.tvrecyclerview.widget.TvRecyclerView;
import com.owen.tvrecyclerview.widget.V7GridLayoutManager;

import app.dialog.AppInfoDialog;

import event.MessageEvent;

import handler.ActivityHandler;

import listener.AppGridBorderListener;
import listener.AppGridClickListener;
import listener.AppGridSelectListener;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import util.AppConfig;
import util.ConfigState;

public class MoreAppActivity extends BaseActivity {

    public static final int requestCode = 0;
    public AppGridAdapter appGridAdapter;
    public TvRecyclerView appGridView;

    public MoreAppActivity() {
        new ActivityHandler(this, Looper.getMainLooper(), 15);
    }

	@Override
    public final int getLayoutId() {
        return R.layout.activity_more_app;
    }

    @Override
    public final void initViews() {
		EventBus.getDefault().register(this);
        findViewById(R.id.v_btn_return).setOnClickListener(new ButtonActions(7, this));
        appGridView = findViewById(R.id.v_geren_appList);
        appGridView.setHasFixedSize(true);
		ConfigState config = AppConfig.state;
        // Gaps scale with screen density: at density 2.0 the horizontal spacing is 42 px and the
        // vertical 32 px, and the int cast drops any fraction.
        appGridView.mHorizontalSpacingWithMargins = (int) (21.0f * config.density);
        appGridView.mVerticalSpacingWithMargins = (int) (config.density * 16.0f);
        appGridView.setLayoutManager(new V7GridLayoutManager(this.context, 5));
		
        appGridAdapter = new AppGridAdapter();
        // The adapter takes the installed-app list from the shared config state, the same source
        // that is read again on type-2 events.
        appGridAdapter.setList(config.installedApps);
        appGridView.setAdapter(appGridAdapter);
        appGridView.setOnItemListener(new AppGridSelectListener());
        appGridView.setOnInBorderKeyEventListener(new AppGridBorderListener());
		
        // Long clicks and normal clicks each get their own AppGridClickListener instance bound to
        // this activity.
        appGridAdapter.longClickListener = new AppGridClickListener(this);
        appGridAdapter.listener = new AppGridClickListener(this);
        // Selecting position 0 and requesting focus lets the remote start on the first app.
        appGridView.setSelection(0);
        appGridView.requestFocus();
    }

    /**
     * Takes adapter position i and fetches that AppItem through ListUtils.get. It passes both the
     * position and the item to the dialog together with a RestartAction, then selects and focuses
     * the dialog's first action so the remote lands on it.
     */
    public final void showAppDialog(int i) {
        String label = ((AppItem) ListUtils.get(i, appGridAdapter.data)).name;
        AppInfoDialog appInfoDialog = new AppInfoDialog(context, context, i, (AppItem) ListUtils.get(i, appGridAdapter.data), 2 , new RestartAction(18,this));
        appInfoDialog.show();
        appInfoDialog.actionList.setSelection(0);
        appInfoDialog.actionList.requestFocus();
    }

	@Override
    public final void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveMsg(MessageEvent event) {
        // Only event type 2 reloads; the list is read again from AppConfig.state so the grid
        // reflects its current contents.
        if (event.type == 2) {
            appGridAdapter.setList(AppConfig.state.installedApps);
        }
    }
}
