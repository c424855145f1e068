// Stand-in for the JPush Android SDK (cn.jpush, not served by the registry): the receiver the app subclasses.
// The SDK delivers its events as broadcasts; here each broadcast carries EXTRA_EVENT and the message's fields,
// and the intents are made by the static helpers below (what the SDK's service would send).
package cn.jpush.android.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import cn.jpush.android.api.CmdMessage;
import cn.jpush.android.api.CustomMessage;
import cn.jpush.android.api.JPushMessage;
import cn.jpush.android.api.NotificationMessage;

public abstract class JPushMessageReceiver extends BroadcastReceiver {
    public static final String ACTION = "cn.jpush.android.intent.RECEIVE_MESSAGE";
    public static final String EXTRA_EVENT = "event";
    public static final String EVENT_OPENED = "notification_opened";
    public static final String EVENT_ARRIVED = "notification_arrived";
    public static final String EVENT_DISMISSED = "notification_dismissed";
    public static final String EVENT_MESSAGE = "message";
    public static final String EVENT_COMMAND = "command";
    public static final String EVENT_REGISTER = "register";

    /**
     * Only the six events above reach subclasses here; onTagOperatorResult, onAliasOperatorResult,
     * onConnected and the other callbacks below are never called by this stub, unlike the JPush
     * SDK, which calls them when tag, alias and connection results arrive.
     */
    @Override
    public final void onReceive(Context context, Intent intent) {
        String event = intent.getStringExtra(EXTRA_EVENT);
        if (event == null) return;
        switch (event) {
            case EVENT_OPENED: onNotifyMessageOpened(context, notification(intent)); break;
            case EVENT_ARRIVED: onNotifyMessageArrived(context, notification(intent)); break;
            case EVENT_DISMISSED: onNotifyMessageDismiss(context, notification(intent)); break;
            case EVENT_MESSAGE: {
                CustomMessage m = new CustomMessage();
                m.messageId = valueOf(intent.getStringExtra("msg_id"));
                m.message = valueOf(intent.getStringExtra("message"));
                m.extra = valueOf(intent.getStringExtra("extras"));
                onMessage(context, m);
                break;
            }
            case EVENT_COMMAND: {
                CmdMessage m = new CmdMessage();
                m.cmd = intent.getIntExtra("cmd", 0);
                m.errorCode = intent.getIntExtra("error_code", 0);
                m.extra = intent.getBundleExtra("extras");
                onCommandResult(context, m);
                break;
            }
            case EVENT_REGISTER: onRegister(context, valueOf(intent.getStringExtra("rid"))); break;
            default: break;
        }
    }

    private static String valueOf(String s) {
        return s == null ? "" : s;
    }

    private static NotificationMessage notification(Intent intent) {
        NotificationMessage m = new NotificationMessage();
        m.msgId = valueOf(intent.getStringExtra("msg_id"));
        m.notificationTitle = valueOf(intent.getStringExtra("title"));
        m.notificationContent = valueOf(intent.getStringExtra("content"));
        m.notificationExtras = valueOf(intent.getStringExtra("extras"));
        return m;
    }

    /** The broadcast for a notification event (EVENT_OPENED, EVENT_ARRIVED or EVENT_DISMISSED). */
    public static Intent notificationIntent(Context context, String event, String msgId, String title, String content, String extras) {
        return new Intent(ACTION).setPackage(context.getPackageName()).putExtra(EXTRA_EVENT, event)
                .putExtra("msg_id", msgId).putExtra("title", title).putExtra("content", content).putExtra("extras", extras);
    }

    /** The broadcast for a command result. */
    public static Intent commandIntent(Context context, int cmd, Bundle extras) {
        return new Intent(ACTION).setPackage(context.getPackageName()).putExtra(EXTRA_EVENT, EVENT_COMMAND)
                .putExtra("cmd", cmd).putExtra("extras", extras);
    }

    public void onMessage(Context context, CustomMessage customMessage) {
    }

    public void onNotifyMessageOpened(Context context, NotificationMessage message) {
    }

    public void onNotifyMessageArrived(Context context, NotificationMessage message) {
    }

    public void onNotifyMessageDismiss(Context context, NotificationMessage message) {
    }

    public void onMultiActionClicked(Context context, Intent intent) {
    }

    public void onRegister(Context context, String registrationId) {
    }

    public void onConnected(Context context, boolean isConnected) {
    }

    public void onCommandResult(Context context, CmdMessage cmdMessage) {
    }

    public void onTagOperatorResult(Context context, JPushMessage jPushMessage) {
    }

    public void onCheckTagOperatorResult(Context context, JPushMessage jPushMessage) {
    }

    public void onAliasOperatorResult(Context context, JPushMessage jPushMessage) {
    }

    public void onMobileNumberOperatorResult(Context context, JPushMessage jPushMessage) {
    }

    public void onNotificationSettingsCheck(Context context, boolean isOn, int source) {
    }
}
