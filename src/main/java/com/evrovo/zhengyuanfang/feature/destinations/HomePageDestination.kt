/*
 * Registers an argument-free destination at /home that renders HomePage; invoke() returns the
 * object itself as a Direction for navigating there.
 */
package com.evrovo.zhengyuanfang.feature.destinations

import androidx.compose.runtime.Composable
import com.evrovo.zhengyuanfang.feature.home.HomePage
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.Direction

object HomePageDestination : DirectionDestination {

    fun invoke(): Direction = this as Direction

    override val baseRoute: String = "/home"
    /**
     * With no arguments, this equals baseRoute.
     */
    override val route: String = baseRoute
    
    @Composable
    override fun DestinationScope<Unit>.Content() {
        HomePage()
    }
}
