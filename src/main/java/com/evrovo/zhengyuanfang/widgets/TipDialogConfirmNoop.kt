/*
 * A stateless callback whose invoke does nothing but return Unit.
 */
package com.evrovo.zhengyuanfang.widgets

internal object TipDialogConfirmNoop : () -> Unit {
    override fun invoke() = Unit
}
