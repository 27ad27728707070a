package app.config;

/**
 * Static forwarders to DefaultSettings and SettingsStore; they hold no state of their own.
 */
public final class SettingsKt {
  public static final int getDefaultInt() {
    return DefaultSettings.getDefaultInt();
  }

  public static final int getIntSetting(String key, int defaultValue, int minValue, int maxValue) {
    return SettingsStore.getIntSetting(key, defaultValue, minValue, maxValue);
  }

  public static final long getLongSetting(String key, long defaultValue, long minValue,
      long maxValue) {
    return SettingsStore.getLongSetting(key, defaultValue, minValue, maxValue);
  }

  public static final String getStringSetting(String key) {
    return DefaultSettings.getStringSetting(key);
  }

  public static final String getStringSettingWithDefault(String key, String defaultValue) {
    return SettingsStore.getStringSettingWithDefault(key, defaultValue);
  }

  public static final boolean getBooleanSetting(String key, boolean defaultValue) {
    return SettingsStore.getBooleanSetting(key, defaultValue);
  }

  /**
   * Kotlin default-argument bridge: each set bit in mask marks a parameter whose default replaces
   * the passed value.
   */
  public static int getIntSetting$default(String key, int defaultValue, int minValue, int maxValue,
      int mask, Object marker) {
    return SettingsStore.getIntSetting$default(key, defaultValue, minValue, maxValue, mask, marker);
  }

  public static long getLongSetting$default(String key, long defaultValue, long minValue,
      long maxValue, int mask, Object marker) {
    return SettingsStore.getLongSetting$default(key, defaultValue, minValue, maxValue, mask, marker);
  }
}
