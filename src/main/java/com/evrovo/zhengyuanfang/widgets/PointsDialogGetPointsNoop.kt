/*
 * Get-points callback for the points dialog; invoking it does nothing.
 */
package com.evrovo.zhengyuanfang.widgets

internal object PointsDialogGetPointsNoop : () -> Unit {
    override fun invoke() = Unit
}
