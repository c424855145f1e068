/*
 * Converts PhoneMultiUserLoginParams to and from a JSON object holding one random_num string. The
 * property has no default, so fromJson needs no mask or reflective constructor. A missing key
 * fails after the object closes, and an explicit null fails while it is being read.
 */
package com.evrovo.zhengyuanfang.repo.params

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class PhoneMultiUserLoginParamsJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<PhoneMultiUserLoginParams>() {
  private val options: JsonReader.Options = JsonReader.Options.of("random_num")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "random_num")

  override fun toString(): String = buildString(47) {
      append("GeneratedJsonAdapter(").append("PhoneMultiUserLoginParams").append(')') }

  override fun fromJson(reader: JsonReader): PhoneMultiUserLoginParams {
    var random_num: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A repeated random_num key overwrites the earlier value. A JSON null throws here rather
        // than being stored.
        0 -> random_num = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("random_num",
            "random_num", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A missing key is detected only at this point, once all names have been consumed, because
    // random_num is still null.
    return PhoneMultiUserLoginParams(
      random_num = random_num ?: throw Util.missingProperty("random_num", "random_num", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: PhoneMultiUserLoginParams?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("random_num")
    stringAdapter.toJson(writer, value_.random_num)
    writer.endObject()
  }
}
