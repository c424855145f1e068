/*
 * A content-type function that returns null for any item, so all items share one type.
 */
package com.evrovo.zhengyuanfang.widgets.common

object LogListDefaultContentType : (Any?) -> Nothing? {
    override fun invoke(item: Any?): Nothing? = null
}
