package com.evrovo.zhengyuanfang.jpush

import android.content.Intent
import android.net.Uri
import androidx.test.platform.app.InstrumentationRegistry
import com.evrovo.zhengyuanfang.AppTestSupport
import com.evrovo.zhengyuanfang.MainActivity
import org.junit.Test

/** A zyf:// link opens its route: after start-up when the app starts with it, at once when home is up. */
class DeepLinkTest : AppTestSupport() {

    @Test
    fun zyfLinkOpensRoute() {
        agreed("100001")
        // The link arrives with the launch intent, so the settings route opens only after
        // start-up; 退出登录 is on that page.
        launch(Intent(Intent.ACTION_VIEW, Uri.parse("zyf://app.example/setting")).setClass(app, MainActivity::class.java))
        waitForText("退出登录")
        // singleTask: the running activity gets the link in onNewIntent
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("zyf://app.example/personalization"))
        // Home is already up, so the second link goes to the live activity.
        scenario.onActivity { InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(it, link) }
        waitForText("允许通知消息")
    }
}
