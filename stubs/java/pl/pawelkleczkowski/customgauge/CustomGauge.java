/*
 * Draws a faint full ring in the divider color, then an arc from the start angle whose sweep is
 * the value's share of the start-to-end range, clamped to 0..360 degrees. With a range of 0..100,
 * a value of 25 sweeps 90 degrees in the start color.
 */
package pl.pawelkleczkowski.customgauge;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Stand-in for the CustomGauge library, which no registry serves: an arc from a start angle whose
 * length shows the value between the start and end values.
 */
public class CustomGauge extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int startValue;
    private int endValue = 100;
    private int value;
    private int startAngle;
    private int pointStartColor;
    private int pointEndColor;
    private int dividerColor;

    public CustomGauge(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
    }

    public void setStartValue(int startValue) {
        this.startValue = startValue;
    }

    public void setEndValue(int endValue) {
        this.endValue = endValue;
    }

    public void setValue(int value) {
        this.value = value;
        invalidate();
    }

    public void setStartAngle(int startAngle) {
        this.startAngle = startAngle;
    }

    public void setPointStartColor(int color) {
        pointStartColor = color;
    }

    public void setPointEndColor(int color) {
        pointEndColor = color;
    }

    public void setDividerColor(int color) {
        dividerColor = color;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float stroke = Math.min(getWidth(), getHeight()) / 10f;
        paint.setStrokeWidth(stroke);
        RectF box = new RectF(stroke, stroke, getWidth() - stroke, getHeight() - stroke);
        paint.setColor(dividerColor);
        paint.setAlpha(60);
        canvas.drawArc(box, startAngle, 360, false, paint);
        float share = endValue > startValue ? (value - startValue) / (float) (endValue - startValue) : 0;
        paint.setColor(share < 0.5f ? pointStartColor : pointEndColor);
        canvas.drawArc(box, startAngle, 360 * Math.max(0, Math.min(1, share)), false, paint);
    }
}
