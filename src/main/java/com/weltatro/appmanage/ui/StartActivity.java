/*
 * Lists the apps that receive the boot-completed broadcast and hands a chosen one to the
 * privileged shell. initViews queries the package manager and sorts the receivers into system and
 * third-party lists by the system flag. Only the third-party receivers are shown, followed by a
 * blank trailing row. A click goes through AppClickListener, and startBootReceiver turns the
 * chosen receiver into a component string for a StartReceiverTask on the shared executor.
 */
package com.weltatro.appmanage.ui;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.widget.ProgressBar;

import adapter.StartAdapter;

import util.PrivilegedShell;
import listener.ButtonActions;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.DividerItemDecoration;

import base.BaseActivity;

import callback.ResultCallback;

import com.dongge.manager.R;
import com.owen.tvrecyclerview.widget.TvRecyclerView;
import com.owen.tvrecyclerview.widget.V7LinearLayoutManager;

import exec.Executors2;

import java.util.ArrayList;

import listener.AppBorderListener;
import listener.AppClickListener;
import listener.AppItemSelectListener;

import res.ResourceUtils;

import util.Dialogs;
import util.ShellRunner;
import util.StartReceiverTask;

public class StartActivity extends BaseActivity {

    public static final int requestCode = 0;
    public TvRecyclerView appList;
    public StartAdapter appAdapter;
    /**
     * Both lists are filled once in initViews; only the third-party list feeds the adapter.
     */
    public final ArrayList thirdPartyReceivers = new ArrayList();
    public final ArrayList systemReceivers = new ArrayList();

    @Override
    public final int getLayoutId() {
        return R.layout.activity_start;
    }

    @Override
    public final void initViews() {
        findViewById(R.id.v_btn_return).setOnClickListener(new ButtonActions(8, this));
        this.appAdapter = new StartAdapter();
        this.appList = findViewById(R.id.v_list_app);
        this.appList.setLayoutManager(new V7LinearLayoutManager(this.context, RecyclerView.VERTICAL, false));
        this.appList.setAdapter(this.appAdapter);
        // A divider drawable is drawn between the vertical rows.
        DividerItemDecoration decoration = new DividerItemDecoration(this.context, DividerItemDecoration.VERTICAL);
        decoration.setDrawable(ResourceUtils.getDrawable(this,R.drawable.divider));
        this.appList.addItemDecoration(decoration);

        Intent intent = new Intent("android.intent.action.BOOT_COMPLETED");
        // Split boot receivers into system apps and user-installed apps
        for (ResolveInfo resolveInfo : getPackageManager().queryBroadcastReceivers(intent, 512)) {
            // Bit 1 of the application flags is ApplicationInfo.FLAG_SYSTEM, so a set bit marks a
            // system app.
            if ((resolveInfo.activityInfo.applicationInfo.flags & 1) != 0) {
                this.systemReceivers.add(resolveInfo);
            } else {
                this.thirdPartyReceivers.add(resolveInfo);
            }
        }
        // The third-party receivers fill the adapter, and an empty ResolveInfo is then added as
        // one extra row at the end.
        this.appAdapter.setList(this.thirdPartyReceivers);
        this.appAdapter.add(new ResolveInfo());
        ((ProgressBar) findViewById(R.id.v_loading)).setVisibility(8);
        this.appAdapter.listener = new AppClickListener(this);
        this.appList.setOnItemListener(new AppItemSelectListener());
        this.appList.setOnInBorderKeyEventListener(new AppBorderListener());
    }
 
    /**
     * Builds the component string as package/class; for example, package a.b with receiver
     * a.b.BootReceiver gives "a.b/a.b.BootReceiver". When the privileged shell is available, a
     * ResultCallback for row i is attached to the shared runner before the task is queued, and z
     * is passed to the task unchanged. Otherwise only a dialog is shown and nothing runs.
     */
    public final void startBootReceiver(ResolveInfo resolveInfo, boolean z, int i) {
        String str = resolveInfo.activityInfo.packageName + "/" + resolveInfo.activityInfo.name;
		PrivilegedShell privilege = ShellRunner.instance;
        
        if (PrivilegedShell.isAvailable()) {
            privilege.resultCallback = new ResultCallback(i, 8, this);
            Executors2.executor.execute(new StartReceiverTask(privilege, str, z,1));
        } else {
	        Dialogs.show("你是怎么进入这里的？？？", false);
        }
    }
}
