// Stand-in for the JPush SDK: the device's push service. There is no push server here, so it keeps the
// device's push settings (alias, stopped state, silent hours, notification styles) in memory and
// reports each setting as done.
package cn.jpush.android.api;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class JPushInterface {
    private static boolean debugMode;
    private static boolean initialized;
    private static boolean stopped;
    private static String alias;
    private static int[] silenceTime;
    private static final Map<Integer, BasicPushNotificationBuilder> notificationBuilders = new HashMap<>();

    public static synchronized void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    public static synchronized void init(Context context) {
        initialized = true;
    }

    /** Stores the alias and reports success (0) to the callback on a background thread. */
    public static void setAlias(Context context, final String newAlias, final TagAliasCallback callback) {
        synchronized (JPushInterface.class) {
            alias = newAlias;
        }
        // Always reports code 0 with no tags, while the real JPush SDK can report a non-zero error
        // code, for example when its server cannot be reached.
        new Thread(() -> callback.gotResult(0, newAlias, null), "JPush").start();
    }

    /** Page-view statistics, which the stand-in does not keep. */
    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }

    public static synchronized void resumePush(Context context) {
        stopped = false;
    }

    public static synchronized void stopPush(Context context) {
        stopped = true;
    }

    public static synchronized boolean isPushStopped(Context context) {
        return stopped;
    }

    public static synchronized void setPushNotificationBuilder(Integer id, BasicPushNotificationBuilder builder) {
        notificationBuilders.put(id, builder);
    }

    /** Sets the hours in which pushes arrive silently. */
    public static synchronized void setSilenceTime(Context context, int startHour, int startMinute,
                                                   int endHour, int endMinute) {
        silenceTime = new int[]{startHour, startMinute, endHour, endMinute};
    }
}
