package com.weltatro.appmanage.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/** Progress bar of the progress and download dialogs. */
public class MyProgressViewTest extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float maxCount = 100f, currentCount;

    public MyProgressViewTest(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMaxCount(float maxCount) {
        this.maxCount = maxCount;
        postInvalidate();
    }

    public void setCurrentCount(float currentCount) {
        this.currentCount = currentCount;
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float width = getWidth(), height = getHeight(), radius = height / 2;
        paint.setColor(0x33FFFFFF);
        canvas.drawRoundRect(0, 0, width, height, radius, radius, paint);
        paint.setColor(0xFF2FA8F0);
        canvas.drawRoundRect(0, 0, Math.min(width, width * currentCount / maxCount), height, radius, radius, paint);
    }
}
