/*
 * Connects the "/personalization" route to PersonalizationPage; the destination takes no
 * arguments, so route and base route are identical.
 */
package com.evrovo.zhengyuanfang.feature.destinations

import androidx.compose.runtime.Composable
import com.evrovo.zhengyuanfang.feature.settings.PersonalizationPage
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.Direction

object PersonalizationPageDestination : DirectionDestination {
    override val baseRoute: String
        get() = "/personalization"

    override val route = baseRoute

    /**
     * Operator call syntax returns this object typed as Direction.
     */
    operator fun invoke() = this as Direction

    @Composable
    override fun DestinationScope<Unit>.Content() {
        PersonalizationPage()
    }

}
