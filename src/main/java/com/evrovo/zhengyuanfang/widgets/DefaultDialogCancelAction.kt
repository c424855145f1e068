/*
 * Reports a dialog's cancel tap to onCancel, always passing true.
 */
package com.evrovo.zhengyuanfang.widgets

internal class DefaultDialogCancelAction(private val onCancel: (isCancel: Boolean) -> Unit) : () -> Unit {
    override fun invoke() {
        onCancel(true)
    }
}
