/*
 * Wraps one boolean, matched, which is false unless the JSON supplies it.
 */
package com.evrovo.zhengyuanfang.repo.resp

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ActivityAvailableResp(val matched: Boolean = false)
