/*
 * A query-change callback that writes each new query into the given MutableState, which readers of
 * it observe.
 */
package com.evrovo.zhengyuanfang.widgets.common

import androidx.compose.runtime.MutableState

internal class SearchQueryChangeAction(
    private val searchQuery: MutableState<String>
) : (String) -> Unit {
    override fun invoke(query: String) {
        searchQuery.value = query
    }
}
