/*
 * Click handler for one area row: it closes the menu through the shared expanded state, then
 * passes the node to onSelect.
 */
package com.evrovo.zhengyuanfang.widgets

import androidx.compose.runtime.MutableState

internal class AreaOptionSelectAction(
    private val onSelect: (PCAreaNode) -> Unit,
    private val option: PCAreaNode,
    private val expandedState: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        expandedState.value = false
        onSelect(option)
    }
}
