/*
 * Default onProvinceTap for DialogUCCompleteInfo; it does nothing.
 */
package com.evrovo.zhengyuanfang.widgets

internal object CompleteInfoDialogProvinceTapNoop : () -> Unit {
    override fun invoke() = Unit
}
