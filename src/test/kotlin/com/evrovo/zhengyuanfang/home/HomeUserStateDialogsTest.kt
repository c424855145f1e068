/*
 * Launching as account 100004 shows the limit dialog, which is closed. The account is then set to
 * user_state 2 and the permit check is rerun to raise the banned dialog, which is closed too.
 */
package com.evrovo.zhengyuanfang.home

import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.evrovo.zhengyuanfang.AppTestSupport
import org.junit.Test
import stubs.backend.Backend

/** user_state -1 shows the limit dialog, 2 the banned dialog; 好的 closes each. */
class HomeUserStateDialogsTest : AppTestSupport() {

    @Test
    fun limitAndBannedDialogsShowAndClose() {
        agreed("100004")
        launch()
        waitForText("您的账户尚未开通访问权限")
        compose.onNodeWithText("好的").performClick()
        waitUntil { hasNoText("您的账户尚未开通访问权限") }

        Backend.setAccount("100004", "user_state" to 2)
        // The check runs on the main thread. Its empty callback means an allowed result would do
        // nothing.
        compose.runOnUiThread { app.tipVm.checkPermitDialogIfNeeded {} }
        waitForText("您的账户已被限制访问")
        compose.onNodeWithText("好的").performClick()
        waitUntil { hasNoText("您的账户已被限制访问") }
    }
}
