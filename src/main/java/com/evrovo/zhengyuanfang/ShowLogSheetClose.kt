/*
 * Callback object that hides the log sheet by setting its shared Compose state to false.
 */
package com.evrovo.zhengyuanfang

import androidx.compose.runtime.MutableState

internal class ShowLogSheetClose(private val showLogSheet: MutableState<Boolean>) : () -> Unit {
    override fun invoke() {
        showLogSheet.value = false
    }
}
