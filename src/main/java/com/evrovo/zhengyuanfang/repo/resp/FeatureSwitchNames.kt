/*
 * Holds the ten feature-switch JSON keys as constants; each string equals a name that
 * FeatureSwitchJsonAdapter matches and writes, so a key renamed in one place must be renamed in
 * the other.
 */
package com.evrovo.zhengyuanfang.repo.resp

object FeatureSwitchNames {
    const val ZYF_HOME_TOP_POINTS_MEMBER = "zyf_home_top_points_member"
    const val MEDCLAW_HOME_TOP_POINTS_MEMBER = "medclaw_home_top_points_member"
    const val ZYF_HOME_FISSION_FLOAT = "zyf_home_fission_float"
    const val PROFILE_MEMBER_LEVEL = "profile_member_level"
    const val PROFILE_MY_POINTS = "profile_my_points"
    const val PROFILE_MESSAGE_CENTER = "profile_message_center"
    const val PROFILE_USAGE_STATS = "profile_usage_stats"
    const val PROFILE_SUBSCRIPTION_MANAGE = "profile_subscription_manage"
    const val PROFILE_MY_ORDERS = "profile_my_orders"
    const val PROFILE_INVITE_FRIENDS = "profile_invite_friends"
}
