/*
 * Converts AuthIdentitiesResp to and from a JSON object whose required key items holds an array of
 * AuthIdentity. Reading decodes items through a list adapter and skips other names. Because the
 * field has no default, it builds the class directly without a mask or reflection. Writing emits
 * items through the same adapter.
 */
package com.evrovo.zhengyuanfang.repo.resp

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class AuthIdentitiesRespJsonAdapter(moshi: Moshi) : JsonAdapter<AuthIdentitiesResp>() {
  private val options: JsonReader.Options = JsonReader.Options.of("items")

  private val listOfAuthIdentityAdapter: JsonAdapter<List<AuthIdentity>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, AuthIdentity::class.java),
      emptySet(), "items")

  override fun toString(): String = buildString(40) {
      append("GeneratedJsonAdapter(").append("AuthIdentitiesResp").append(')') }

  override fun fromJson(reader: JsonReader): AuthIdentitiesResp {
    var items: List<AuthIdentity>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit null for items throws here; a repeated key keeps the last array.
        0 -> items = listOfAuthIdentityAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("items", "items", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Absence is only detected after the whole object is consumed, then reported as a missing
    // property.
    return AuthIdentitiesResp(
        items = items ?: throw Util.missingProperty("items", "items", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: AuthIdentitiesResp?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("items")
    listOfAuthIdentityAdapter.toJson(writer, value_.items)
    writer.endObject()
  }
}
