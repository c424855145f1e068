/*
 * Adapts an app event listener that reloads the two tab web views at fixed addresses.
 */
package com.evrovo.zhengyuanfang.feature.home

import com.evrovo.zhengyuanfang.base.AppEvent
import com.evrovo.zhengyuanfang.feature.webview.WebViewVm
import com.evrovo.zhengyuanfang.utils.LOG

// Reloads both tab web views whenever a global app event arrives
internal class ReloadTabWebViewsOnEvent(
    private val webVmZyf: WebViewVm,
    private val webVmClaw: WebViewVm
) : suspend (AppEvent) -> Unit {
    override suspend fun invoke(event: AppEvent) {
        // These addresses match ZYF and MEDCLAW in HomeTabType; the event is only logged, so every
        // event type triggers both reloads, zyf first.
        webVmZyf.forceReload("https://zyf.company.example/mobile")
        webVmClaw.forceReload("https://openclaw.company.example/mobile/")
        LOG.d("HomePage", "#########force reload webview due to global event: $event")
    }
}
