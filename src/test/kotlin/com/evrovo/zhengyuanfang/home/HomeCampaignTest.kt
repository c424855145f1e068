/*
 * Starts the app for the first time with fine-location permission granted and a GPS last known
 * position seeded. It taps the consent button and waits for the login page. It then checks that
 * exactly one is_activity_available request carried the type and both coordinates, and that the
 * view model stored the position as latitude, then longitude.
 */
package com.evrovo.zhengyuanfang.home

import android.Manifest
import android.location.Location
import android.location.LocationManager
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.evrovo.zhengyuanfang.AppTestSupport
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import stubs.backend.Backend

/** After the consent, home asks for the location; a position inside the campaign area leads to the login page. */
class HomeCampaignTest : AppTestSupport() {

    @Test
    fun matchedCampaignOpensLogin() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        val lm = shadowOf(app.getSystemService(LocationManager::class.java))
        lm.setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        lm.setLastKnownLocation(LocationManager.GPS_PROVIDER, Location(LocationManager.GPS_PROVIDER).apply { latitude = 31.23; longitude = 121.47 })
        launch()
        waitForText("同意并继续").performClick()
        waitForText("手机号登录")
        // single() fails if the endpoint was called zero times or more than once.
        val call = Backend.calls().single { "is_activity_available" in it.path }
        assertTrue(call.path, listOf("type=2", "longitude=121.47", "latitude=31.23").all { it in call.path })
        assertEquals("31.23 * 121.47", app.appVM.locationInfo)
    }
}
