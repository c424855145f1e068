package com.evrovo.zhengyuanfang.widgets

object DialogUCPurchaseRecordsContentInvokeInlinedItemsDefaultClosure4x1x1 : (Any?) -> Any? {
    override fun invoke(item: Any?) = null
}
