/*
 * Builds a remote-driven settings screen from four focusable lists: a horizontal row of five
 * display modes, a row of three scopes, a seven-column app grid and a row of four hide modes. Each
 * option adapter gets an OptionSelectListener with its own code, and those listeners can reach the
 * shared index fields and pending-item list through the public fields. At the end of setup a
 * RestartAction runs on an IO thread, and its result is handed to a TaskCallback on the main
 * thread. An overlay layout starts hidden; when it is visible, the back key closes it and returns
 * focus to the app grid.
 */
package com.weltatro.appmanage.ui;

import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import action.RestartAction;

import adapter.AppAdapter;
import adapter.OptionAdapter;
import adapter.OptionItem;

import androidx.recyclerview.widget.RecyclerView;

import base.BaseActivity;

import com.dongge.manager.R;
import com.owen.tvrecyclerview.widget.TvRecyclerView;
import com.owen.tvrecyclerview.widget.V7GridLayoutManager;
import com.owen.tvrecyclerview.widget.V7LinearLayoutManager;

import app.dialog.InputDialog;
import app.dialog.TaskCallback;

import handler.ActivityHandler;

import java.util.ArrayList;

import listener.AppSelectListener;
import listener.BackKeyListener;
import listener.ClickListener;
import listener.HideBorderListener;
import listener.HideSelectListener;
import listener.OptionSelectListener;
import listener.ScopeSelectListener;
import listener.TabBorderListener;
import listener.TabSelectListener;

import io.reactivex.android.schedulers.AndroidSchedulers;

import io.reactivex.Observable;

import io.reactivex.schedulers.Schedulers;

public class ImmersiveActivity extends BaseActivity {

    public static final int defaultFlag = 0;
    public TextView tipText;
    public LinearLayout sectionTwo;
	public LinearLayout overlayLayout;

    public TvRecyclerView displayModeList;
    public OptionAdapter displayModeAdapter;
    public TvRecyclerView scopeList;
    public OptionAdapter scopeAdapter;
    public TvRecyclerView appList;
    public AppAdapter appAdapter;
    public TvRecyclerView hideModeList;
    public OptionAdapter hideModeAdapter;

	/**
	 * Shared list that starts empty and is reachable through the public field; it is final, so the
	 * reference never changes, only its contents.
	 */
	public final ArrayList pendingItems = new ArrayList();
	/**
	 * Bound to the main looper, so its messages are handled on the UI thread; postMessageDelayed
	 * sends through it.
	 */
	public final ActivityHandler messageHandler = new ActivityHandler(this, Looper.getMainLooper(), 14);

	/**
	 * Selected positions for the display-mode, scope and hide-mode rows, each starting at the
	 * first option.
	 */
	public int displayIndex = 0;
	public int scopeIndex = 0;
	public int hideIndex = 0;

	@Override
    public final int getLayoutId() {
        return R.layout.activity_immersive;
    }

