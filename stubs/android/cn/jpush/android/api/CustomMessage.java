// Stand-in for the JPush Android SDK (cn.jpush, not served by the registry): a custom (in-app) message.
package cn.jpush.android.api;

public class CustomMessage {
    public String messageId = "";
    public String message = "";
    public String extra = "";

    @Override
    public String toString() {
        return "CustomMessage{messageId=" + messageId + ", message=" + message + ", extra=" + extra + "}";
    }
}
