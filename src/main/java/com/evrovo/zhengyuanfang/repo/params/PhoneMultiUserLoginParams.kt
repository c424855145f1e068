package com.evrovo.zhengyuanfang.repo.params

import com.squareup.moshi.JsonClass

/**
 * 多账户登录参数
 *
 */
@JsonClass(generateAdapter = true)
data class PhoneMultiUserLoginParams(
    val random_num: String
)
