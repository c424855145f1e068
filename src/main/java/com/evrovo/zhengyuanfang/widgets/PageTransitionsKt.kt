/*
 * Builds spring-driven horizontal slide transitions used as navigation graph defaults. Each helper
 * maps the content's full width to an x offset through a lambda and passes it to slideIn or
 * slideOut with y fixed at 0. In slideIn that offset is the starting position before the page
 * springs to rest; in slideOut it is where the page ends.
 */
@file:JvmName("PageTransitionsKt")

package com.evrovo.zhengyuanfang.widgets

import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.core.FiniteAnimationSpec
import androidx.compose.animation.core.Spring
import androidx.compose.animation.core.SpringSpec
import androidx.compose.animation.core.VisibilityThreshold
import androidx.compose.animation.core.spring
import androidx.compose.animation.slideIn
import androidx.compose.animation.slideOut
import androidx.compose.ui.unit.IntOffset

/**
 * Medium-low stiffness gives a soft settle, and the IntOffset visibility threshold lets the spring
 * stop once it is within that threshold of its target.
 */
val animationSpec: SpringSpec<IntOffset> = spring(
    stiffness = Spring.StiffnessMediumLow,
    visibilityThreshold = IntOffset.VisibilityThreshold
)

/**
 * The offset is always (0, 0), so the page starts at its resting place and shows no movement.
 */
fun slideInNone(
    animationSpec: FiniteAnimationSpec<IntOffset> = spring(
        stiffness = Spring.StiffnessMediumLow,
        visibilityThreshold = IntOffset.VisibilityThreshold
    )
): EnterTransition = slideIn(animationSpec) { IntOffset(0, 0) }


fun slideInLeft(
    animationSpec: FiniteAnimationSpec<IntOffset> = spring(
        stiffness = Spring.StiffnessMediumLow,
        visibilityThreshold = IntOffset.VisibilityThreshold
    ),
    initialOffsetX: (fullWidth: Int) -> Int = { -it }
): EnterTransition = slideIn(animationSpec) { IntOffset(initialOffsetX(it.width), 0) }

fun slideOutLeft(
    animationSpec: FiniteAnimationSpec<IntOffset> = spring(
        stiffness = Spring.StiffnessMediumLow,
        visibilityThreshold = IntOffset.VisibilityThreshold
    ),
    initialOffsetX: (fullWidth: Int) -> Int = { -it }
): ExitTransition = slideOut(animationSpec) { IntOffset(initialOffsetX(it.width), 0) }

/**
 * For a width of 1080 the default lambda gives IntOffset(1080, 0), so the page starts one width to
 * the right and springs to 0.
 */
fun slideInRight(
    animationSpec: FiniteAnimationSpec<IntOffset> = spring(
        stiffness = Spring.StiffnessMediumLow,
        visibilityThreshold = IntOffset.VisibilityThreshold
    ),
    initialOffsetX: (fullWidth: Int) -> Int = { it }
): EnterTransition = slideIn(animationSpec) { IntOffset(initialOffsetX(it.width), 0) }

fun slideOutRight(
    animationSpec: FiniteAnimationSpec<IntOffset> = spring(
        stiffness = Spring.StiffnessMediumLow,
        visibilityThreshold = IntOffset.VisibilityThreshold
    ),
    initialOffsetX: (fullWidth: Int) -> Int = { it }
): ExitTransition = slideOut(animationSpec) { IntOffset(initialOffsetX(it.width), 0) }
