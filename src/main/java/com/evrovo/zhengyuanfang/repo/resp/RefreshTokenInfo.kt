/*
 * Holds three optional values read from the keys token_plus_code, token_plus_msg and
 * token_plus_data.
 */
package com.evrovo.zhengyuanfang.repo.resp

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RefreshTokenInfo(
	val token_plus_code: Int? = null,
	val token_plus_msg: String? = null,
	val token_plus_data: TokenPlusData? = null
)
