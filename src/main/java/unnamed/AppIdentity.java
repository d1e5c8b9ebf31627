/*
 * Caches two app-wide integers in static fields: a hash of the package name, set by
 * computePackageHash and zeroed by resetHash, and an id that is stored and read back unchanged.
 * isFlagged reads only the package hash, so its answer depends on computePackageHash having run
 * first.
 */
package unnamed;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import im.mercury.android.core.AndroidApplication;

public final class AppIdentity {
    private static int packageHash;
    private static int cachedId;
    
    public static void resetHash() {
        AppIdentity.packageHash = 0;
    }
    
    /**
     * Java's remainder keeps the sign, so a negative hash gives a negative remainder and never
     * matches; after resetHash the hash is 0 and this returns false.
     */
    public static boolean isFlagged() {
        return AppIdentity.packageHash % 1000 == 139 || AppIdentity.packageHash % 1000 == 369;
    }
    
    public static void setCachedId(final int cachedId) {
        AppIdentity.cachedId = cachedId;
    }
    
    public static int getCachedId() {
        return AppIdentity.cachedId;
    }
    
    public static int getSignatureHash() {
        int signatureHash = -1;
        PackageInfo packageInfo;
        try {
            // Flag 64 is PackageManager.GET_SIGNATURES; a package that is not found yields -1
            // instead of an exception.
            packageInfo = AndroidApplication.getAppContext().getPackageManager()
                    .getPackageInfo(AndroidApplication.getAppContext().getPackageName(), 64);
        } catch (PackageManager.NameNotFoundException ex) {
            return signatureHash;
        }
        signatureHash = packageInfo.signatures[0].hashCode();
        return signatureHash;
    }
    
    public static String getPackageName() {
        return AndroidApplication.getAppContext().getPackageName();
    }
    
    public static void computePackageHash() {
        AppIdentity.packageHash = getPackageName().hashCode();
    }
}
