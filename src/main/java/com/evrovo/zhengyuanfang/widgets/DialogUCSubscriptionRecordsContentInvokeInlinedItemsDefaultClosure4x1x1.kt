package com.evrovo.zhengyuanfang.widgets

object DialogUCSubscriptionRecordsContentInvokeInlinedItemsDefaultClosure4x1x1 : (Any?) -> Any? {
    override fun invoke(item: Any?) = null
}
