/*
 * Badge state with two nullable fields, mapped to JSON by a generated Moshi adapter.
 */
package com.evrovo.zhengyuanfang.repo.params

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
public data class SiteMessageBadgeResp(
  val unreadCount: Int?,
  val hasUnread: Boolean?
)
