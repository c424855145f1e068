package com.evrovo.zhengyuanfang.start

import com.evrovo.zhengyuanfang.AppTestSupport
import org.junit.Assert.assertTrue
import org.junit.Test

class FirstStartTest : AppTestSupport() {

    @Test
    fun splashWaitsThenShowsTheConsentPage() {
        launch()
        // the splash stays 2 s before the consent page
        assertTrue(hasNoText("查看相关协议"))
        // Lets the splash's 2 s pass before the consent page is looked for.
        idle(2_000)
        waitForText("查看相关协议")
    }
}
