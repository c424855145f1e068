/*
 * Holds a tip dialog's optional title, its content, optional button text and confirm callback.
 * Invoking it passes these positionally to TipCard and ignores the box scope.
 */
package com.evrovo.zhengyuanfang.widgets

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable

internal class TipDialogContent(
    private val title: String?,
    private val content: String,
    private val button: String?,
    private val onConfirmTap: () -> Unit
) : @Composable (BoxScope) -> Unit {
    @Composable
    override fun invoke(boxScope: BoxScope) {
        TipCard(
            title,
            content,
            button,
            onConfirmTap
        )
    }
}
