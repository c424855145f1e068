/*
 * Reads and writes SiteMessageBadgeResp as a JSON object with unreadCount and hasUnread, each
 * through a nullable boxed adapter taken from the shared Moshi instance. Neither field has a
 * default, so fromJson needs no mask and always calls the constructor directly.
 */
package com.evrovo.zhengyuanfang.repo.params

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class SiteMessageBadgeRespJsonAdapter(
  moshi: Moshi
) : JsonAdapter<SiteMessageBadgeResp>() {
  private val options: JsonReader.Options = JsonReader.Options.of("unreadCount", "hasUnread")

  /**
   * javaObjectType requests the boxed Integer, so a JSON null can map to a null count.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "unreadCount")

  private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
      moshi.adapter(Boolean::class.javaObjectType, emptySet(), "hasUnread")

  override fun toString(): String = buildString(42) {
      append("GeneratedJsonAdapter(").append("SiteMessageBadgeResp").append(')') }

  override fun fromJson(reader: JsonReader): SiteMessageBadgeResp {
    var localUnreadCount: Int? = null
    var localHasUnread: Boolean? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> localUnreadCount = nullableIntAdapter.fromJson(reader)
        1 -> localHasUnread = nullableBooleanAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A missing key and an explicit JSON null both leave the field null. If a key repeats, its
    // last value wins.
    return SiteMessageBadgeResp(
      unreadCount = localUnreadCount,
      hasUnread = localHasUnread
    )
  }

  override fun toJson(writer: JsonWriter, value_: SiteMessageBadgeResp?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("unreadCount")
    nullableIntAdapter.toJson(writer, value_.unreadCount)
    writer.name("hasUnread")
    nullableBooleanAdapter.toJson(writer, value_.hasUnread)
    writer.endObject()
  }
}
