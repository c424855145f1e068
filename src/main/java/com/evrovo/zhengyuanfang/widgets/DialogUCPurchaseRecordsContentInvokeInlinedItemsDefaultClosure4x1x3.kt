package com.evrovo.zhengyuanfang.widgets

class DialogUCPurchaseRecordsContentInvokeInlinedItemsDefaultClosure4x1x3(
    val contentType: (Any?) -> Any?,
    val items: List<Any?>
) : (Int) -> Any? {
    override fun invoke(index: Int) = contentType(items[index])
}
