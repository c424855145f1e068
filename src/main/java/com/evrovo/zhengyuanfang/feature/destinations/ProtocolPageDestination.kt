/*
 * Declares the argument-free "/protocol_page" destination, which renders ProtocolPage when
 * navigation reaches that route.
 */
package com.evrovo.zhengyuanfang.feature.destinations

import androidx.compose.runtime.Composable
import com.evrovo.zhengyuanfang.feature.protocol.ProtocolPage
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.Direction

object ProtocolPageDestination : DirectionDestination {
    override val baseRoute: String
        get() = "/protocol_page"

    override val route = baseRoute

    operator fun invoke() = this as Direction

    /**
     * The scope carries Unit because this destination receives no navigation arguments.
     */
    @Composable
    override fun DestinationScope<Unit>.Content() {
        ProtocolPage()
    }

}
