// Stand-in for com.owen.tvrecyclerview.widget.V7GridLayoutManager of the TvRecyclerView library
// (not served by any registry): the vertical grid layout manager that the project hands to TvRecyclerView.
package com.owen.tvrecyclerview.widget;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;

public class V7GridLayoutManager extends GridLayoutManager {

    public V7GridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }
}
