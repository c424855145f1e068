package com.evrovo.zhengyuanfang.router

import android.net.Uri
import androidx.navigation.NavHostController
import com.evrovo.zhengyuanfang.feature.destinations.WebV2PageDestination
import com.evrovo.zhengyuanfang.router.guards.LoginGuard
import com.evrovo.zhengyuanfang.utils.LOG
import com.ramcosta.composedestinations.spec.DestinationSpec
import com.ramcosta.composedestinations.spec.Direction

/**
 * 全局路由：页面路由、zyf:// 深链、http(s) 链接（在 H5 容器中打开）
 */
class RouterProvider(
    private val navController: NavHostController,
    private val globalGuards: List<LoginGuard> = emptyList()
) {

    /**
     * @param popup 跳转后移除当前页
     * @param clearBackstack 跳转后清空回退栈
     * @param singleTop 栈顶已是该页时不再新建
     */
    fun nav(route: String, popup: Boolean = false, clearBackstack: Boolean = false, singleTop: Boolean = true) {
        val target = when {
            // Any string starting with http, https included, opens in the web page with the full
            // link as its url.
            route.startsWith("http") -> WebV2PageDestination(route).route
            route.startsWith("$SCHEME://") -> Uri.parse(route).let { uri ->
                uri.path.orEmpty() + (uri.query?.takeIf { it != "null" }?.let { "?$it" } ?: "")
            }
            else -> route
        }
        // The first guard to return a route wins; with no guards, or when none redirects, the
        // target is kept.
        val guarded = globalGuards.firstNotNullOfOrNull { it.redirect(target) } ?: target
        LOG.d(TAG, "nav $route -> $guarded")
        // Read before navigating, so that popup removes the page that was on top when nav was
        // called.
        val current = navController.currentBackStackEntry?.destination?.route
        navController.navigate(guarded) {
            launchSingleTop = singleTop
            // clearBackstack takes precedence over popup, and popup does nothing when there is no
            // current entry.
            if (clearBackstack) {
                // Popping inclusively up to the graph id empties the whole back stack, leaving the
                // new page as the only entry.
                popUpTo(navController.graph.id) { inclusive = true }
            } else if (popup && current != null) {
                popUpTo(current) { inclusive = true }
            }
        }
    }

    fun nav(direction: Direction, popup: Boolean = false, clearBackstack: Boolean = false, singleTop: Boolean = true) {
        nav(direction.route, popup, clearBackstack, singleTop)
    }

    fun up(): Boolean = navController.navigateUp()

    /**
     * Compares route patterns, so a destination matches whatever arguments it was opened with.
     */
    fun isRouteOnBackStack(destination: DestinationSpec<*>): Boolean =
        navController.currentBackStack.value.any { it.destination.route == destination.route }

    companion object {
        private const val TAG = "RouterProvider"

        // App 深链 scheme
        const val SCHEME = "zyf"
    }
}
