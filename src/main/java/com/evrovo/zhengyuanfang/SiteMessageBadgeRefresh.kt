package com.evrovo.zhengyuanfang

/**
 * 拉取站内信未读角标；在 onResume 时于协程中调用。
 * [AppVm.getSiteMessageBadge] 是挂起函数。
 */
suspend fun refreshSiteMessageBadge() {
    // Suspends until the call returns, so it can only run inside a coroutine.
    App.gvm().getSiteMessageBadge()
}
