/*
 * Default onCityTap for DialogUCCompleteInfo; it does nothing.
 */
package com.evrovo.zhengyuanfang.widgets

internal object CompleteInfoDialogCityTapNoop : () -> Unit {
    override fun invoke() = Unit
}
