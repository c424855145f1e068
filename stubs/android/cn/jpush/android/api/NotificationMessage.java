// Stand-in for the JPush Android SDK (cn.jpush, not served by the registry): a notification as the receiver gets it.
package cn.jpush.android.api;

public class NotificationMessage {
    public String msgId = "";
    public String notificationTitle = "";
    public String notificationContent = "";
    /** JSON object of the custom fields sent with the notification. */
    public String notificationExtras = "";

    @Override
    public String toString() {
        return "NotificationMessage{msgId=" + msgId + ", title=" + notificationTitle + ", extras=" + notificationExtras + "}";
    }
}
