package com.weltatro.appmanage.ui;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.filebrowser.FileBrowserFragment;
import base.BaseActivity;

import com.dongge.manager.R;
import com.owen.tvrecyclerview.widget.TvRecyclerView;

import java.util.ArrayList;

/**
 * The launcher: the menu v_menu over the pages of v_Pager (the file pages).
 */
public class MainActivity extends BaseActivity {

    public final ArrayList<Fragment> pages = new ArrayList<>();
    public TvRecyclerView menuList;
    public ViewPager pager;

    @Override
    public final int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public final void initViews() {
        menuList = findViewById(R.id.v_menu);
        pager = findViewById(R.id.v_Pager);
        pages.add(new FileBrowserFragment());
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
    }
}
