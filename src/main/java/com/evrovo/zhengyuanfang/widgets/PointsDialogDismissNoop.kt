/*
 * Dismiss callback for the points dialog that ignores every call.
 */
package com.evrovo.zhengyuanfang.widgets

internal object PointsDialogDismissNoop : () -> Unit {
    override fun invoke() = Unit
}
