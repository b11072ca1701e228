package com.weltatro.appmanage.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

/** Busy indicator of the file panes: seven hexagons lit in turn. */
public class HiveProgressView extends View {

    private static final long STEP_MS = 120;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path hexagon = new Path();

    public HiveProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // seven pointy-top cells span 3*sqrt(3) radii across and 5 down
        float r = Math.min(getWidth() / 5.2f, getHeight() / 5f), cx = getWidth() / 2f, cy = getHeight() / 2f;
        int lit = (int) (SystemClock.uptimeMillis() / STEP_MS % 6) + 1;
        for (int i = 0; i < 7; i++) {
            double a = Math.PI / 3 * (i - 1);
            float x = i == 0 ? cx : cx + (float) (Math.sqrt(3) * r * Math.cos(a));
            float y = i == 0 ? cy : cy + (float) (Math.sqrt(3) * r * Math.sin(a));
            hexagon.reset();
            for (int k = 0; k < 6; k++) {
                double b = Math.PI / 3 * k + Math.PI / 6;
                float px = x + (float) (0.9 * r * Math.cos(b)), py = y + (float) (0.9 * r * Math.sin(b));
                if (k == 0) {
                    hexagon.moveTo(px, py);
                } else {
                    hexagon.lineTo(px, py);
                }
            }
            hexagon.close();
            paint.setColor(i == lit ? 0xFF2FA8F0 : 0x552FA8F0);
            canvas.drawPath(hexagon, paint);
        }
        if (isShown()) {
            postInvalidateDelayed(STEP_MS);
        }
    }
}
