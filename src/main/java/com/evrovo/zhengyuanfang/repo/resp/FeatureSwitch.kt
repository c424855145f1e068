/*
 * Holds feature switch values read from JSON, each an optional string under the key named by
 * @Json, with Moshi's generated adapter doing the parsing. getSwitch takes those same key strings
 * and reads the matching field as a Boolean. Adding a switch therefore needs both a new field and
 * a new branch with the same key.
 */
package com.evrovo.zhengyuanfang.repo.resp

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * 功能开关数据类
 */
@JsonClass(generateAdapter = true)
data class FeatureSwitch(
    // 首页会员功能
    @Json(name = "zyf_home_top_points_member")
    val zyfHomeTopPointsMember: String? = null,

    // 首页会员功能
    @Json(name = "medclaw_home_top_points_member")
    val medclawHomeTopPointsMember: String? = null,

    // 裂变入口
    @Json(name = "zyf_home_fission_float")
    val zyfHomeFissionFloat: String? = null,

    // MyProfile模块
    @Json(name = "profile_member_level")
    val profileMemberLevel: String? = null,

    @Json(name = "profile_my_points")
    val profileMyPoints: String? = null,

    @Json(name = "profile_message_center")
    val profileMessageCenter: String? = null,

    @Json(name = "profile_usage_stats")
    val profileUsageStats: String? = null,

    @Json(name = "profile_subscription_manage")
    val profileSubscriptionManage: String? = null,

    @Json(name = "profile_my_orders")
    val profileMyOrders: String? = null,

    @Json(name = "profile_invite_friends")
    val profileInviteFriends: String? = null
) {
    /**
     * 获取功能开关状态
     */
    fun getSwitch(featureName: String): Boolean {
        // String.toBoolean() is true only for "true" in any letter case. So "TRUE" gives true,
        // while "1", "yes", a null field or an unknown key all give false.
        return when (featureName) {
            // 首页
            "zyf_home_top_points_member" -> zyfHomeTopPointsMember?.toBoolean() ?: false
            "medclaw_home_top_points_member" -> medclawHomeTopPointsMember?.toBoolean() ?: false
            "zyf_home_fission_float" -> zyfHomeFissionFloat?.toBoolean() ?: false
            // MyProfile
            "profile_member_level" -> profileMemberLevel?.toBoolean() ?: false
            "profile_my_points" -> profileMyPoints?.toBoolean() ?: false
            "profile_message_center" -> profileMessageCenter?.toBoolean() ?: false
            "profile_usage_stats" -> profileUsageStats?.toBoolean() ?: false
            "profile_subscription_manage" -> profileSubscriptionManage?.toBoolean() ?: false
            "profile_my_orders" -> profileMyOrders?.toBoolean() ?: false
            "profile_invite_friends" -> profileInviteFriends?.toBoolean() ?: false
            else -> false
        }
    }
}
