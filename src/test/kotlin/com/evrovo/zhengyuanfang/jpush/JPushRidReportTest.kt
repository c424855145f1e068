package com.evrovo.zhengyuanfang.jpush

import android.os.Bundle
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import cn.jpush.android.api.JPushInterface
import cn.jpush.android.service.JPushMessageReceiver
import com.evrovo.zhengyuanfang.AppTestSupport
import com.evrovo.zhengyuanfang.AppVm
import com.evrovo.zhengyuanfang.login.loginPageWithCode
import org.junit.Test
import stubs.backend.Backend

/** The registration id is reported after login, and again with the vendor channel when the receiver gets its token. */
class JPushRidReportTest : AppTestSupport() {

    @Test
    fun reportedAfterLoginAndOnChannel() {
        val code = loginPageWithCode("13800000001")
        compose.onNodeWithTag("login_sms").performTextInput(code)
        compose.onNodeWithTag("login_submit").performClick()
        // Exactly one report, carrying this device's registration id, for the account that logged
        // in.
        waitUntil { Backend.jpushRids("100001") == listOf(JPushInterface.getRegistrationID(app)) }
        // a report asked for while the login report is still on its way is dropped (isPostingJPushRid)
        val posting = AppVm::class.java.getDeclaredField("isPostingJPushRid").apply { isAccessible = true }
        // Wait for the login report to finish, or the channel report below could be dropped.
        waitUntil { !posting.getBoolean(app.appVM) }

        // Platform 2 with a token is expected to reach the backend as the huawei channel.
        val token = Bundle().apply { putString("token", "hw-token"); putInt("platform", 2) }
        app.sendBroadcast(JPushMessageReceiver.commandIntent(app, 10000, token))
        waitUntil { Backend.calls().any { it.path.endsWith("jpush/report") && it.body.contains("\"thirdPartyChannel\":\"huawei\"") } }
    }
}
