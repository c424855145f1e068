/*
 * Response model holding an optional category list, parsed by PersonalItemsJsonAdapter.
 */
package com.evrovo.zhengyuanfang.repo.resp

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
public data class PersonalItems(
  public val personal_list: List<PersonalInfoCategory>? = null,
)
