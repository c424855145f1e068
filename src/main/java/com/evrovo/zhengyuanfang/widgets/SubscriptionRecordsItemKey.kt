/*
 * Adapts an item-based key function to an index-based one via items[index].
 */
package com.evrovo.zhengyuanfang.widgets

class SubscriptionRecordsItemKey(
    val key: (Any?) -> Any?,
    val items: List<Any?>
) : (Int) -> Any? {
    override fun invoke(index: Int) = key(items[index])
}
