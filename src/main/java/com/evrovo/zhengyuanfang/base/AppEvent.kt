/*
 * Closed set of app-wide events, with Idle standing for no event.
 */
package com.evrovo.zhengyuanfang.base

sealed class AppEvent {
    data object Idle : AppEvent()

    // 页面刷新通用事件
    data object RefreshData : AppEvent()

    data object RefreshHomeWeb : AppEvent()

    data object WebViewShouldClose : AppEvent()
}
