/*
 * Exposes one shared PropertyStore through static methods, so any class can read and write
 * settings without holding a store reference. It also creates the address settings when the class
 * loads.
 */
package unnamed;

public class AppConfig
{
    /**
     * Declared before the address settings, so static initialization creates the store before any
     * AddressSetting constructor runs.
     */
    private static final PropertyStore data = new PropertyStore();
    public static final AddressSetting LOCAL_ADDRESS = new AddressSetting(StringResources.translate(""));
    public static final AddressSetting SERVICE_URL;
    public static final AddressSetting DEFAULT_B;

    static
    {
        // created only for the side effects of its constructor
        new AddressSetting(StringResources.translate(""));
        // Static initialization runs in textual order, so SERVICE_URL and DEFAULT_B are built
        // after the unnamed instance above, in this order.
        SERVICE_URL = new AddressSetting(StringResources.translate(""));
        DEFAULT_B = new AddressSetting(StringResources.translate(""));
    }


    public static boolean contains(String name) {
        return data.containsKey(name);
    }

    public static boolean matches(String name, String value) {
        return data.matches(name, value);
    }

    /**
     * Null and whitespace-only values both count as blank; for example "  " trims to length 0 and
     * gives false.
     */
    public static boolean hasNonBlank(String name) {
        String val = getProperty(name);
        return (val != null) && (val.trim().length() > 0);
    }



    /**
     * Returns the field itself, so any change made through the returned store is seen by every
     * accessor here.
     */
    public static PropertyStore getStore()
    {
        return data;
    }

    /**
     * Passes 3 as the default to PropertyStore.getInt.
     */
    public static int getIntOrThree(String name) {
        return data.getInt(name, 3);
    }

    public static long getLongValue(String name) {
        return data.getLong(name);
    }

    public static int getIntValue(String name) {
        return data.getInt(name);
    }

    public static boolean getBoolean(String name) {
        return data.getBoolean(name);
    }

    public static String getProperty(String name) {
        return data.getProperty(name);
    }

    public static String getProperty(String name, String defVal) {
        return data.getProperty(name, defVal);
    }

    public static void setProperty(String name, String value) {
        data.setProperty(name, value);
    }
}
