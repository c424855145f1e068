/*
 * Turns a per-item content-type function into a per-index one by looking up items[index].
 */
package com.evrovo.zhengyuanfang.widgets.common

class LogListItemContentType(
    private val contentType: (Any?) -> Any?,
    private val items: List<Any?>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
