package app.ui.login;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.util.TypedValue;

import androidx.core.content.ContextCompat;

/**
 * Builds the hints of the sign-up form's fields: an icon followed by the hint text, both in the
 * given text size (sp) and the text in the given colour.
 */
public final class HintTextFactory {

    private HintTextFactory() {
    }

    public static CharSequence createHint(Context context, String text, int drawableRes,
            float textSizeSp, int color) {
        int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, textSizeSp,
                context.getResources().getDisplayMetrics());
        SpannableStringBuilder hint = new SpannableStringBuilder("  ").append(text);
        Drawable icon = ContextCompat.getDrawable(context, drawableRes);
        if (icon != null) {
            icon.setBounds(0, 0, size, size);
            hint.setSpan(new ImageSpan(icon, ImageSpan.ALIGN_BOTTOM), 0, 1,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        hint.setSpan(new AbsoluteSizeSpan(size), 0, hint.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        hint.setSpan(new ForegroundColorSpan(color), 2, hint.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return hint;
    }
}
