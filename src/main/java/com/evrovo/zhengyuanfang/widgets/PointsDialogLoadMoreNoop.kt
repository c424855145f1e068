/*
 * Load-more callback for the points dialog that does nothing when called.
 */
package com.evrovo.zhengyuanfang.widgets

internal object PointsDialogLoadMoreNoop : () -> Unit {
    override fun invoke() = Unit
}
