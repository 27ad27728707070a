/*
 * Lets Java code read system properties through kotlinx.coroutines. Each method hands its
 * arguments unchanged to a SystemPropsKt call. The two $default variants first use a bit mask to
 * fill in omitted bounds.
 */
package app.config;

import kotlinx.coroutines.internal.SystemPropsKt;

/**
 * Static forwarders to kotlinx.coroutines' SystemPropsKt; they hold no state of their own.
 */
public final class SettingsKt {
  /**
   * Takes no key and returns SystemPropsKt's available-processor count.
   */
  public static final int getDefaultInt() {
    return SystemPropsKt.getAVAILABLE_PROCESSORS();
  }

  public static final int getIntSetting(String key, int defaultValue, int minValue, int maxValue) {
    return SystemPropsKt.systemProp(key, defaultValue, minValue, maxValue);
  }

  public static final long getLongSetting(String key, long defaultValue, long minValue,
      long maxValue) {
    return SystemPropsKt.systemProp(key, defaultValue, minValue, maxValue);
  }

  public static final String getStringSetting(String key) {
    return SystemPropsKt.systemProp(key);
  }

  public static final String getStringSettingWithDefault(String key, String defaultValue) {
    return SystemPropsKt.systemProp(key, defaultValue);
  }

  public static final boolean getBooleanSetting(String key, boolean defaultValue) {
    return SystemPropsKt.systemProp(key, defaultValue);
  }

  /**
   * Mask bit 4 sets minValue to 1 and bit 8 sets maxValue to Integer.MAX_VALUE. No bit touches
   * defaultValue. Example: mask 12 replaces both bounds, and mask 0 keeps them.
   */
  public static int getIntSetting$default(String key, int defaultValue, int minValue, int maxValue,
      int mask, Object marker) {
    if ((mask & 4) != 0) minValue = 1;
    if ((mask & 8) != 0) maxValue = Integer.MAX_VALUE;
    return SystemPropsKt.systemProp(key, defaultValue, minValue, maxValue);
  }

  /**
   * Uses the same mask bits as the int form, with 1L and Long.MAX_VALUE.
   */
  public static long getLongSetting$default(String key, long defaultValue, long minValue,
      long maxValue, int mask, Object marker) {
    if ((mask & 4) != 0) minValue = 1L;
    if ((mask & 8) != 0) maxValue = Long.MAX_VALUE;
    return SystemPropsKt.systemProp(key, defaultValue, minValue, maxValue);
  }
}
