/*
 * Refresh callback for the points dialog; invoking it has no effect.
 */
package com.evrovo.zhengyuanfang.widgets

internal object PointsDialogRefreshNoop : () -> Unit {
    override fun invoke() = Unit
}
