/*
 * Shows memory figures and a process list next to a two-entry side menu. initViews records the
 * start time, builds both lists, focuses the menu and then calls loadMemoryInfo. That method
 * parses /proc/meminfo into the memory text. When the privileged shell is available, it also
 * queues work on the shared executor with a RunClickListener as the memory callback. The process
 * list, the menu and that callback all use RunClickListener, with codes 0, 2 and 1.
 */
package com.weltatro.appmanage.ui;

import android.util.Log;
import android.widget.TextView;

import adapter.MenuAdapter;
import adapter.OptionItem;
import adapter.ProcessAdapter;

import task.QueuedRunnable;
import util.PrivilegedShell;
import androidx.recyclerview.widget.RecyclerView;

import base.BaseActivity;

import com.dongge.manager.R;
import com.owen.tvrecyclerview.widget.TvRecyclerView;
import com.owen.tvrecyclerview.widget.V7LinearLayoutManager;

import app.dialog.InputDialog;

import exec.Executors2;

import java.util.Iterator;
import java.util.regex.Pattern;

import listener.MenuBorderListener;
import listener.ProcessBorderListener;
import listener.AppItemSelectListener;
import listener.RunClickListener;

import util.ShellRunner;

public class RunActivity extends BaseActivity {

    public static final int maxItems = 0;
	public ProcessAdapter processAdapter;
    public TvRecyclerView menuList;
    public MenuAdapter menuAdapter;
    public TextView memoryText;
    public final Pattern processPattern = Pattern.compile("([0-9]{1,}).*?:(.*?)\\(pid([0-9]{1,})");
    public TvRecyclerView processList;
    public String packageName = "";
    /**
     * Set in initViews and compared in loadMemoryInfo; a load that starts more than 8000 ms later
     * sets loadTimedOut.
     */
    public long startTime = 0;
    public InputDialog memoryLoader;
    public boolean loadTimedOut = false;

	@Override
    public final int getLayoutId() {
        return R.layout.activity_run;
    }
	
    
    @Override
    public final void initViews() {
        System.gc();
        startTime = System.currentTimeMillis();
        this.packageName = this.context.getPackageName();
        this.memoryLoader = new InputDialog(this.context, this.context);
        this.processAdapter = new ProcessAdapter();
        this.processList = findViewById(R.id.v_list_app);
        this.processList.setLayoutManager(new V7LinearLayoutManager(this.context, RecyclerView.VERTICAL, false));
        this.processList.setAdapter(this.processAdapter);
        this.processAdapter.listener = new RunClickListener(this, 0);
        this.processList.setOnItemListener(new AppItemSelectListener());
        this.processList.setOnInBorderKeyEventListener(new ProcessBorderListener());
        this.memoryText = findViewById(R.id.v_text);
        this.menuAdapter = new MenuAdapter();
        this.menuList = findViewById(R.id.v_list_gn);
        this.menuList.setLayoutManager(new V7LinearLayoutManager(this.context, RecyclerView.VERTICAL, false));
        this.menuList.setAdapter(this.menuAdapter);
        // The first entry is the only one created with the true flag, and it is the one selected
        // and focused below.
        this.menuAdapter.add(new OptionItem("返回", true));
        this.menuAdapter.add(new OptionItem("刷新", false));
        this.menuAdapter.listener = new RunClickListener(this,2);
        this.menuList.setOnItemListener(new AppItemSelectListener());
        this.menuList.setOnInBorderKeyEventListener(new MenuBorderListener());
        this.menuList.setSelection(0);
        this.menuList.requestFocus();
        // Called last because it writes into memoryText, which must already be looked up.
        loadMemoryInfo();
    }

    public final void loadMemoryInfo() {
        // The loading dialog appears only when the privileged shell is available, the same
        // condition under which the work below is queued.
        if (PrivilegedShell.isAvailable()) this.memoryLoader.showWithTitle("获取中");
        if (System.currentTimeMillis() - this.startTime > 8000) {
            this.loadTimedOut = true;
        }
        try {
            String str = "";
			String str2 = null, str3 = null, str4 = null, str5 = null;
			// Each meminfo line is trimmed and matched by key. For a line like "MemTotal:
			// 2048000 kB", cutting from after the colon to the last space and trimming gives
			// "2048000".
			Iterator iterator = Executors2.exec("cat /proc/meminfo").getResult().lines().iterator();
			while (iterator.hasNext()) {
				String line = ((String) iterator.next()).trim();
				Log.e("输出", line);
                if (line.contains("MemTotal")) {
                    str2 = (line.substring(line.indexOf(":") + 1, line.lastIndexOf(" "))).trim();
                } else if (line.contains("MemAvailable")) {
                    str3 = (line.substring(line.indexOf(":") + 1, line.lastIndexOf(" "))).trim();
                } else if (line.contains("SwapTotal")) {
                    str4 = (line.substring(line.indexOf(":") + 1, line.lastIndexOf(" "))).trim();
                } else if (line.contains("SwapFree")) {
                    str5 = (line.substring(line.indexOf(":") + 1, line.lastIndexOf(" "))).trim();
                }
            }
			
			// Used memory is total minus available, for example 2048000 - 524288 = 1523712 kB,
			// shown as 1.45G. If any of the four keys is absent, its string stays null and
			// Double.parseDouble throws. The catch below then logs the error and leaves the text
			// unchanged.
			str="系统内存："+formatBytes(Double.parseDouble(str2))+"   已使用："+formatBytes(Double.parseDouble(str2)-Double.parseDouble(str3))+"   剩余："+formatBytes(Double.parseDouble(str3));
			str+="\n虚拟内存："+formatBytes(Double.parseDouble(str4))+"   已使用："+formatBytes(Double.parseDouble(str4)-Double.parseDouble(str5))+"   剩余："+formatBytes(Double.parseDouble(str5));
			
			this.memoryText.setText(str);
        } catch (Exception e) {
            Log.e("输出", e + "");
        }
		PrivilegedShell runner = ShellRunner.instance;
		if (PrivilegedShell.isAvailable()){
			// The callback is attached before the runnable is queued, so it is in place before the
			// queued work can run on the executor.
			runner.memoryCallback = new RunClickListener(this, 1);
			Executors2.executor.execute(new QueuedRunnable(20, runner));
		}
        
    }

 

	
	/**
	 * Takes a size in the kB units of /proc/meminfo and picks a unit by magnitude. 512 gives
	 * "512.00k", 524288 gives 524288/1024 = "512.00M", and 2048000 gives 2048000/1048576 =
	 * "1.95G". String.format uses the default locale, so the decimal separator can vary.
	 */
	public static String formatBytes(double bit) { 
        if (bit < 1024) {
            return String.format("%.2f", bit) + "k";
		}
        if (bit < 1048576.0) {
            return String.format("%.2f", bit / 1024.0) + "M";
        }
        return String.format("%.2f", bit / 1048576.0) + "G";
    }
}
