// Stand-in for the JPush SDK (cn.jpush.android, push service), not served here: there is no push service, so init
// only notes in the log that none is running.
package cn.jpush.android.api;

import android.content.Context;
import android.util.Log;

public class JPushInterface {

    private static boolean sDebug;

    public static void setDebugMode(boolean debug) {
        sDebug = debug;
    }

    public static void init(Context context) {
        if (sDebug) {
            Log.d("JPushInterface", "push stand-in: no push service for " + context.getPackageName());
        }
    }
}
