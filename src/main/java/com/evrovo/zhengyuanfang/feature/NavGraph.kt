/*
 * Describes one navigation graph and indexes its destinations by route once, at construction. If
 * two destinations share a route, the later one in the list wins.
 */
package com.evrovo.zhengyuanfang.feature

import com.evrovo.zhengyuanfang.feature.destinations.TypedDestination
import com.ramcosta.composedestinations.spec.NavGraphSpec
import com.ramcosta.composedestinations.spec.Route

data class NavGraph(
    override val route: String,
    override val startRoute: Route,
    val destinations: List<TypedDestination<*>>,
    override val nestedNavGraphs: List<NavGraph> = emptyList()
) : NavGraphSpec {
    override val destinationsByRoute: Map<String, TypedDestination<*>> =
        destinations.associateBy { it.route }
}
