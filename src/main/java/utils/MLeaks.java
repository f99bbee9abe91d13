/*
 * Clears the input method manager's hold on a destroyed activity's views by registering one
 * lifecycle callback on the application. On each activity destroy it reads two private
 * InputMethodManager fields by reflection and nulls either one whose view belongs to that
 * activity; the other lifecycle callbacks do nothing.
 */
package utils;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.lang.reflect.Field;

/**
 * Works around InputMethodManager keeping the focused view of a destroyed activity (older
 * Android): on each activity's destroy its views are cleared from the manager's fields.
 */
public class MLeaks {
    private static boolean sInstalled;

    public static void fixFocusedViewLeak(Application application) {
        // The static flag makes repeat calls no-ops, so only one callback is ever registered.
        if (sInstalled) {
            return;
        }
        sInstalled = true;
        // Fetched once here and captured by the callback, which reads the same manager on every
        // destroy.
        final InputMethodManager imm = (InputMethodManager) application.getSystemService(Context.INPUT_METHOD_SERVICE);
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityDestroyed(Activity activity) {
                for (String name : new String[]{"mServedView", "mNextServedView"}) {
                    try {
                        Field field = InputMethodManager.class.getDeclaredField(name);
                        field.setAccessible(true);
                        Object view = field.get(imm);
                        // A view belonging to another activity is left in place; only views whose
                        // context is the destroyed activity are cleared.
                        if (view instanceof View && ((View) view).getContext() == activity) {
                            field.set(imm, null);
                        }
                    } catch (Exception e) {
                        // field missing on this Android version: nothing to fix
                    }
                }
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }
        });
    }
}
