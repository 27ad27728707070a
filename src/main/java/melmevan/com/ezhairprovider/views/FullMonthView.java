/*
 * Draws each day cell of the calendar library's month view: a thin border, the day number near the
 * top, and one rounded colored bar with a centered label for each scheme on that day.
 * onDrawSelected draws nothing, so a selected day is marked only by the text paint that onDrawText
 * picks.
 */
package melmevan.com.ezhairprovider.views;

import android.content.Context;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.MonthView;

import java.util.List;

public class FullMonthView extends MonthView {

    /**
     * 标签文字的画笔
     */
    private Paint schemeLabelPaint = new Paint();

    /**
     * 标签色块的颜色
     */
    private Paint schemeColorPaint = new Paint();

    /**
     * 格子线
     */
    private Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);


    public FullMonthView(Context context) {
        super(context);

        // 格子线
        borderPaint.setStyle(Paint.Style.STROKE);
        // Half a dp at density 3 rounds to 2 px.
        borderPaint.setStrokeWidth(dpToPx(context, 0.5f));
        borderPaint.setColor(0x88EFEFEF);

        schemeColorPaint.setAntiAlias(true);
        schemeColorPaint.setStyle(Paint.Style.FILL);
        schemeColorPaint.setTextAlign(Paint.Align.CENTER);
        schemeColorPaint.setFakeBoldText(true);
        // A software layer is used because the blur mask filter set on mSelectedPaint below needs
        // software rendering.
        setLayerType(View.LAYER_TYPE_SOFTWARE, schemeColorPaint);

        // 選中日期的畫筆
        mSelectedPaint.setMaskFilter(new BlurMaskFilter(50, BlurMaskFilter.Blur.SOLID));
        
        // 標籤文字
        schemeLabelPaint.setTextAlign(Paint.Align.CENTER);
        schemeLabelPaint.setColor(Color.BLACK);
        schemeLabelPaint.setStyle(Paint.Style.FILL);
        schemeLabelPaint.setTextAlign(Paint.Align.CENTER);
        schemeLabelPaint.setFakeBoldText(true);
        schemeLabelPaint.setTextSize(dpToPx(context, 9));
    }

    private static int dpToPx(Context context, float dp) {
        // Adding 0.5 before truncating rounds to the nearest pixel; for example, 9 dp at density
        // 2.75 gives 24.75 + 0.5, truncated to 25.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    @Override
    protected void onDrawScheme(Canvas canvas, Calendar calendar, int x, int y) {

        schemeColorPaint.setColor(calendar.getSchemeColor());

        List<Calendar.Scheme> schemeList = calendar.getSchemes();

        // Days with no schemes get no bars.
        if (schemeList == null || schemeList.size() == 0) {
            return;
        }

        int padding = dpToPx(getContext(), 2);
        int schemeHeight = dpToPx(getContext(), 14);
        // Bottom edge of the first bar. At density 3, schemeHeight is 42, so top is y + 96 and the
        // bar spans y + 54 to y + 96. The added 12 is in raw pixels.
        int top = (y + schemeHeight * 2) + 12;

        // Each bar spans the full cell width minus padding on both sides.
        int innerRight = mItemWidth ;

        for (Calendar.Scheme tmp : schemeList) {


            // 色塊
            mSchemePaint.setColor(tmp.getShcemeColor());
            canvas.drawRoundRect(x + padding, top - schemeHeight, x + innerRight - padding, top, 3, 3, mSchemePaint);

            
            // 文字訊息
            int pivotX = mItemWidth / 2;
            // Puts the text's vertical center at the bar's middle, which is top minus half the bar
            // height. Subtracting half of (ascent + descent) moves the baseline down, because
            // ascent is negative.
            int pivotY = (int) (top - (schemeLabelPaint.descent() + schemeLabelPaint.ascent()) / 2) - schemeHeight / 2;
            canvas.drawText(tmp.getScheme(), x + pivotX, pivotY, schemeLabelPaint);

            // Stacks the next bar below the previous one with a padding gap; at density 3, top
            // moves from y + 96 to y + 144.
            top += padding + schemeHeight;

        }
    }

    @Override
    protected boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, int y, boolean isSelected) {
        // Draws no selection highlight.
        return true;
    }

    @Override
    protected void onDrawText(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme, boolean isSelected) {

        // 格子线
        canvas.drawRect(x, y, x + mItemWidth, y + mItemHeight, borderPaint);

        int paddingY = dpToPx(getContext(), 16);

        int pivotX = x + mItemWidth / 2;
        // The day number's baseline is 16 dp below the top of the cell.
        int pivotY = y + paddingY;

        boolean isInRange = isInRange(calendar);


        // Paint priority goes selected, then scheme, then the current day. A day outside the
        // current month or outside the library's range uses the other-month paint, except the
        // current day in the no-scheme branch.
        if (isSelected) {
            canvas.drawText(String.valueOf(calendar.getDay()), pivotX, pivotY, mSelectTextPaint);
        } else if (hasScheme) {
            canvas.drawText(String.valueOf(calendar.getDay()), pivotX, pivotY, calendar.isCurrentMonth() && isInRange ? mSchemeTextPaint : mOtherMonthTextPaint);

        } else {
            canvas.drawText(String.valueOf(calendar.getDay()), pivotX, pivotY, calendar.isCurrentDay() ? mCurDayTextPaint :
                    calendar.isCurrentMonth() && isInRange ? mCurMonthTextPaint : mOtherMonthTextPaint);
        }
    }

}
