/*
 * Keeps a static registry of locales and the strings loaded for them. initialize scans a directory
 * for locale files, loads the default locale's bundle as the fallback, registers a reload listener
 * and then loads the locale named by the LANGUAGE setting into currentStrings. Locales come from
 * scanned files and from a built-in map, file entries winning in file-name lookup. Bundles and
 * display names are cached in static maps after the first request, failed results included.
 */
package unnamed;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class LocaleManager extends BaseStore {

    static LocaleStrings currentStrings;
    static LocaleStrings fallbackStrings;
    /**
     * Maps each Locale parsed from a scanned file to that file's path.
     */
    private static final Map localeFiles = new HashMap();
    private static final Map builtinLocales = new BuiltinLocaleMap();
    /**
     * Cached bundle per Locale; a null value marks a failed or unknown locale so it is not tried
     * again.
     */
    private static final Map loadedBundles = new HashMap();
    private static final Map displayNames = new HashMap();
    private static ChangeListener reloadListener = new LocaleReloader();

    private static boolean hasLocale(Locale locale) {
        return localeFiles.containsKey(locale) || builtinLocales.containsKey(locale);
    }

    public static String getLocaleLabel(Locale locale) {
        // Locales that come from a scanned file get an extra marker after their display name.
        return new StringBuilder().append(locale.getDisplayName()).append(localeFiles.containsKey(locale) ? StringResources.translate("") : "").toString();
    }

    public static Locale[] getAvailableLocales() {
        List list = new ArrayList();
        list.addAll(localeFiles.keySet());
        // Removing then re-adding the built-in keys lists each locale once even when it is both on
        // disk and built in.
        list.removeAll(builtinLocales.keySet());
        list.addAll(builtinLocales.keySet());
        Collections.sort(list, new LocaleComparator());
        // The default locale is placed at index 0, ahead of the sorted rest, whether or not either
        // map held it.
        list.remove(LocaleStrings.DEFAULT_LOCALE);
        list.add(0, LocaleStrings.DEFAULT_LOCALE);
        return (Locale[])list.toArray(new Locale[0]);
    }

    // Stops at the first file that cannot be read
    private static void scanLocaleFiles() {
        try {
            File dir = new File(FileLocator.getDirectory(StringResources.translate("")), StringResources.translate(""));
            File[] files = dir.listFiles();
            // listFiles gives null when the directory is missing or unreadable, and then nothing
            // is registered.
            if(files == null) {
                return;
            }

            int count = files.length;

            for(int i = 0; i < count; ++i) {
                File file = files[i];

                // Names starting with a dot are skipped.
                if(!file.getName().startsWith(".")) {
                    String text = FileUtils.readText(file);
                    // The locale comes from the file's content, not its name; files that parse to
                    // null are ignored.
                    Locale locale = LocaleStrings.parseLocale(text);
                    if(locale != null) {
                        // A later file for the same locale replaces the earlier path.
                        localeFiles.put(locale, file.toString());
                    }
                }
            }
        } catch (Throwable e) {
            ErrorReporter.report(StringResources.translate(""), e);
        }

    }

    private static LocaleStrings loadBundle(Locale locale) {
        if(locale == null) {
            return null;
        } else {
            // containsKey rather than get, so cached null entries are returned without another
            // load attempt.
            if(!loadedBundles.containsKey(locale)) {
                if(hasLocale(locale)) {
                    try {
                        LocaleStrings stringBundle = new LocaleFileStrings(locale);
                        stringBundle.load();
                        loadedBundles.put(locale, stringBundle);
                    } catch (IOException e) {
                        // An IOException is cached as null without a report; other exceptions are
                        // reported and also cached as null.
                        loadedBundles.put(locale, null);
                    } catch (Exception e) {
                        ErrorReporter.report(StringResources.translate("") + locale, e);
                        loadedBundles.put(locale, null);
                    }
                } else {
                    // Locales in neither map are logged and cached as null.
                    Logger.warning(StringResources.translate("") + locale + StringResources.translate(""));
                    loadedBundles.put(locale, null);
                }
            }

            return (LocaleStrings)loadedBundles.get(locale);
        }
    }

    public static String getLocaleDisplayName(Locale locale) {
        if(locale == null) {
            return null;
        } else {
            if(!displayNames.containsKey(locale)) {
                // Caches whatever readDisplayName returns, null included, so each locale is read
                // at most once.
                displayNames.put(locale, LocaleStrings.readDisplayName(getLocaleFileName(locale)));
            }

            return (String)displayNames.get(locale);
        }
    }

    public static void loadCurrentLocale() {
        // A language with no bundle leaves currentStrings null.
        currentStrings = loadBundle(LocaleStrings.parseLocale(GlobalSettings.LANGUAGE.getValue()));
    }

    public static Locale detectLocale(Context context) {
        try {
            Locale locale = context.getResources().getConfiguration().locale;
            // An exact built-in match is kept; otherwise the first built-in locale, in the map's
            // iteration order, with the same language replaces it, and null is used when none
            // matches.
            if(!builtinLocales.containsKey(locale)) {
                boolean found = false;
                Iterator iterator = builtinLocales.keySet().iterator();

                while(iterator.hasNext()) {
                    Locale candidate = (Locale)iterator.next();
                    if(StringUtils.isEqual(candidate.getLanguage(), locale.getLanguage())) {
                        found = true;
                        locale = candidate;
                        break;
                    }
                }

                if(!found) {
                    locale = null;
                }
            }

            // The default locale and the one already selected both give null, so a non-null result
            // is a built-in locale that differs from both.
            if(LocaleStrings.DEFAULT_LOCALE.equals(locale)) {
                locale = null;
            }

            if(LocaleStrings.parseLocale(GlobalSettings.LANGUAGE.getValue()).equals(locale)) {
                locale = null;
            }

            return locale;
        } catch (Throwable e) {
            ErrorReporter.report(StringResources.translate(""), e);
            return null;
        }
    }

    static String getLocaleFileName(Locale locale) {
        // Scanned files take precedence over built-in entries; null when neither knows the locale.
        return localeFiles.containsKey(locale) ? (String)localeFiles.get(locale) : (builtinLocales.containsKey(locale) ? (String)builtinLocales.get(locale) : null);
    }

    @Override
    public final String getName() {
        return StringResources.translate("");
    }

    @Override
    public final String initialize() {
        // Scanning must come first, because hasLocale consults the scanned files when bundles are
        // loaded.
        scanLocaleFiles();
        fallbackStrings = loadBundle(LocaleStrings.DEFAULT_LOCALE);
        // Without a default bundle a translated message is returned, and the listener and current
        // locale are left unset.
        if(fallbackStrings == null) {
            return StringResources.translate("");
        } else {
            ItemLabels.addListener(reloadListener);
            loadCurrentLocale();
            // null marks success here.
            return null;
        }
    }
}
