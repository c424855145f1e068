/*
 * Navigation destination for PersonCollectDetailPage, carrying one required DetailPageParamsV2 as
 * a path segment. invoke serializes the params with detailPageParamsV2NavType into
 * /pii_detail/<value>. argsFrom reads them back from a Bundle or a SavedStateHandle through the
 * same nav type, and Content passes them to the page. LoginGuard returns its login route for this
 * prefix while the user is logged out.
 */
package com.evrovo.zhengyuanfang.feature.destinations

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NamedNavArgument
import androidx.navigation.navArgument
import com.evrovo.zhengyuanfang.feature.navtype.detailPageParamsV2NavType
import com.evrovo.zhengyuanfang.feature.usercenter.collectList.DetailPageParamsV2
import com.evrovo.zhengyuanfang.feature.usercenter.collectList.PersonCollectDetailPage
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.Direction
import com.ramcosta.composedestinations.spec.Direction as direction

object PersonCollectDetailPageDestination : TypedDestination<PersonCollectDetailPageDestination.NavArgs> {

    /**
     * Delegates to the operator invoke, so both entry points build the same route string.
     */
    override fun invoke(navArgs: NavArgs): Direction = with(navArgs) {
        invoke(pageParams)
    }

    operator fun invoke(
        pageParams: DetailPageParamsV2,
    ): Direction {
        return direction(
            "$baseRoute/${detailPageParamsV2NavType.serializeValue(pageParams)}"
        )
    }

    override val baseRoute: String = "/pii_detail"

    /**
     * The {pageParams} placeholder must keep the same name as the navArgument and the keys read in
     * argsFrom, or the value is never found.
     */
    override val route = "$baseRoute/{pageParams}"

    override val arguments: List<NamedNavArgument>
        get() = listOf(
            navArgument("pageParams") {
                type = detailPageParamsV2NavType
            }
        )

    @Composable
    override fun DestinationScope<NavArgs>.Content() {
        val (pageParams) = navArgs
        PersonCollectDetailPage(pageParams = pageParams)
    }

    override fun argsFrom(bundle: Bundle?): NavArgs {
        // There is no default, so a missing argument throws instead of opening the page without
        // params.
        return NavArgs(
            pageParams = detailPageParamsV2NavType.safeGet(bundle, "pageParams") ?: throw RuntimeException("'pageParams' argument is mandatory, but was not present!"),
        )
    }

    override fun argsFrom(savedStateHandle: SavedStateHandle): NavArgs {
        return NavArgs(
            pageParams = detailPageParamsV2NavType.get(savedStateHandle, "pageParams") ?: throw RuntimeException("'pageParams' argument is mandatory, but was not present!"),
        )
    }

    data class NavArgs(
        val pageParams: DetailPageParamsV2,
    )
}
