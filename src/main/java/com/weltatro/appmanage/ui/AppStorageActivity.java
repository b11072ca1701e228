package com.weltatro.appmanage.ui;

import adapter.AppStorageAdapter;

import android.os.Looper;
import android.widget.LinearLayout;

import task.ThreadRunnable;
import app.dialog.ListActions;

import base.BaseActivity;

import com.dongge.manager.R;
import com.owen.tvrecyclerview.widget.TvRecyclerView;
import com.owen.tvrecyclerview.widget.V7LinearLayoutManager;

import app.dialog.InputDialog;

import handler.ActivityHandler;

import java.util.ArrayList;

import listener.StorageClickListener;
import listener.StorageListBorderListener;
import listener.StorageListItemListener;

public class AppStorageActivity extends BaseActivity
{
    public final ArrayList appItems = new ArrayList<>();
    public AppStorageAdapter appAdapter;
    public TvRecyclerView appListView;
    public InputDialog loadingView;
    /**
     * Bound to the main looper so that messages sent from the reading thread are handled on the UI
     * thread.
     */
    public final ActivityHandler refreshHandler = new ActivityHandler(this, Looper.getMainLooper(), 9);

    @Override
    public final int getLayoutId()
    {
        return R.layout.activity_app_storage;
    }

    @Override
    public final void initViews()
    {
        // The buttons below share one listener class. Its integer picks the action: 0 for return,
        // and 1 to 4 for the size, code, data and cache buttons.
        loadingView = new InputDialog(context, context);
        ((LinearLayout) findViewById(R.id.v_btn_return)).setOnClickListener(new StorageClickListener(this, 0));
        ((LinearLayout) findViewById(R.id.v_btn_size)).setOnClickListener(new StorageClickListener(this, 1));
        ((LinearLayout) findViewById(R.id.v_btn_size_code)).setOnClickListener(new StorageClickListener(this, 2));
        ((LinearLayout) findViewById(R.id.v_btn_size_data)).setOnClickListener(new StorageClickListener(this, 3));
        ((LinearLayout) findViewById(R.id.v_btn_size_cache)).setOnClickListener(new StorageClickListener(this, 4));
        appAdapter = new AppStorageAdapter();
        appListView = findViewById(R.id.v_list_app);
        appListView.setLayoutManager(new V7LinearLayoutManager(context, 1, false));
        appListView.setAdapter(appAdapter);
        appAdapter.listener = new ListActions(26, this);

        appListView.setOnItemListener(new StorageListItemListener());
        appListView.setOnInBorderKeyEventListener(new StorageListBorderListener());
        // The loading message is shown before the worker starts, so it is already visible while
        // the list is read.
        loadingView.showWithTitle("读取中");
        // Started last, once the adapter and listeners are attached.
        new Thread(new ThreadRunnable(20, this)).start();
    }
}
