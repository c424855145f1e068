// Stand-in for the JPush Android SDK (cn.jpush, not served by the registry): a plain replacement of the members the
// app calls, so that its code runs. No push server: the registration id is made on this device, the notification
// permission is Android's, and tests deliver messages to the app's receiver with JPushMessageReceiver's intents.
package cn.jpush.android.api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;
import androidx.core.app.NotificationManagerCompat;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

public final class JPushInterface {
    private static final String TAG = "JPushStandIn";
    private static final String PREFS = "jpush_stand_in";
    private static boolean debug;

    /** Message ids reported as opened, in order (what the SDK would send to its server). */
    public static final List<String> openedReports = new CopyOnWriteArrayList<>();

    private JPushInterface() {
    }

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static void setDebugMode(boolean enable) {
        debug = enable;
    }

    /** Registers this device: the registration id is made once and kept. */
    public static void init(Context context) {
        SharedPreferences prefs = prefs(context);
        if (prefs.getString("rid", "").isEmpty()) {
            prefs.edit().putString("rid", UUID.randomUUID().toString().replace("-", "").substring(0, 19)).apply();
        }
        if (debug) Log.d(TAG, "init rid=" + getRegistrationID(context));
    }

    /** The registration id, or "" before init. */
    public static String getRegistrationID(Context context) {
        return prefs(context).getString("rid", "");
    }

    /** 1 when the app may post notifications, else 0. */
    public static int isNotificationEnabled(Context context) {
        return NotificationManagerCompat.from(context).areNotificationsEnabled() ? 1 : 0;
    }

    public static void requestRequiredPermission(Activity activity) {
        if (Build.VERSION.SDK_INT >= 33) {
            activity.requestPermissions(new String[]{"android.permission.POST_NOTIFICATIONS"}, 0x4a50);
        }
    }

    public static void goToAppNotificationSettings(Context context) {
        Intent intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                .putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName())
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void setBadgeNumber(Context context, int count) {
        prefs(context).edit().putInt("badge", count).apply();
    }

    public static void reportNotificationOpened(Context context, String msgId, byte whichPushSdk) {
        openedReports.add(msgId);
        if (debug) Log.d(TAG, "opened " + msgId + " via " + whichPushSdk);
    }
}
