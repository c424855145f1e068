/*
 * Loading indicator settings: state, shown message and HUD flag, idle by default.
 */
package com.evrovo.zhengyuanfang.base

data class LoadingData(
    val state: LoadingState = LoadingState.Idle,
    val message: String = "加载中...",
    val isHud: Boolean = false
)