    @Override
    public final void initViews() {
        new InputDialog(context, context);
		LinearLayout btn_return = (LinearLayout)findViewById(R.id.v_lay_return);
		// The return row handles both clicks and key events; its click listener gets code 0, while
		// the overlay's gets code 1.
		btn_return.setOnClickListener(new ClickListener(this, 0));
        btn_return.setOnKeyListener(new BackKeyListener());
        tipText = (TextView)findViewById(R.id.v_ts);
        sectionTwo = (LinearLayout)findViewById(R.id.v_lay2);
        overlayLayout = (LinearLayout)findViewById(R.id.v_lay3);
        overlayLayout.setOnClickListener(new ClickListener(this, 1));
        // The overlay starts hidden, so the first back press leaves the screen unless the overlay
        // has been made visible.
        overlayLayout.setVisibility(View.GONE);


        {
            displayModeList = findViewById(R.id.v_list_gn1);
            displayModeList.setLayoutManager(new V7LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
            displayModeAdapter = new OptionAdapter();
            displayModeList.setAdapter(displayModeAdapter);
            // The order of these items fixes the positions the listener sees: position 0 is the
            // default mode and position 4 the individual setting.
            displayModeAdapter.add(new OptionItem("默认模式", false));
            displayModeAdapter.add(new OptionItem("全屏模式", false));
            displayModeAdapter.add(new OptionItem("去状态栏", false));
            displayModeAdapter.add(new OptionItem("去导航栏", false));
            displayModeAdapter.add(new OptionItem("单独设置", false));
            displayModeAdapter.listener = new OptionSelectListener(this, 2);
            displayModeList.setOnItemListener(new TabSelectListener());
            displayModeList.setOnInBorderKeyEventListener(new TabBorderListener(this));
        }

        {
            scopeList = findViewById(R.id.v_list_gn2);
            scopeList.setLayoutManager(new V7LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
            scopeAdapter = new OptionAdapter();
            scopeList.setAdapter(scopeAdapter);
            scopeAdapter.add(new OptionItem("所有应用", false));
            scopeAdapter.add(new OptionItem("所有界面", false));
            scopeAdapter.add(new OptionItem("指定应用", false));
            scopeAdapter.listener = new OptionSelectListener(this, 3);
            scopeList.setOnItemListener(new ScopeSelectListener());
        }

        {
            appList = findViewById(R.id.v_list_app);
            // Seven columns, so an app at position 9 sits in row 1, column 2, counting from zero.
            appList.setLayoutManager(new V7GridLayoutManager(context, 7));
            appAdapter = new AppAdapter();
            appList.setAdapter(appAdapter);
            // The app grid reuses OptionSelectListener with code 1, while the hide-mode,
            // display-mode and scope adapters get codes 0, 2 and 3.
            appAdapter.listener = new OptionSelectListener(this, 1);
            appList.setOnItemListener(new AppSelectListener());
        }

        {
            hideModeList = findViewById(R.id.v_list_gn3);
            hideModeList.setLayoutManager(new V7LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
            hideModeAdapter = new OptionAdapter();
            hideModeList.setAdapter(hideModeAdapter);
            hideModeAdapter.add(new OptionItem("默认模式", false));
            hideModeAdapter.add(new OptionItem("全屏模式", false));
            hideModeAdapter.add(new OptionItem("隐藏状态", false));
            hideModeAdapter.add(new OptionItem("隐藏导航", false));
            hideModeAdapter.listener = new OptionSelectListener(this,0);
            hideModeList.setOnItemListener(new HideSelectListener());
            hideModeList.setOnInBorderKeyEventListener(new HideBorderListener());
        }

		// fromCallable runs the action's call on an IO thread, and observeOn moves delivery of its
		// result to the main thread so the callback can touch views.
		RestartAction runEvent = new RestartAction(17, this);
		Observable.fromCallable(runEvent).subscribeOn(Schedulers.io())
			.observeOn(AndroidSchedulers.mainThread())
			.subscribe(new TaskCallback(8, this));
    }

	@Override
    public final void onBackPressed() {
        // A visible overlay takes priority. Focus moves to the app grid before the overlay is
        // hidden, so focus does not stay on a view that is disappearing. Only when the overlay is
        // already hidden does default back handling run.
        if (overlayLayout.getVisibility() == View.VISIBLE) {
            appList.requestFocus();
            overlayLayout.setVisibility(View.GONE);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public final void onDestroy() {
        // The adapter is emptied before the base teardown so it no longer holds the app items;
        // System.gc() afterwards only requests a collection.
        this.appAdapter.setList(new ArrayList());
        super.onDestroy();
        System.gc();
    }
	

    /**
     * Debounces messages by removing any pending what-0 message before queuing the new one 668 ms
     * ahead. If three calls arrive within 668 ms, only the last string is delivered, once, 668 ms
     * after the last call.
     */
    public final void postMessageDelayed(String message) {
        messageHandler.removeMessages(0);
        Message obtain = Message.obtain();
        obtain.what = 0;
        obtain.obj = message;
        messageHandler.sendMessageDelayed(obtain, 668);
    }
}
