/*
 * Sets the back-disabled flag held in the AtomicReference; WebBackAction reads a flag of the same
 * shape to choose between WebView history and the router.
 */
package com.evrovo.zhengyuanfang.feature.webview

import androidx.compose.runtime.MutableState
import java.util.concurrent.atomic.AtomicReference

internal class DisableBackAction(
    private val backDisabled: AtomicReference<MutableState<Boolean>?>,
) : (Boolean) -> Unit {

    override fun invoke(disabled: Boolean) {
        // The reference must already hold a state when this runs, or !! throws.
        backDisabled.get()!!.value = disabled
    }
}
