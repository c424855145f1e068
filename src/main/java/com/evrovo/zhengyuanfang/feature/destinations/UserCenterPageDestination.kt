/*
 * Defines the user center destination, which takes no arguments: its route is the unchanged base
 * route, and its content renders UserCenterPage.
 */
package com.evrovo.zhengyuanfang.feature.destinations

import androidx.compose.runtime.Composable
import com.evrovo.zhengyuanfang.feature.usercenter.UserCenterPage
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.Direction

object UserCenterPageDestination : DirectionDestination {

    /**
     * Calling the object returns itself as the Direction used for navigation.
     */
    operator fun invoke(): Direction = this

    override val baseRoute = "user_center_page"

    override val route = baseRoute

    @Composable
    override fun DestinationScope<Unit>.Content() {
        UserCenterPage()
    }
}
