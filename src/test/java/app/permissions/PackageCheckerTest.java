/*
 * Exercises PackageChecker against the Robolectric app's own package. The holder hands back one
 * shared checker for the context, and permission queries answer granted for INTERNET and denied
 * for CAMERA. Package info and uid lookups match this app, and asking for the label of an unknown
 * package throws NameNotFoundException.
 */
package app.permissions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Process;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PackageCheckerTest {

    @Test
    public void answersForThisApp() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        PackageChecker checker = PackageCheckerHolder.getPackageChecker(context);
        // The same instance on a second call: the holder keeps the checker rather than building a
        // new one.
        assertSame(checker, PackageCheckerHolder.getPackageChecker(context));
        String pkg = context.getPackageName();
        assertEquals(PackageManager.PERMISSION_GRANTED, checker.checkPermission(Manifest.permission.INTERNET, pkg));
        assertEquals(PackageManager.PERMISSION_DENIED, checker.checkCallingPermission(Manifest.permission.CAMERA));
        assertEquals(pkg, checker.getPackageInfo(pkg, 0).packageName);
        assertFalse(checker.isCallerInstantApp());
        // Process.myUid() is the test process's own uid, which belongs to this package.
        assertTrue(checker.isPackageOfUid(Process.myUid(), pkg));
    }

    @Test(expected = PackageManager.NameNotFoundException.class)
    public void unknownPackageThrows() throws Exception {
        new PackageChecker(RuntimeEnvironment.getApplication()).getApplicationLabel("no.such.app");
    }
}
