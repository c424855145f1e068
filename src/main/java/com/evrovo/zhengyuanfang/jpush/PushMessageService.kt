/*
 * Handles JPush callbacks, most of which are only logged. A tapped notification's extras JSON
 * gives jumpType, linkUrl, needReport and messageId. If the main screen is hidden, the app is
 * launched with these values in a Bundle. Otherwise, on the UI thread, the message may be reported
 * as read, and the link becomes an app route (jumpType 1) or a web url (jumpType 2). That route is
 * navigated to directly when the home destination is on the back stack, and is stored in
 * App.deepLink when it is not. Arriving notifications refresh the badge, and command 10000 records
 * the push channel.
 */
package com.evrovo.zhengyuanfang.jpush

import android.content.Context
import android.content.Intent
import android.os.Bundle
import cn.jpush.android.api.CmdMessage
import cn.jpush.android.api.CustomMessage
import cn.jpush.android.api.JPushMessage
import cn.jpush.android.api.NotificationMessage
import cn.jpush.android.service.JPushMessageReceiver
import com.evrovo.qsdoctor.jpush.TagAliasOperatorHelper
import com.evrovo.zhengyuanfang.App
import com.evrovo.zhengyuanfang.MainActivity
import com.evrovo.zhengyuanfang.feature.destinations.HomePageDestination
import com.evrovo.zhengyuanfang.utils.AppSwitchUtil
import com.evrovo.zhengyuanfang.utils.LOG
import com.evrovo.zhengyuanfang.utils.runOnUiThreadGlobal
import org.json.JSONObject

/**
 * JPush 回调处理：
 * 1.JPush执行后的Callback
 * 2.TagAlias Call返回结果
 * 3.收到通知后的处理
 */
class PushMessageService : JPushMessageReceiver() {
    val TAG = "PushMessageService"

    override fun onMessage(context: Context, customMessage: CustomMessage) {
        LOG.e(TAG, "[onMessage] $customMessage")

    }

    override fun onNotifyMessageOpened(context: Context, message: NotificationMessage) {
        LOG.e(TAG, "[onNotifyMessageOpened] #MCC# $message")
        // Any Throwable thrown in here, including one from malformed extras JSON, is caught and
        // only has its stack trace printed.
        try {
            val extras = message.notificationExtras
            if (extras != null) {
                //解析通知附加数据
                val jsonObject = JSONObject(extras)
                // The opt calls default absent keys to 0 or "", so a notification without linkUrl
                // stops at the length check below.
                val jumpType = jsonObject.optInt("jumpType", 0)
                val linkUrl = jsonObject.optString("linkUrl", "")
                val needReport = jsonObject.optInt("needReport",0)
                val messageId = jsonObject.optInt("messageId",0)

                val bundle = Bundle().also {
                    it.putInt("jumpType", jumpType)
                    it.putInt("needReport", needReport)
                    it.putInt("messageId", messageId)
                    it.putString("linkUrl", linkUrl)

                }
                // jumpType is not checked here, so a hidden main screen launches the app even for
                // jumpType values that the switch below ignores.
                if( linkUrl.length > 0 ){
                    // 主界面隐藏时直接唤起App
                    if(MainActivity.isHide){
                        // The return skips the read report and the routing; only the bundle
                        // carries the four values to the launched app.
                        AppSwitchUtil.launchApp(context, context.packageName, bundle)
                        return
                    }
                    runOnUiThreadGlobal{
                        // The read report is sent only when needReport is exactly 1 and messageId
                        // is positive, so the defaults of 0 skip it.
                        if(needReport == 1 && messageId > 0){
                            App.gvm().postSiteMessageReadReport(messageId)
                        }
                        when( jumpType ){
                            1 ->{
                                val route = if(linkUrl.startsWith("zyf://evrovo.com")){
                                    linkUrl
                                }else {
                                    "zyf://evrovo.com${linkUrl}"
                                }

                                // 首页不在回退栈中时通过DeepLink唤起页面
                                val router = App.gvm().router()
                                // When no router exists yet, or HomePage is not on the back stack,
                                // the route is stored in App.deepLink instead of being navigated.
                                if(router == null || !router.isRouteOnBackStack(HomePageDestination)){
                                    LOG.d(TAG, "#MCC#2跳转App route = $route")
                                    App.deepLink = route
                                }else{
                                    LOG.d(TAG, "#MCC#1跳转App route = $route")
                                    App.gvm().router()?.nav(route)
                                }
                            }
                            2 ->{
                                val route = if(linkUrl.startsWith("http")){ linkUrl }else{ "https://${linkUrl}"}

                                // 首页不在回退栈中时通过DeepLink唤起页面
                                val router = App.gvm().router()
                                if(router == null || !router.isRouteOnBackStack(HomePageDestination)) {
                                    LOG.d(TAG, "#MCC#4跳转H5 route = $route")
                                    App.deepLink = route
                                }else{
                                    LOG.d(TAG, "#MCC#3跳转H5 route = $route")
                                    App.gvm().router()?.nav(route)
                                }
                            }
                            else ->{}
                        }
                    }
                }
            }
        }catch (e: Throwable){
            e.printStackTrace()
        }
    }

