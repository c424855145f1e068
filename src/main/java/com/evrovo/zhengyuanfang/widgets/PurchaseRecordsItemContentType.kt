/*
 * Maps a list index to its item's content type through the given function.
 */
package com.evrovo.zhengyuanfang.widgets

class PurchaseRecordsItemContentType(
    val contentType: (Any?) -> Any?,
    val items: List<Any?>
) : (Int) -> Any? {
    override fun invoke(index: Int) = contentType(items[index])
}
