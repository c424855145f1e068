/*
 * String keys that name the scenes in which data is collected, such as phone login, foreground
 * location, user center, settings, page adaptation and local verification, shared as constants.
 */
package com.evrovo.zhengyuanfang.feature.usercenter.collectList

object DcSceneKeys {

    /**
     * 获取个人用户信息收集
     */
    const val DC_KEY_PHONE_LOGIN = "collect_phone"

    /**
     * 获取前台位置信息
     */
    const val DC_KEY_LOCATION = "activity_location"

    /**
     * 用户中心
     */
    const val DC_KEY_USER_CENTER = "user_center"

    /**
     * 系统设置
     */
    const val DC_KEY_SETTINGS = "settings"

    /**
     * 页面适配
     */
    const val DC_KEY_PAGE_ADAPTATION = "page_adaptation"

    /**
     * 本地验证收集
     */
    const val DC_KEY_VERIFY_APP = "verify_app"
}
