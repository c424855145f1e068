/*
 * Defines the splash destination, which takes no arguments: its route equals the base route, and
 * its content renders SplashPage.
 */
package com.evrovo.zhengyuanfang.feature.destinations

import androidx.compose.runtime.Composable
import com.evrovo.zhengyuanfang.feature.splash.SplashPage
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.Direction

object SplashPageDestination : DirectionDestination {

    /**
     * Returns the object itself, so callers navigate with SplashPageDestination() as a Direction.
     */
    operator fun invoke(): Direction = this

    override val baseRoute = "splash_page"

    override val route = baseRoute

    @Composable
    override fun DestinationScope<Unit>.Content() {
        SplashPage()
    }
}
