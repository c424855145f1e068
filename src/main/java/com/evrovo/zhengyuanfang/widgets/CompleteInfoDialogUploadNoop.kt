/*
 * Default onUploadTap for DialogUCCompleteInfo; it does nothing.
 */
package com.evrovo.zhengyuanfang.widgets

internal object CompleteInfoDialogUploadNoop : () -> Unit {
    override fun invoke() = Unit
}
