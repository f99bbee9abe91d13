// A small stand-in for the one AndroidX member that utilcode 1.30.7's PermissionUtils calls (its
// androidx.core dependency can't sit beside the support library this app is built on): the permission check.
package androidx.core.content;

import android.content.Context;
import android.os.Process;

public class ContextCompat {

    /** PackageManager.PERMISSION_GRANTED or PERMISSION_DENIED for this process. */
    public static int checkSelfPermission(Context context, String permission) {
        return context.checkPermission(permission, Process.myPid(), Process.myUid());
    }
}
