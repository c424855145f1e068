/*
 * Navigation destination that opens WebV2Page with a url and a title passed as query parameters.
 * invoke writes both through DestinationsStringNavType into /web_view?url=...&name=..., and
 * argsFrom reads them back with the same type. The defaults, an empty url and the name 医路轻松, are
 * repeated in invoke, arguments, argsFrom and NavArgs, so changing one means changing all four.
 * RouterProvider builds this route for http links.
 */
package com.evrovo.zhengyuanfang.feature.destinations

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NamedNavArgument
import androidx.navigation.navArgument
import com.evrovo.zhengyuanfang.feature.webview.WebV2Page
import com.ramcosta.composedestinations.navargs.primitives.DestinationsStringNavType
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.Direction
import com.ramcosta.composedestinations.spec.Direction as direction

object WebV2PageDestination : TypedDestination<WebV2PageDestination.NavArgs> {

    override fun invoke(navArgs: NavArgs): Direction = with(navArgs) {
        invoke(url, name)
    }

    operator fun invoke(
        url: String,
        name: String = "医路轻松",
    ): Direction {
        // Each value goes through the same nav type that argsFrom reads with, so what is written
        // here parses back there.
        return direction(
            "$baseRoute?url=${DestinationsStringNavType.serializeValue("url", url)}" +
                "&name=${DestinationsStringNavType.serializeValue("name", name)}"
        )
    }

    override val baseRoute: String = "/web_view"

    /**
     * Query-style placeholders make both arguments optional, which is why each navArgument below
     * sets a defaultValue.
     */
    override val route = "$baseRoute?url={url}&name={name}"

    override val arguments: List<NamedNavArgument>
        get() = listOf(
            navArgument("url") {
                type = DestinationsStringNavType
                defaultValue = ""
            },
            navArgument("name") {
                type = DestinationsStringNavType
                defaultValue = "医路轻松"
            }
        )

    @Composable
    override fun DestinationScope<NavArgs>.Content() {
        val (url, name) = navArgs
        WebV2Page(url = url, title = name)
    }

    override fun argsFrom(bundle: Bundle?): NavArgs {
        // A missing url becomes an empty string rather than an error, so the page can open with no
        // address.
        return NavArgs(
            url = DestinationsStringNavType.safeGet(bundle, "url") ?: "",
            name = DestinationsStringNavType.safeGet(bundle, "name") ?: "医路轻松",
        )
    }

    override fun argsFrom(savedStateHandle: SavedStateHandle): NavArgs {
        return NavArgs(
            url = DestinationsStringNavType.get(savedStateHandle, "url") ?: "",
            name = DestinationsStringNavType.get(savedStateHandle, "name") ?: "医路轻松",
        )
    }

    data class NavArgs(
        val url: String = "",
        val name: String = "医路轻松",
    )
}
