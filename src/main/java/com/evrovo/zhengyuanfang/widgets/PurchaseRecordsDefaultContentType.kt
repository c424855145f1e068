/*
 * Content-type function that returns null for every item, so all items share one type.
 */
package com.evrovo.zhengyuanfang.widgets

object PurchaseRecordsDefaultContentType : (Any?) -> Any? {
    override fun invoke(item: Any?) = null
}
