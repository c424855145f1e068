/*
 * Moshi adapter for VersionConfig. fromJson walks one object, keeps androidAuditVersion and skips
 * every other key. toJson writes that one field inside an object and refuses a null VersionConfig.
 */
package com.evrovo.zhengyuanfang.repo.resp

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class VersionConfigJsonAdapter(moshi: Moshi) : JsonAdapter<VersionConfig>() {
  /**
   * Options encodes the one known name once, so selectName gives 0 for it and -1 for anything
   * else.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("androidAuditVersion")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "androidAuditVersion")

  override fun toString(): String = buildString(35) {
      append("GeneratedJsonAdapter(").append("VersionConfig").append(')') }

  override fun fromJson(reader: JsonReader): VersionConfig {
    // Stays null when the key is absent or its value is JSON null, which matches the data class
    // default.
    var androidAuditVersion: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> androidAuditVersion = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipName and skipValue together drop an unknown key and its whole value, nested
          // objects included, so the reader is positioned at the next name.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return VersionConfig(
        androidAuditVersion = androidAuditVersion
    )
  }

  override fun toJson(writer: JsonWriter, value_: VersionConfig?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("androidAuditVersion")
    nullableStringAdapter.toJson(writer, value_.androidAuditVersion)
    writer.endObject()
  }
}
