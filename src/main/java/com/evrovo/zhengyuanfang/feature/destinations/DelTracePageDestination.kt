/*
 * Registers an argument-free destination at /del_trace that renders DelTracePage; invoke() returns
 * the object itself as its navigation Direction.
 */
package com.evrovo.zhengyuanfang.feature.destinations

import androidx.compose.runtime.Composable
import com.evrovo.zhengyuanfang.feature.usercenter.DelTracePage
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.Direction

object DelTracePageDestination : DirectionDestination {

    fun invoke(): Direction = this as Direction

    override val baseRoute: String = "/del_trace"
    /**
     * Same as baseRoute, since there are no arguments to append.
     */
    override val route: String = baseRoute
    
    @Composable
    override fun DestinationScope<Unit>.Content() {
        DelTracePage()
    }
}
