package com.weltatro.appmanage.ui;

import android.content.Intent;
import android.view.KeyEvent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import app.filebrowser.FileBrowserFragment;
import app.filebrowser.FileManagerFragment;
import base.BaseActivity;

import com.dongge.manager.R;
import com.owen.tvrecyclerview.widget.TvRecyclerView;
import com.owen.tvrecyclerview.widget.V7LinearLayoutManager;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;

import adapter.MenuAdapter;
import adapter.OptionItem;
import app.dialog.DeviceInfoDialog;
import app.dialog.LoadingDialog;
import app.dialog.MenuSetDialog;
import app.dialog.SettingsDialog;
import app.dialog.StartPasswordDialog;
import event.MessageEvent;
import io.reactivex.Completable;
import io.reactivex.schedulers.Schedulers;
import util.AppConfig;

/** The launcher: the menu over the file pages. */
public class MainActivity extends BaseActivity {

    private static final String[][] SCREENS = {{"应用管理", "MoreAppActivity"}, {"批量管理", "AppActivity"},
            {"应用空间", "AppStorageActivity"}, {"自启管理", "StartActivity"}, {"进程管理", "RunActivity"},
            {"沉浸模式", "ImmersiveActivity"}, {"命令终端", "ShellActivity"}, {"垃圾清理", "CleanActivity"},
            {"隐私政策", "PrivacyActivity"}};

    public final ArrayList<Fragment> pages = new ArrayList<>();
    public TvRecyclerView menuList;
    public MenuAdapter menuAdapter;
    public ViewPager pager;

    @Override
    public final int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public final void initViews() {
        menuList = findViewById(R.id.v_menu);
        pager = findViewById(R.id.v_Pager);
        pages.add(new FileManagerFragment());
        pages.add(new FileBrowserFragment());
        pages.add(new AppsFragment());
        pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @Override
            public Fragment getItem(int position) {
                return pages.get(position);
            }

            @Override
            public int getCount() {
                return pages.size();
            }
        });
        menuAdapter = new MenuAdapter();
        menuList.setLayoutManager(new V7LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        menuList.setAdapter(menuAdapter);
        for (OptionItem item : AppConfig.state.getMenuItems()) {
            if (item.selected) menuAdapter.addItem(new OptionItem(item.name));
        }
        // a car screen has no home button: 车机显示主页键 gives the menu one
        if (AppConfig.state.showHomeKey) menuAdapter.addItem(new OptionItem("主页"));
        menuAdapter.listener = (adapter, view, position) -> open(((OptionItem) adapter.data.get(position)).name);
        menuList.requestFocus();
        // full-screen dialogs take the height below the status bar
        pager.post(() -> AppConfig.state.pagerHeight = pager.getHeight() + (AppConfig.state.hideMenu ? 0 : menuList.getHeight()));
        Completable.fromAction(() -> AppConfig.state.loadApps(getApplicationContext())).subscribeOn(Schedulers.io())
                .subscribe(() -> EventBus.getDefault().post(new MessageEvent(2)), Throwable::printStackTrace);
        if (!AppConfig.state.password.isEmpty()) {
            new StartPasswordDialog(this, false, ok -> {
                if (!ok) finish();
            }).show();
        }
    }

    public void open(String entry) {
        for (String[] screen : SCREENS) {
            if (screen[0].equals(entry)) {
                startActivity(new Intent().setClassName(this, "com.weltatro.appmanage.ui." + screen[1]));
                return;
            }
        }
        switch (entry) {
            case "文件管理":
                pager.setCurrentItem(0);
                break;
            case "文件下载":
                pager.setCurrentItem(1);
                break;
            case "我的应用":
                pager.setCurrentItem(2);
                break;
            case "主页":
                startActivity(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                break;
            case "内存清理":
                new LoadingDialog(this, this, false).show();
                break;
            case "设备信息":
                new DeviceInfoDialog(this, this).show();
                break;
            case "系统设置":
                new SettingsDialog(this, this).show();
                break;
            case "栏目设置":
                new MenuSetDialog(this, this).show();
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // from the top menu the menu key reaches the menu settings even with their entry hidden
        if (keyCode == KeyEvent.KEYCODE_MENU && menuList.hasFocus()) {
            open("栏目设置");
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // on a page it opens the menu of the focused row
        if (keyCode == KeyEvent.KEYCODE_MENU && !menuList.hasFocus()) EventBus.getDefault().post("放开菜单键");
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        if (!AppConfig.state.backKeepsOpen) super.onBackPressed();
    }
}
