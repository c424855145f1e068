/*
 * Calls each rule directly, with no app launched: encryption, masking and the login guard.
 * Robolectric with a plain Application only gives the Android runtime these calls rely on.
 */
package com.evrovo.zhengyuanfang.utils

import android.app.Application
import com.evrovo.zhengyuanfang.router.guards.LoginGuard
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The rules personal information rests on: its encryption, its masking, and the login a PII page needs. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PiiRulesTest {

    @Test
    fun aesRoundTrip() {
        // One plain digit string and one with CJK characters, spaces and symbols, so the round
        // trip must keep non-ASCII text intact.
        for (text in listOf("13800000001", "张医生 / 39.9 * 116.4")) {
            val sealed = aesEncrypt(text)!!
            assertNotEquals(text, sealed)
            assertEquals(text, aesDecrypt(sealed))
        }
        // Empty input decrypts to null without throwing, while a well-formed Base64 string not
        // made by aesEncrypt must throw.
        assertNull(aesDecrypt(""))
        assertThrows(Exception::class.java) { aesDecrypt("bm90IGVuY3J5cHRlZA==") }
    }

    @Test
    fun autoMaskHidesPhoneAndIdCardOnly() {
        // An 11-digit phone keeps its first 3 and last 4 digits around 4 stars; the 18-character
        // ID keeps its first 6 and last 4 around 8 stars.
        assertEquals("138****0001", autoMask("13800000001"))
        assertEquals("110101********123X", autoMask("11010119900307123X"))
        // Eleven digits starting with 2, ten digits, CJK text and a URL all come back unchanged.
        for (text in listOf("张医生", "23800000001", "1380000000", "https://img.example/a.png")) assertEquals(text, autoMask(text))
    }

    @Test
    fun loginGuardSendsPiiPagesToLogin() {
        var loggedIn = false
        // The guard reads loggedIn through the lambda at each redirect call, so changing the local
        // variable later changes its answer.
        val guard = LoginGuard({ loggedIn }, "/login")
        assertEquals("/login", guard.redirect("/pii_list"))
        assertEquals("/login", guard.redirect("/pii_detail/abc"))
        assertNull(guard.redirect("/setting"))
        loggedIn = true
        assertNull(guard.redirect("/pii_list"))
    }
}
