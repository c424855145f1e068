/*
 * Opens settings logged in and runs the revoke dialog twice. 不同意 must leave the agreement in
 * place. 同意 must clear the stored agreement and auth and land on the consent page. Neither home
 * nor settings may remain on the back stack, which is checked through the view-model's router.
 */
package com.evrovo.zhengyuanfang.settings

import com.evrovo.zhengyuanfang.feature.destinations.HomePageDestination
import com.evrovo.zhengyuanfang.feature.destinations.SettingPageDestination
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

/** 设置 → 撤销同意隐私政策: 不同意 keeps everything; 同意 logs out, clears the consent and shows the consent page alone. */
class RevokeConsentTest : SettingsSupport() {

    @Test
    fun revokeConsentFromSettings() {
        openSettings("100001")
        tapText("撤销同意隐私政策")
        waitForText("当您撤回《隐私政策》同意后", substring = true)
        tapText("不同意")
        idle()
        assertTrue(hasNoText("撤销同意"))
        assertTrue(app.appVM.isUserProtocolAgree.value)

        tapText("撤销同意隐私政策")
        tapText("同意")
        waitForText("查看相关协议")
        assertFalse(runBlocking { app.userRepo.isUserProtocolAgree() })
        assertFalse(app.appVM.isLoggedIn.value)
        assertNull(runBlocking { app.userRepo.localAuth() })
        val router = app.appVM.router()!!
        // With both routes off the back stack, back cannot return to a screen that needs consent
        // or login.
        assertFalse(router.isRouteOnBackStack(HomePageDestination) || router.isRouteOnBackStack(SettingPageDestination))
    }
}
