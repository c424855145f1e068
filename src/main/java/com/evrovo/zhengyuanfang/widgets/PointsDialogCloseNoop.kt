/*
 * Close callback for the points dialog that does nothing when invoked.
 */
package com.evrovo.zhengyuanfang.widgets

internal object PointsDialogCloseNoop : () -> Unit {
    override fun invoke() = Unit
}