    override fun onMultiActionClicked(context: Context?, intent: Intent) {
        LOG.e(TAG, "[onMultiActionClicked] #MCC# 用户点击了通知栏按钮")

        // If the action extra is absent, the click is only logged and the method returns.
        val nActionExtra = intent.extras?.getString("cn.jpush.android.NOTIFIACATION_ACTION_EXTRA")
        if(nActionExtra == null){
            LOG.d(TAG, "ACTION_NOTIFICATION_CLICK_ACTION nActionExtra is null")
            return
        }
        // Each value, known or not, only produces a log line; no action is taken.
        when(nActionExtra){
            "my_extra1" -> LOG.e(TAG, "[onMultiActionClicked] 用户点击通知栏按钮一")
            "my_extra2" -> LOG.e(TAG, "[onMultiActionClicked] 用户点击通知栏按钮二")
            "my_extra3" -> LOG.e(TAG, "[onMultiActionClicked] 用户点击通知栏按钮三")
            else -> LOG.e(TAG, "[onMultiActionClicked] 用户点击通知栏按钮未定义")
        }
    }

    override fun onNotifyMessageArrived(context: Context?, message: NotificationMessage) {
        LOG.e(
            TAG,
            "[onNotifyMessageArrived] " + message.notificationTitle + " / " + message.notificationContent
        )
        //App个小圆点提示更新
        App.gvm().getSiteMessageBadgeASync()
    }

    override fun onNotifyMessageDismiss(context: Context?, message: NotificationMessage) {
        LOG.e(TAG, "[onNotifyMessageDismiss] $message")
    }

    override fun onRegister(context: Context, registrationId: String) {
        LOG.e(TAG, "[onRegister] $registrationId")
    }

    override fun onConnected(context: Context?, isConnected: Boolean) {
        LOG.e(TAG, "[onConnected] $isConnected")
    }

    override fun onCommandResult(context: Context?, cmdMessage: CmdMessage) {
        LOG.e(TAG, "[onCommandResult] $cmdMessage")
        val extra = cmdMessage.extra
        // Only command 10000 with a non-null extra is handled; all other command results are only
        // logged.
        if (cmdMessage.cmd == 10000 && extra != null) {
            val token = extra.getString("token")
            val platform = extra.getInt("platform")
            // 1 xiaomi   2 huawei   3 meizu  4  oppo  5 vivo 6 asus 7 honor 8 fcm
            val channel = when(platform) {
                1 -> "xiaomi"
                2 -> "huawei"
                3 -> "meizu"
                4 -> "oppo"
                5 -> "vivo"
                6 -> "asus"
                7 -> "honor"
                8 -> "fcm"
                else -> "unkown"
            }
            LOG.e(TAG, "获取到 $channel 的token:$token")
            LOG.d(TAG, "#postLoginJpushRid#PushService")
            // The channel is stored on App before postJPushReport is called.
            App.thirdPartyChannel = channel
            App.gvm().postJPushReport()
        }
    }

    override fun onTagOperatorResult(context: Context?, jPushMessage: JPushMessage?) {
        // A new helper is created for each result and runs before the base handler. The !! throws
        // if JPush passes a null context, and the same holds for the three handlers below.
        TagAliasOperatorHelper().onTagOperatorResult(context!!, jPushMessage)
        super.onTagOperatorResult(context, jPushMessage)
    }

    override fun onCheckTagOperatorResult(context: Context?, jPushMessage: JPushMessage?) {
        TagAliasOperatorHelper().onCheckTagOperatorResult(context!!, jPushMessage)
        super.onCheckTagOperatorResult(context, jPushMessage)
    }

    override fun onAliasOperatorResult(context: Context?, jPushMessage: JPushMessage?) {
        TagAliasOperatorHelper().onAliasOperatorResult(context!!, jPushMessage)
        super.onAliasOperatorResult(context, jPushMessage)
    }

    override fun onMobileNumberOperatorResult(context: Context?, jPushMessage: JPushMessage?) {
        TagAliasOperatorHelper().onMobileNumberOperatorResult(context!!, jPushMessage)
        super.onMobileNumberOperatorResult(context, jPushMessage)
    }

    override fun onNotificationSettingsCheck(context: Context?, isOn: Boolean, source: Int) {
        // The base handler runs first, and only then is the setting state logged.
        super.onNotificationSettingsCheck(context, isOn, source)
        LOG.e(TAG, "[onNotificationSettingsCheck] isOn:$isOn,source:$source")
    }


}
