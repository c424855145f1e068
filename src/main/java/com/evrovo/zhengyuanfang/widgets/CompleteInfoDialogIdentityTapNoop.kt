/*
 * Default onIdentityTap for DialogUCCompleteInfo; it does nothing.
 */
package com.evrovo.zhengyuanfang.widgets

internal object CompleteInfoDialogIdentityTapNoop : () -> Unit {
    override fun invoke() = Unit
}
