/*
 * Moshi adapter for VieIdResp. fromJson keeps only the vieid key and skips the rest, so extra
 * server fields do no harm. toJson writes vieid inside one object and throws on a null VieIdResp.
 */
package com.evrovo.zhengyuanfang.repo.resp

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class VieIdRespJsonAdapter(moshi: Moshi) : JsonAdapter<VieIdResp>() {
  private val options: JsonReader.Options = JsonReader.Options.of("vieid")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "vieid")

  override fun toString(): String = buildString(31) {
      append("GeneratedJsonAdapter(").append("VieIdResp").append(')') }

  override fun fromJson(reader: JsonReader): VieIdResp {
    var vieid: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null and a missing key both leave vieid null.
        0 -> vieid = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return VieIdResp(
        vieid = vieid
    )
  }

  override fun toJson(writer: JsonWriter, value_: VieIdResp?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("vieid")
    nullableStringAdapter.toJson(writer, value_.vieid)
    writer.endObject()
  }
}
