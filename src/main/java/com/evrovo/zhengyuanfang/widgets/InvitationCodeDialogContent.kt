/*
 * Adapts the invitation code card into dialog content: the dialog supplies a BoxScope, and invoke
 * renders InvitationCodeCard with the stored code and passes edits and taps straight to the
 * caller's callbacks.
 */
package com.evrovo.zhengyuanfang.widgets

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable

internal class InvitationCodeDialogContent(
    private val code: String,
    private val onCodeChange: (String) -> Unit,
    private val onCloseTap: () -> Unit,
    private val onSubmitTap: () -> Unit
) : (@Composable (BoxScope) -> Unit) {
    @Composable
    override fun invoke(boxScope: BoxScope) {
        InvitationCodeCard(
            code = code,
            onCodeChange = onCodeChange,
            onCloseTap = onCloseTap,
            onSubmitTap = onSubmitTap
        )
    }
}
