/*
 * Stores a URL, a timeout and a referer into three Compose states, one write each. The timeout
 * goes into a MutableIntState, so it is held as a primitive int without boxing.
 */
package com.evrovo.zhengyuanfang.feature.webview

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState

internal class OpenHiddenWebViewAction(
    private val showPaymentUrl: MutableState<String>,
    private val showPaymentTimeout: MutableIntState,
    private val showPaymentReferer: MutableState<String>,
) : (String, Int, String) -> Unit {

    override fun invoke(url: String, timeout: Int, referer: String) {
        showPaymentUrl.value = url
        showPaymentTimeout.value = timeout
        showPaymentReferer.value = referer
    }
}
