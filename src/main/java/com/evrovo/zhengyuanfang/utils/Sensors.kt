/*
 * Tracking calls here only write to the log. sensors logs an event only after startSensor has set
 * App.isInitSensor, which happens at launch once userRepo reports the protocol agreed, or when an
 * activity calls initSensor. saLogin and saLogout log regardless.
 */
package com.evrovo.zhengyuanfang.utils

import android.app.Activity
import com.evrovo.zhengyuanfang.App
import com.evrovo.zhengyuanfang.repo.UserRepo
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

/**
 * 神策埋点：同意隐私协议后才开始采集，事件写入日志
 */
private const val TAG = "Sensors"

// 启动时：已同意隐私协议则开始采集
fun initSensor(userRepo: UserRepo, app: App) {
    // The check runs in a new MainScope coroutine, so events sent before it sets the flag are
    // dropped.
    MainScope().launch {
        if (userRepo.isUserProtocolAgree()) startSensor()
    }
}

// 同意隐私协议后开始采集
fun Activity.initSensor() {
    startSensor()
}

private fun startSensor() {
    App.isInitSensor = true
    LOG.d(TAG, "init")
}

fun sensors(
    event: String,
    title: String,
    subjectType: String,
    page: String,
    props: Map<String, String> = emptyMap()
) {
    if (!App.isInitSensor) return
    LOG.d(TAG, "$event title=$title subject=$subjectType page=$page props=$props")
}

// 神策登录
fun saLogin(loginId: String) {
    LOG.d(TAG, "login $loginId")
}

// 神策登出
fun saLogout() {
    LOG.d(TAG, "logout")
}
