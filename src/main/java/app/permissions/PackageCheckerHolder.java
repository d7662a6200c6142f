/*
 * Keeps one PackageChecker per process, created on the first getPackageChecker call and returned
 * to every later caller.
 */
package app.permissions;

import android.content.Context;

public class PackageCheckerHolder {
    private static PackageCheckerHolder INSTANCE = new PackageCheckerHolder();
    private PackageChecker checker = null;

    public static PackageChecker getPackageChecker(Context context) {
        return INSTANCE.obtainChecker(context);
    }

    /**
     * Synchronized so that concurrent first calls build only one checker. It wraps the application
     * context when one is available, and contexts passed on later calls are ignored.
     */
    private final synchronized PackageChecker obtainChecker(Context context) {
        if (checker == null) {
            if (context.getApplicationContext() != null) {
                context = context.getApplicationContext();
            }
            checker = new PackageChecker(context);
        }
        return checker;
    }
}
