// A small stand-in for AndroidX's AppCompatActivity, the base of utilcode 1.30.7's own screen
// (UtilsTransActivity, which asks for permissions): the support library's AppCompatActivity under the
// AndroidX name. Without it utilcode's PermissionUtils can't even be loaded.
package androidx.appcompat.app;

public class AppCompatActivity extends android.support.v7.app.AppCompatActivity {
}
