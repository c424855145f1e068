/*
 * Builds a HomeVm directly around the app view model's private repository. Before each preload, it
 * reseeds both tab config values and then reads visibleTabs.
 */
package com.evrovo.zhengyuanfang.home

import com.evrovo.zhengyuanfang.AppTestSupport
import com.evrovo.zhengyuanfang.AppVm
import com.evrovo.zhengyuanfang.feature.home.HomeTabType.MEDCLAW
import com.evrovo.zhengyuanfang.feature.home.HomeTabType.PROFILE
import com.evrovo.zhengyuanfang.feature.home.HomeTabType.ZYF
import com.evrovo.zhengyuanfang.feature.home.HomeVm
import com.evrovo.zhengyuanfang.repo.UserRemoteRepo
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import stubs.backend.Backend

/** HomeVm.visibleTabs: a tab shows when its config value is 1; a debug build shows all; 我的 always. */
class HomeTabRulesTest : AppTestSupport() {

    @Test
    fun tabsFollowTheConfigUnlessDebug() {
        // Reflection reaches AppVm's private userRemoteRepo, so this HomeVm reads the config that
        // appVM.preload loads.
        val repo = AppVm::class.java.getDeclaredField("userRemoteRepo").apply { isAccessible = true }.get(app.appVM)
        val vm = HomeVm(repo as UserRemoteRepo)
        fun tabs(zyf: Int?, claw: Int?): Any {
            Backend.setSeed("app_config", "zyf_tab", value = zyf); Backend.setSeed("app_config", "medclaw_tab", value = claw)
            runBlocking { app.appVM.preload() }
            return vm.visibleTabs
        }
        // The build is still debuggable here, so both zero values still yield all three tabs.
        assertEquals(listOf(ZYF, MEDCLAW, PROFILE), tabs(0, 0))
        releaseBuild()
        assertEquals(listOf(PROFILE), tabs(0, 0))
        assertEquals(listOf(ZYF, PROFILE), tabs(1, 0))
        // A null zyf value hides that tab like 0 does.
        assertEquals(listOf(MEDCLAW, PROFILE), tabs(null, 1))
        // Only 1 enables a tab: a value of 2 leaves just PROFILE.
        assertEquals(listOf(PROFILE), tabs(2, 2))
    }
}
