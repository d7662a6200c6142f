/*
 * Answers permission and package-ownership questions by forwarding each call to the
 * PackageManager, the AppOpsManager or the Binder caller identity. The Context given at
 * construction is its only state. PackageCheckerHolder builds one shared instance from the
 * application context, but callers may also construct their own. Methods that declare
 * NameNotFoundException pass it on from the PackageManager when a package is unknown.
 */
package app.permissions;

import com.google.android.gms.common.util.PlatformVersion;

import android.annotation.TargetApi;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Binder;
import android.os.Build;

public class PackageChecker {

    private final Context context;

    public PackageChecker(Context context) {
        this.context = context;
    }

    /**
     * Checks whether the calling process or this app has the requested permission.
     * @param permission the permission name
     * @return android.content.pm.PackageManager.PERMISSION_*
     */
    public int checkCallingPermission(String permission) {
        return context.checkCallingOrSelfPermission(permission);
    }

    /**
     * Checks whether an app has the requested permission.
     * @param permission the permission name
     * @param packageName is the package to check.
     * @return android.content.pm.PackageManager.PERMISSION_*
     */
    public int checkPermission(String permission, String packageName) {
        return context.getPackageManager().checkPermission(permission, packageName);
    }

    public ApplicationInfo getApplicationInfo(String packageName, int flags) throws PackageManager.NameNotFoundException  {
        return context.getPackageManager().getApplicationInfo(packageName, flags);
    }

    /**
     * The ApplicationInfo is fetched with flags 0 first, so an unknown package throws
     * NameNotFoundException before any label is read.
     */
    public CharSequence getApplicationLabel(String packageName) throws PackageManager.NameNotFoundException {
        return context.getPackageManager().getApplicationLabel(
                context.getPackageManager().getApplicationInfo(packageName, 0));
    }

    public PackageInfo getPackageInfo(String packageName, int flags) throws PackageManager.NameNotFoundException {
        return context.getPackageManager().getPackageInfo(packageName, flags);
    }

    /**
     * The PackageManager returns null, not an empty array, when no package has the uid, so callers
     * must test for null, as isPackageOfUid does.
     */
    public final String[] getPackagesForUid(int uid) {
        return context.getPackageManager().getPackagesForUid(uid);
    }

    /**
     * Outside a Binder transaction getCallingUid returns this process's own uid, so direct calls
     * take this branch and reuse InstantAppDetector's cached answer for this app.
     */
    public boolean isCallerInstantApp() {
        if (Binder.getCallingUid() == android.os.Process.myUid()) {
            return InstantAppDetector.isInstantApp(context);
        }
        // Other callers can be checked only from API 26, where PackageManager.isInstantApp(String)
        // exists. Below that, or when the uid maps to no name, the result is false.
        if (PlatformVersion.isAtLeastO()) {
            String packageName = context.getPackageManager().getNameForUid(Binder.getCallingUid());
            if (packageName != null) {
                return context.getPackageManager().isInstantApp(packageName);
            }
        }
        return false;
    }

    /**
     * Always requests the signatures; the flags and caller uid are not used.
     */
    public final PackageInfo getSignaturesPackageInfo(String packageName, int flags, int realCallerAppUid)
            throws PackageManager.NameNotFoundException {
        return context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
    }


    @TargetApi(Build.VERSION_CODES.KITKAT)
    public final boolean isPackageOfUid(int uid, String packageName) {
        // From KitKat, AppOpsManager checks whether the package belongs to the uid. Older releases
        // fall back to scanning the uid's package list.
        if (PlatformVersion.isAtLeastKitKat()) {
            // checkPackage throws a SecurityException when the package does not belong to the uid.
            try {
                AppOpsManager appOpsManager = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
                appOpsManager.checkPackage(uid, packageName);
                return true;
            } catch (SecurityException e) {
                return false;
            }
        } else {
            // A null packageName or a null list yields false. For a uid with packages {"a", "b"},
            // asking for "b" matches on the second pass and returns true.
            String packages[] = context.getPackageManager().getPackagesForUid(uid);
            if (packageName != null && packages != null) {
                for (int i = 0; i < packages.length; i++) {
                    if (packageName.equals(packages[i]))
                        return true;
                }
            }
            return false;
        }
    }
}
