/*
 * A do-nothing callback object; each call simply returns Unit.
 */
package com.evrovo.zhengyuanfang.widgets

internal object TipDialogDismissNoop : () -> Unit {
    override fun invoke() = Unit
}
