/*
 * Filter-change callback for the points dialog; the chosen filter is discarded.
 */
package com.evrovo.zhengyuanfang.widgets

internal object PointsDialogFilterChangeNoop : (DialogUCPointsFilter) -> Unit {
    override fun invoke(filter: DialogUCPointsFilter) = Unit
}
