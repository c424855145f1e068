/*
 * Calls the permit check three times against one shared counter. Each outcome is formatted as a
 * string, so one assertion checks the allowed count and both dialog flags together.
 */
package com.evrovo.zhengyuanfang.home

import com.evrovo.zhengyuanfang.AppTestSupport
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.shadows.ShadowToast
import stubs.backend.Backend

/** TipVm.checkPermitDialogIfNeeded: state 1 allows, an unknown state counts as banned, a failed check only tells why. */
class TipVmPermitRulesTest : AppTestSupport() {

    @Test
    fun permitCheckBranches() {
        agreed("100001")
        val tip = app.tipVm
        var allowed = 0
        fun check(done: () -> Boolean): String {
            tip.checkPermitDialogIfNeeded { allowed++ }
            waitUntil { done() }
            return "allowed=$allowed limit=${tip.showLimitDialog} banned=${tip.showBannedDialog}"
        }
        assertEquals("allowed=1 limit=false banned=false", check { allowed == 1 })

        // A null user_state leaves allowed at 1 and sets only the banned flag.
        Backend.setAccount("100001", "user_state" to null)
        assertEquals("allowed=1 limit=false banned=true", check { tip.showBannedDialog })

        // The flag is reset by hand so the offline case starts false. Going offline then makes the
        // check fail, which shows only a toast.
        tip.showBannedDialog = false
        Backend.setOffline(true)
        assertEquals("allowed=1 limit=false banned=false", check { ShadowToast.getTextOfLatestToast() != null })
    }
}
