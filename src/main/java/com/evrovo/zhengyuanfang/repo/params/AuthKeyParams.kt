package com.evrovo.zhengyuanfang.repo.params

import com.squareup.moshi.JsonClass

//创建 AuthKeyParamsJsonAdapter 注意是public类的adapter不是internal
@JsonClass(generateAdapter = true)
data class AuthKeyParams(
        val auth_key: String = "qszyf"
)
