package com.evrovo.zhengyuanfang.repo.resp

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ProtocolTitleListResp(
    val protocol_list: List<ProtocolItem>? = null
)
