/*
 * Default onMaskTap for DialogUCCompleteInfo, so a scrim tap does nothing.
 */
package com.evrovo.zhengyuanfang.widgets

internal object CompleteInfoDialogMaskTapNoop : () -> Unit {
    override fun invoke() = Unit
}
