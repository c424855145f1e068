/*
 * Makes SettingPage reachable at the "/setting" route; the route equals the base path because no
 * arguments are encoded.
 */
package com.evrovo.zhengyuanfang.feature.destinations

import androidx.compose.runtime.Composable
import com.evrovo.zhengyuanfang.feature.usercenter.SettingPage
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.Direction

object SettingPageDestination : DirectionDestination {
    override val baseRoute: String
        get() = "/setting"

    override val route = baseRoute

    /**
     * SettingPageDestination() gives this object as the Direction value used to navigate here.
     */
    operator fun invoke() = this as Direction

    @Composable
    override fun DestinationScope<Unit>.Content() {
        SettingPage()
    }

}
