package com.weltatro.appmanage.ui;

import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PrivacyActivityTest {

    @Test
    public void showsThePrivacyText() {
        PrivacyActivity activity = Robolectric.buildActivity(PrivacyActivity.class).setup().get();
        ViewGroup content = activity.findViewById(android.R.id.content);
        ScrollView root = (ScrollView) content.getChildAt(0);
        TextView text = (TextView) root.getChildAt(0);
        assertTrue(text.getText().toString().startsWith("隐私政策"));
    }
}
