/*
 * Shows the privacy layout as a static screen; initViews wires nothing.
 */
package com.weltatro.appmanage.ui;

import base.BaseActivity;

import com.dongge.manager.R;

public class PrivacyActivity extends BaseActivity {

	@Override
    public final int getLayoutId() {
        return R.layout.activity_privacy;
    }

    @Override
    public final void initViews() {
        
    }
}
