/*
 * Looks up the currency symbol for the first locale in the current configuration, and falls back
 * to "$".
 */
package util;

import android.content.Context;

import androidx.core.os.ConfigurationCompat;

import java.util.Currency;
import java.util.Locale;

/** The currency symbol of the user's locale, e.g. "NT$" in Taiwan. */
public final class CurrencyHelper {

    private CurrencyHelper() {
    }

    public static String getCurrencySymbol(Context context) {
        Locale locale = ConfigurationCompat.getLocales(context.getResources().getConfiguration()).get(0);
        try {
            return Currency.getInstance(locale).getSymbol(locale);
        } catch (IllegalArgumentException noCountry) {
            return "$";
        }
    }
}
