/*
 * Maps configuration keys onto AppLogger switches. Three prefix families set the enabled, traced
 * and reported flags. Each family has one global key, compared case-insensitively, that sets a
 * static flag for all loggers. Its other keys, compared exactly, update each logger whose name
 * appended to the family prefix equals the key. Values are read from AppConfig as booleans at the
 * moment the key changes.
 */
package unnamed;

final class SettingsHandler extends OptionListener {

    @Override
    public final void applyOption(String confKey) {
        // Null keys and keys matching none of the three prefixes are ignored.
        if (confKey != null) {
            if (confKey.startsWith(StringResources.translate(""))) {
                if (confKey.equalsIgnoreCase(StringResources.translate(""))) {
                    AppLogger.allEnabled = AppConfig.getBoolean(confKey);
                } else {
                    AppLogger[] loggers = AppLogger.all();

                    int countLoggers = loggers.length;
                    // Every logger is checked without stopping, so several loggers sharing one
                    // name are all updated.
                    for (int i = 0; i < countLoggers; i++) {
                        AppLogger current = loggers[i];
                        if (confKey.equals(StringResources.translate("") + current.name)) {
                            current.enabled = AppConfig.getBoolean(confKey);
                        }
                    }
                }
            } else if (confKey.startsWith(StringResources.translate(""))) {
                if (confKey.equalsIgnoreCase(StringResources.translate(""))) {
                    AppLogger.allTraced = AppConfig.getBoolean(confKey);
                } else {
                    AppLogger[] loggers = AppLogger.all();

                    int countLoggers = loggers.length;
                    for (int i = 0; i < countLoggers; i++) {
                        AppLogger current = loggers[i];
                        // Case matters here, unlike the global key above.
                        if (confKey.equals(StringResources.translate("") + current.name)) {
                            current.traced = AppConfig.getBoolean(confKey);
                        }
                    }
                }
            } else if (confKey.startsWith(StringResources.translate(""))) {
                if (confKey.equalsIgnoreCase(StringResources.translate(""))) {
                    AppLogger.allReported = AppConfig.getBoolean(confKey);
                } else {
                    AppLogger[] loggers = AppLogger.all();

                    int countLoggers = loggers.length;
                    for (int i = 0; i < countLoggers; i++) {
                        AppLogger current = loggers[i];
                        if (confKey.equals(StringResources.translate("") + current.name)) {
                            current.reported = AppConfig.getBoolean(confKey);
                        }
                    }
                }
            }
        }
    }
}
