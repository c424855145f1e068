package com.evrovo.zhengyuanfang.settings

import android.app.NotificationManager
import android.provider.Settings
import androidx.compose.ui.test.assertIsOff
import androidx.compose.ui.test.assertIsOn
import androidx.compose.ui.test.isToggleable
import androidx.lifecycle.Lifecycle
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Shadows.shadowOf

/** 通知与个性化: the switch shows whether the app may notify, opens the system's notification settings, and follows them on return. */
class NotificationSwitchTest : SettingsSupport() {

    @Test
    fun switchFollowsTheSystemSetting() {
        val notifications = shadowOf(app.getSystemService(NotificationManager::class.java))
        // Notifications start off, so the switch must show off.
        notifications.setNotificationsEnabled(false)
        openSettings("100001")
        tapText("通知与个性化")
        waitForText("允许通知消息")
        val switch = compose.onNode(isToggleable())
        switch.assertIsOff()

        // The tap does not change the setting; it opens the system's page for this app.
        switch.tap()
        idle()
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, intent.action)
        assertEquals(app.packageName, intent.getStringExtra(Settings.EXTRA_APP_PACKAGE))

        // the user allows notifications there and comes back
        notifications.setNotificationsEnabled(true)
        // STARTED then RESUMED is the return from the system page; the switch rereads the setting
        // on resume.
        scenario.moveToState(Lifecycle.State.STARTED)
        scenario.moveToState(Lifecycle.State.RESUMED)
        idle()
        switch.assertIsOn()
    }
}
