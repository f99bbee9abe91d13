/*
 * Maps a MotionEvent action code to a readable constant name, for any of five common actions, and
 * falls back to a label carrying the raw number.
 */
package altavik.util;

import android.view.MotionEvent;

public class TouchEventUtil {

    public static String getTouchAction(int actionId){
        // The default covers any code not listed, such as pointer down or up, and also a raw
        // getAction() value whose pointer-index bits are set.
        String actionName = "Unknow:id="+actionId;
        switch (actionId){
            case  MotionEvent.ACTION_CANCEL:
                actionName = "ACTION_CANCEL";
                break;
            case MotionEvent.ACTION_DOWN:
                actionName = "ACTION_DOWN";
                break;
            case MotionEvent.ACTION_MOVE:
                actionName = "ACTION_MOVE";
                break;
            case MotionEvent.ACTION_OUTSIDE:
                actionName = "ACTION_OUTSIDE";
                break;
            case MotionEvent.ACTION_UP:
                actionName = "ACTION_UP";
                break;
        }

        return actionName;
    }

}
