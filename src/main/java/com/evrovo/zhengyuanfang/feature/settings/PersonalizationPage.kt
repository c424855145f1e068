/*
 * Renders a white full-screen settings page with a top bar and one rounded grey row holding a
 * notification label and a switch. Both the back action and the switch state go through the
 * app-wide object returned by App.gvm(), not through this page's own view model. Flipping the
 * switch never changes its value here; it only opens the system notification settings for this app
 * through the push SDK, and the shown state follows whatever hasPushPermissions holds.
 */
package com.evrovo.zhengyuanfang.feature.settings

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Switch
import androidx.compose.material3.SwitchDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.hilt.navigation.compose.hiltViewModel
import com.evrovo.zhengyuanfang.App
import com.evrovo.zhengyuanfang.utils.spa
import com.evrovo.zhengyuanfang.utils.w
import com.evrovo.zhengyuanfang.widgets.TopBar
import cn.jpush.android.api.JPushInterface

/**
 * The default argument gets the view model through Hilt, scoped to the current navigation
 * destination or activity, so callers normally pass nothing.
 */
@Composable
fun PersonalizationPage(viewModel: PersonalizationVm = hiltViewModel()) {
    val isNotifyOn by viewModel.isNotifyOn.collectAsState()

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.White),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Because of the safe call, a back press does nothing when router() returns null.
        TopBar(title = "通知与个性化", onBack = {
            App.gvm().router()?.up()
        })

        // Modifiers apply in order, so the first padding is an outer margin outside the grey
        // rounded background and the second is inner spacing inside it; swapping them changes
        // which area is tinted.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 21.w, vertical = 30.w)
                .background(Color(0xFFF9FAFB), RoundedCornerShape(16.w))
                .padding(horizontal = 30.w, vertical = 36.w)
                ,
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            // Weight 1f gives the label all leftover width, which pushes the switch to the row's
            // right edge.
            Text(
                modifier = Modifier.weight(1f),
                text = "允许通知消息",
                color = Color(0xFF364153),
                fontSize = 32.spa
            )

            // The switch mirrors the system push permission; toggling opens the system notification settings
            Switch(
                checked = App.gvm().hasPushPermissions.value,
                onCheckedChange = { _ ->
                        JPushInterface.goToAppNotificationSettings(App.context)
                },
                modifier = Modifier.size(88.w, 44.w),
                colors = SwitchDefaults.colors(
                    checkedThumbColor = Color.White,
                    checkedTrackColor = Color(0xFF3496FF),
                    uncheckedThumbColor = Color.White,
                    uncheckedTrackColor = Color(0xFFD1D5DB),
                    uncheckedBorderColor = Color.Transparent
                )
            )
        }
    }
}
