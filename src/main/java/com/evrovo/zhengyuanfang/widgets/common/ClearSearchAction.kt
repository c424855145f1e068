/*
 * Adapts a query-change callback into a no-argument action that reports an empty query.
 */
package com.evrovo.zhengyuanfang.widgets.common

internal class ClearSearchAction(
    private val onSearchChange: (String) -> Unit
) : () -> Unit {
    override fun invoke() {
        onSearchChange("")
    }
}
