package com.evrovo.zhengyuanfang.widgets

class DialogUCPurchaseRecordsContentInvokeInlinedItemsDefaultClosure4x1x2(
    val key: (Any?) -> Any?,
    val items: List<Any?>
) : (Int) -> Any? {
    override fun invoke(index: Int) = key(items[index])
}
