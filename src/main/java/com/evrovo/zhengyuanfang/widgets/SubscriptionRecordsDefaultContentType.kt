/*
 * A content-type function that returns null for every item, whatever is passed.
 */
package com.evrovo.zhengyuanfang.widgets

object SubscriptionRecordsDefaultContentType : (Any?) -> Any? {
    override fun invoke(item: Any?) = null
}
