package com.weltatro.appmanage.ui;

import adapter.AppAdapter;
import adapter.MenuAdapter;
import adapter.OptionItem;

import util.PrivilegedShell;

import base.BaseActivity;

import com.dongge.manager.R;
import com.owen.tvrecyclerview.widget.TvRecyclerView;
import com.owen.tvrecyclerview.widget.V7GridLayoutManager;
import com.owen.tvrecyclerview.widget.V7LinearLayoutManager;

import util.AppConfig;

import listener.AppActivityClickListener;
import listener.AppListBorderListener;
import listener.AppListItemListener;
import listener.MenuListBorderListener;
import listener.MenuListItemListener;

public class AppActivity extends BaseActivity
{
	 
	public AppAdapter appAdapter;
	 
	public TvRecyclerView appListView;

	public MenuAdapter gnAdapter;
	 
	public TvRecyclerView gnListView;

	@Override
	public final int getLayoutId()
	{
		return R.layout.activity_app;
	}

	@Override
	public final void initViews()
	{
		// 第一个列表
		appAdapter = new AppAdapter();
		appListView = findViewById(R.id.v_list_app);
		// The app grid shows six columns per row.
		appListView.setLayoutManager(new V7GridLayoutManager(context, 6));
		appListView.setAdapter(appAdapter);
		for (int i = 0; i < AppConfig.state.installedApps.size(); i++)
		{
			// Entries whose name is null are skipped, so a grid position need not match the index
			// in AppConfig.state.installedApps.
			if (AppConfig.state.installedApps.get(i).name != null)
			{
				appAdapter.addItem(AppConfig.state.installedApps.get(i));
			}
		}
		// The second argument tells the shared click listener which list fired: 0 for the app
		// grid, 1 for the menu.
		appAdapter.listener = new AppActivityClickListener(this, 0);

		appListView.setOnItemListener(new AppListItemListener());
		appListView.setOnInBorderKeyEventListener(new AppListBorderListener());
		// 第二个列表
		gnAdapter = new MenuAdapter();
		gnListView = findViewById(R.id.v_list_gn);
		// Orientation 1 is vertical, and the list is not reversed.
		gnListView.setLayoutManager(new V7LinearLayoutManager(context, 1, false));
		gnListView.setAdapter(gnAdapter);
		gnAdapter.addItem(new OptionItem("全选", true));
		gnAdapter.addItem(new OptionItem("不选", false));
		gnAdapter.addItem(new OptionItem("卸载", false));
		gnAdapter.addItem(new OptionItem("提取", false));
		gnAdapter.addItem(new OptionItem("缓存", false, !PrivilegedShell.isAvailable()));
		gnAdapter.addItem(new OptionItem("重置", false, !PrivilegedShell.isAvailable()));
		gnAdapter.addItem(new OptionItem("返回", false));
		gnAdapter.listener = new AppActivityClickListener(this, 1);

		gnListView.setOnItemListener(new MenuListItemListener());
		gnListView.setOnInBorderKeyEventListener(new MenuListBorderListener());
		// Focus starts on the first menu entry rather than the app grid. The selection is set
		// before focus is requested.
		gnListView.setSelection(0);
		gnListView.requestFocus();
	}
}
