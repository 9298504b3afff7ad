/*
 * Holds one scrolling text label: its position, start point, measured text bounds, padding, colors
 * and travel duration. A layout pass sets startX/startY and fills textBounds, reset copies the
 * start into x/y, the manager lowers x on each tick using getSpeed, and draw paints a rounded
 * background around the text before drawing the text with its baseline at (x, y).
 */
package app;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

/**
 * 一个弹幕元素
 */
public class DanmakuItem {
    float x;
    float y;
    float startX;
    float startY;
    String text;
    /**
     * 背景矩形的范围
     */
    RectF bounds = new RectF();
    /**
     * 计算出来的文字大小信息
     */
    Rect textBounds = new Rect();

    float paddingLeft;
    float paddingRight;
    float paddingTop;
    float paddingBottom;
    int textSize;
    int textColor;
    int backgroundColor;
    /**
     * 弹幕完全移动完毕的时长
     */
    int duration;

    /**
     * @param min
     *            从X方向移动到多少的位置
     * @param max
     *            从X方向移动到多少开始（最右边）
     */
    public boolean isInRange(int min, int max) {
        // Tests whether the text span [x, x + width] overlaps [min, max]. For example, with x =
        // -50 and width 100 the right edge is at 50, so the item still counts as inside [0, max].
        return x + textBounds.width() >= min && x <= max;
    }

    private float speed;

    public float getSpeed(int width) {
        if (speed == 0) {
            // Computed once and cached in pixels per millisecond, so the item crosses the given
            // width in duration ms; 1080 / 3500 gives about 0.31. A later call with a different
            // width returns the cached value.
            speed = width * 1.0f / duration;
        }
        return speed;
    }

    public float getWidth() {
        return textBounds.width();
    }

    public void reset() {
        x = startX;
        y = startY;
    }

    public void draw(Canvas canvas, Paint paint) {
        paint.setColor(backgroundColor);
        // 画背景
        bounds.set(x + textBounds.left - paddingLeft,
                y + textBounds.top - paddingTop,
                x + textBounds.right + paddingRight,
                y + textBounds.bottom + paddingBottom);
        // A corner radius of half the height gives fully rounded ends.
        float radius = bounds.height() / 2f;
        canvas.drawRoundRect(bounds, radius, radius, paint);
        // 画文字
        paint.setTextSize(textSize);
        paint.setColor(textColor);
        canvas.drawText(text, x, y, paint);
    }

}
