/*
 * Binds the argument-free "/login" route to the LoginPage screen, so the full route is just the
 * base path.
 */
package com.evrovo.zhengyuanfang.feature.destinations

import androidx.compose.runtime.Composable
import com.evrovo.zhengyuanfang.feature.login.LoginPage
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.Direction

object LoginPageDestination : DirectionDestination {
    override val baseRoute: String
        get() = "/login"

    override val route = baseRoute

    /**
     * Calling LoginPageDestination() returns this object typed as the Direction handed to
     * navigation.
     */
    operator fun invoke() = this as Direction

    @Composable
    override fun DestinationScope<Unit>.Content() {
        LoginPage()
    }

}
