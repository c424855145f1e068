/*
 * Converts AuthIdentity to and from a JSON object with required keys auth_id (integer) and
 * auth_name (string). Reading decodes each with its own adapter, skips unknown names and builds
 * the class directly, since neither field has a default. Writing emits both keys in that order.
 */
package com.evrovo.zhengyuanfang.repo.resp

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class AuthIdentityJsonAdapter(moshi: Moshi) : JsonAdapter<AuthIdentity>() {
  private val options: JsonReader.Options = JsonReader.Options.of("auth_id", "auth_name")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
      "auth_id")

  /**
   * The last argument only names the field in Moshi's error messages; it does not change how
   * strings are read.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "auth_name")

  override fun toString(): String = buildString(34) {
      append("GeneratedJsonAdapter(").append("AuthIdentity").append(')') }

  override fun fromJson(reader: JsonReader): AuthIdentity {
    var auth_id: Int? = null
    var auth_name: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null for either key fails at once via unexpectedNull; a repeated key keeps its
        // last value.
        0 -> auth_id = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("auth_id", "auth_id",
            reader)
        1 -> auth_name = stringAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("auth_name", "auth_name", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Missing keys are checked after endObject, auth_id first, so an object lacking both reports
    // auth_id.
    return AuthIdentity(
        auth_id = auth_id ?: throw Util.missingProperty("auth_id", "auth_id", reader),
        auth_name = auth_name ?: throw Util.missingProperty("auth_name", "auth_name", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: AuthIdentity?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("auth_id")
    intAdapter.toJson(writer, value_.auth_id)
    writer.name("auth_name")
    stringAdapter.toJson(writer, value_.auth_name)
    writer.endObject()
  }
}
