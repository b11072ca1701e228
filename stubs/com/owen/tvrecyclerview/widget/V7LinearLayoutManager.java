// Stand-in for com.owen.tvrecyclerview.widget.V7LinearLayoutManager of the TvRecyclerView library
// (not served by any registry): the linear layout manager that the project hands to TvRecyclerView.
package com.owen.tvrecyclerview.widget;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

public class V7LinearLayoutManager extends LinearLayoutManager {

    public V7LinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }
}
