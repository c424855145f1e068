/*
 * A callback that takes a Boolean and does nothing with it.
 */
package com.evrovo.zhengyuanfang.feature.webview

internal val initCallback: (Boolean) -> Unit = {
}
