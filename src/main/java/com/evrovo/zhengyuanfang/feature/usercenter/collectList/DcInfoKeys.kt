/*
 * String keys that name the kinds of personal and device data collected, such as name, phone,
 * certificate, identity, user ID, avatar, location and screen resolution, kept in one place so
 * callers share the literals.
 */
package com.evrovo.zhengyuanfang.feature.usercenter.collectList

object DcInfoKeys {
    /**
     * 名称
     */
    const val DC_KEY_NAME = "name"

    /**
     * 用户昵称
     */
    const val DC_NICK_NAME = "nick_name"

    /**
     * 用户联系方式 - 手机号
     */
    const val DC_KEY_PHONE = "phone"


    /**
     * 证件信息
     */
    const val DC_KEY_CERTIFICATION = "certification"

    const val DC_KEY_IDENTITY = "identity"

    /**
     * 当前用户 ID
     */
    const val DC_KEY_USER_ID = "user_id"

    /**
     * 当前用户头像
     */
    const val DC_KEY_AVATAR = "avatar"

    /**
     * 位置信息
     */
    const val DC_KEY_LOCATION = "location"

    /**
     * 当前分辨率
     */
    const val DC_KEY_RESOLUTION = "resolution"

}
