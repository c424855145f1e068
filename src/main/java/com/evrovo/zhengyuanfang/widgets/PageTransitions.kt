/*
 * Provides horizontal slide animations for Compose Destinations screens in two forms. The object's
 * four hooks act as a per-destination style using fixed 300 ms tweens. ACCOMPANIST_SLIDE instead
 * bundles the spring-based helpers from PageTransitionsKt as root graph defaults.
 */
package com.evrovo.zhengyuanfang.widgets

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.animation.core.tween
import androidx.navigation.NavBackStackEntry
import com.ramcosta.composedestinations.animations.defaults.RootNavGraphDefaultAnimations
import com.ramcosta.composedestinations.spec.DestinationStyle

object PageTransitions : DestinationStyle.Animated {
    /**
     * Offsets are pixels of the content's full width, so going forward the new page enters from
     * the right edge while exitTransition pushes the old page out to the left.
     */
    override fun AnimatedContentTransitionScope<NavBackStackEntry>.enterTransition(): EnterTransition {
        return slideInHorizontally(tween(300), initialOffsetX = { it })
    }

    override fun AnimatedContentTransitionScope<NavBackStackEntry>.exitTransition(): ExitTransition {
        return slideOutHorizontally(tween(300), targetOffsetX = { -it })
    }

    /**
     * Back navigation mirrors forward: the revealed page returns from the left and the popped page
     * leaves to the right.
     */
    override fun AnimatedContentTransitionScope<NavBackStackEntry>.popEnterTransition(): EnterTransition {
        return slideInHorizontally(tween(300), initialOffsetX = { -it })
    }

    override fun AnimatedContentTransitionScope<NavBackStackEntry>.popExitTransition(): ExitTransition {
        return slideOutHorizontally(tween(300), targetOffsetX = { it })
    }
    /**
     * Built on first access; popEnterTransition uses slideInNone, so on back the revealed page
     * stays put while the popped page slides off to the right.
     */
    val ACCOMPANIST_SLIDE: RootNavGraphDefaultAnimations by lazy {
        RootNavGraphDefaultAnimations(
            enterTransition = {
                slideInRight()
            },
            exitTransition = {
                slideOutLeft()
            },
            popEnterTransition = {
                slideInNone()
            },
            popExitTransition = {
                slideOutRight()
            }
        )
    }
}
