/*
 * Maps a navigation-arguments class to the destination that can decode it, reading either a
 * SavedStateHandle or a NavBackStackEntry. The reified extensions only supply the class and
 * delegate to the matching function.
 */
package com.evrovo.zhengyuanfang.feature

import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavBackStackEntry
import com.evrovo.zhengyuanfang.feature.destinations.PersonCollectDetailPageDestination
import com.evrovo.zhengyuanfang.feature.destinations.WebV2PageDestination
import com.ramcosta.composedestinations.spec.DestinationSpec

/**
 * For example, handle.navArgs<WebV2PageDestination.NavArgs>() passes that Class object, which
 * matches the second branch and returns WebV2PageDestination.argsFrom(handle).
 */
public inline fun <reified T> SavedStateHandle.navArgs(): T = navArgs(T::class.java, this)
public inline fun <reified T> NavBackStackEntry.navArgs(): T = navArgs(T::class.java, this)

@Suppress("UNCHECKED_CAST", "REDUNDANT_ELSE_IN_WHEN", "IMPLICIT_CAST_TO_ANY")
public fun <T> navArgs(argsClass: Class<T>, argsContainer: SavedStateHandle): T {
    // Class objects are compared with equals, so only the exact NavArgs classes listed here match.
    // Any other class throws, so a new destination with arguments needs a branch here and in the
    // NavBackStackEntry overload. The result is cast to T unchecked.
    return when (argsClass) {
        PersonCollectDetailPageDestination.NavArgs::class.java -> {
            PersonCollectDetailPageDestination.argsFrom(argsContainer)
        }
        WebV2PageDestination.NavArgs::class.java -> {
            WebV2PageDestination.argsFrom(argsContainer)
        }
        else -> throw IllegalStateException("Class ${argsClass} is not a navigation arguments class!")
    } as T
}

@Suppress("UNCHECKED_CAST", "REDUNDANT_ELSE_IN_WHEN", "IMPLICIT_CAST_TO_ANY")
public fun <T> navArgs(argsClass: Class<T>, argsContainer: NavBackStackEntry): T {
    return when (argsClass) {
        PersonCollectDetailPageDestination.NavArgs::class.java -> {
            (PersonCollectDetailPageDestination as DestinationSpec<*>).argsFrom(argsContainer)
        }
        WebV2PageDestination.NavArgs::class.java -> {
            (WebV2PageDestination as DestinationSpec<*>).argsFrom(argsContainer)
        }
        else -> throw IllegalStateException("Class ${argsClass} is not a navigation arguments class!")
    } as T
}
