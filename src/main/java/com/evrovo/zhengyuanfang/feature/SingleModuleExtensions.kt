package com.evrovo.zhengyuanfang.feature

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import com.evrovo.zhengyuanfang.feature.destinations.TypedDestination
import com.ramcosta.composedestinations.spec.Route
import com.ramcosta.composedestinations.utils.currentDestinationFlow
import com.ramcosta.composedestinations.utils.destination
import com.ramcosta.composedestinations.utils.startDestination
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * Returns the start destination for a given graph.
 */
@Suppress("UNCHECKED_CAST")
public val Route.startAppDestination: TypedDestination<*>
    get() = startDestination as TypedDestination<*>

/**
 * The destination for this [NavBackStackEntry].
 */
@Suppress("UNCHECKED_CAST")
public fun NavBackStackEntry.appDestination(): TypedDestination<*> =
    destination() as TypedDestination<*>

/**
 * A [Flow] containing the current destination of this [NavController].
 */
@Suppress("UNCHECKED_CAST")
public val NavController.appCurrentDestinationFlow: Flow<TypedDestination<*>>
    get() = currentDestinationFlow.map { it as TypedDestination<*> }

/**
 * A [State] containing the current destination of this [NavController].
 */
@Composable
public fun NavController.appCurrentDestinationAsState(): State<TypedDestination<*>?> {
    // The state holds null until the flow emits its first destination, so readers must handle null
    // on the first composition.
    return appCurrentDestinationFlow.collectAsState(null)
}

/**
 * Returns the start destination for a given graph.
 */
@Deprecated(
    "Api will be removed! Use `startAppDestination` instead.",
    replaceWith = ReplaceWith("startAppDestination")
)
@Suppress("UNCHECKED_CAST")
public val Route.startDestination: TypedDestination<*>
    get() = startDestination as TypedDestination<*>

/**
 * The app destination this [NavBackStackEntry] belongs to.
 */
@Deprecated(
    "Api will be removed! Use `appDestination()` instead.",
    replaceWith = ReplaceWith("appDestination()")
)
/**
 * A call with no argument resolves to the parameterless appDestination(), because Kotlin prefers
 * it over the overload whose only parameter has a default.
 */
public inline val NavBackStackEntry.navDestination: TypedDestination<*>
    get() = appDestination()

/**
 * The destination for this [NavBackStackEntry].
 */
@Deprecated(
    "Api will be removed! Use `appDestination()` instead.",
    replaceWith = ReplaceWith("appDestination")
)
/**
 * The cast throws ClassCastException if the entry's destination in navGraph is not a
 * TypedDestination.
 */
@Suppress("UNCHECKED_CAST")
public fun NavBackStackEntry.navDestination(navGraph: NavGraph = NavGraphs.root): TypedDestination<*> =
    destination(navGraph) as TypedDestination<*>

/**
 * The destination for this [NavBackStackEntry].
 */
@Deprecated(
    "Api will be removed! Use `appDestination()` instead.",
    replaceWith = ReplaceWith("appDestination")
)
/**
 * The parameterless overload wins a no-argument call, so this one runs only when a graph is passed
 * explicitly.
 */
@Suppress("UNCHECKED_CAST")
public fun NavBackStackEntry.appDestination(navGraph: NavGraph = NavGraphs.root): TypedDestination<*> =
    destination(navGraph) as TypedDestination<*>
