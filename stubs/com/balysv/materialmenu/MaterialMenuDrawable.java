// Stand-in for material-menu's MaterialMenuDrawable (com.balysv:material-menu is not served).
// Own code, written from the project's callers: the icon states and a drawable that draws them.
package com.balysv.materialmenu;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/** Draws a menu (burger), back arrow, close (X) or check icon in stroked lines. */
public class MaterialMenuDrawable extends Drawable {

    public enum IconState {
        BURGER, ARROW, X, CHECK
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private IconState iconState = IconState.BURGER;

    public MaterialMenuDrawable(int color, float strokeWidth) {
        paint.setColor(color);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(strokeWidth);
    }

    public IconState getIconState() {
        return iconState;
    }

    public void setIconState(IconState iconState) {
        this.iconState = iconState;
        invalidateSelf();
    }

    @Override
    public void draw(Canvas canvas) {
        Rect b = getBounds();
        // Each state is drawn at once from straight lines sized to 60% of the shorter side of the
        // bounds; unlike the library, this stub never draws an icon part-way between two states,
        // so a state change simply swaps the icon.
        float size = Math.min(b.width(), b.height()) * 0.6f;
        float cx = b.exactCenterX();
        float cy = b.exactCenterY();
        float h = size / 2;
        switch (iconState) {
            case ARROW:
                canvas.drawLine(cx - h, cy, cx + h, cy, paint);
                canvas.drawLine(cx - h, cy, cx, cy - h, paint);
                canvas.drawLine(cx - h, cy, cx, cy + h, paint);
                break;
            case X:
                canvas.drawLine(cx - h, cy - h, cx + h, cy + h, paint);
                canvas.drawLine(cx - h, cy + h, cx + h, cy - h, paint);
                break;
            case CHECK:
                canvas.drawLine(cx - h, cy, cx - h / 3, cy + h * 2 / 3, paint);
                canvas.drawLine(cx - h / 3, cy + h * 2 / 3, cx + h, cy - h * 2 / 3, paint);
                break;
            default:
                canvas.drawLine(cx - h, cy - h * 2 / 3, cx + h, cy - h * 2 / 3, paint);
                canvas.drawLine(cx - h, cy, cx + h, cy, paint);
                canvas.drawLine(cx - h, cy + h * 2 / 3, cx + h, cy + h * 2 / 3, paint);
                break;
        }
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
