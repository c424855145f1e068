/*
 * Click handler that does nothing, for the placeholder row of an empty area list.
 */
package com.evrovo.zhengyuanfang.widgets

internal object AreaSelectorEmptyOptionNoop : () -> Unit {
    override fun invoke() {
    }
}
