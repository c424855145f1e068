package com.evrovo.zhengyuanfang.jpush

import cn.jpush.android.api.JPushInterface
import com.evrovo.zhengyuanfang.AppTestSupport
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test

/** A vendor-channel click starts the app with JPush's JMessageExtra: it is reported opened and its n_extras are followed. */
class JMessageExtraTest : AppTestSupport() {

    @Test
    fun reportedOpenedAndFollowed() {
        agreed("100001")
        // n_extras goes in as a JSON string nested inside the message, not as an object.
        val extras = JSONObject().put("jumpType", 1).put("linkUrl", "/del_trace")
        val message = JSONObject().put("msg_id", "58546").put("rom_type", 2).put("n_title", "提示").put("n_content", "内容")
            .put("n_extras", extras.toString())
        // The JMessageExtra extra on the launcher intent is how a vendor-channel click reaches the
        // app.
        launch(app.packageManager.getLaunchIntentForPackage(app.packageName)!!.putExtra("JMessageExtra", message.toString()))
        waitForText("删除使用痕迹")
        // The msg_id is reported opened exactly once.
        assertEquals(listOf("58546"), JPushInterface.openedReports)
    }
}
