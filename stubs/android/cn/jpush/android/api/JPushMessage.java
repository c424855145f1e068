// Stand-in for the JPush Android SDK (cn.jpush, not served by the registry): the result of a tag/alias operation.
package cn.jpush.android.api;

public class JPushMessage {
    public int sequence;
    public int errorCode;
    public String alias;
}
