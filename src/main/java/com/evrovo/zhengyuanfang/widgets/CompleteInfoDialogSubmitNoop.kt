/*
 * Default onSubmitTap for DialogUCCompleteInfo; it does nothing.
 */
package com.evrovo.zhengyuanfang.widgets

internal object CompleteInfoDialogSubmitNoop : () -> Unit {
    override fun invoke() = Unit
}
