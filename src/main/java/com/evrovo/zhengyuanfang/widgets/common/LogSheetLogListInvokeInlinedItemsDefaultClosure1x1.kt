package com.evrovo.zhengyuanfang.widgets.common

object LogSheetLogListInvokeInlinedItemsDefaultClosure1x1 : (Any?) -> Nothing? {
    override fun invoke(item: Any?): Nothing? = null
}
