// Stand-in for the JPush Android SDK (cn.jpush, not served by the registry): the result of an SDK command
// (cmd 10000: a vendor channel's token, with "token" and "platform" in extra).
package cn.jpush.android.api;

import android.os.Bundle;

public class CmdMessage {
    public int cmd;
    public int errorCode;
    public String msg = "";
    public Bundle extra;

    @Override
    public String toString() {
        return "CmdMessage{cmd=" + cmd + ", errorCode=" + errorCode + ", extra=" + extra + "}";
    }
}
