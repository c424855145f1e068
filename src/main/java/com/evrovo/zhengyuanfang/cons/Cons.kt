package com.evrovo.zhengyuanfang.cons

import android.content.pm.ApplicationInfo
import com.evrovo.zhengyuanfang.App

/**
 * 是否调试包（可调试的安装包显示 LOG 入口、预填测试账号、显示全部首页 Tab）
 */
fun isDebug(): Boolean = (App.context.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0

/**
 * H5 充值 / 开通会员页
 */
const val URL_PAY_H5_BASE = "https://app.example/"
/**
 * Resolves to the base URL plus "mobile/pay", so changing the base moves this page too.
 */
const val URL_PAY_H5 = URL_PAY_H5_BASE + "mobile/pay"

/**
 * 自有 H5 页面的域名：只有这些域名下的 https 页面能经 JSBridge 取得登录令牌
 */
val APP_WEB_HOSTS = setOf(
    "zyf.company.example", "openclaw.company.example", "portal-a.example", "portal-b.example",
    "app.example", "d.health-portal.example"
)
