/*
 * Turns an item-based content-type function into an index-based one by looking up items[index]
 * first.
 */
package com.evrovo.zhengyuanfang.widgets

class SubscriptionRecordsItemContentType(
    val contentType: (Any?) -> Any?,
    val items: List<Any?>
) : (Int) -> Any? {
    override fun invoke(index: Int) = contentType(items[index])
}
