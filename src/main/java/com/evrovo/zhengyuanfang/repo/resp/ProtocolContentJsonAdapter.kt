/*
 * Converts between JSON and ProtocolContent with Moshi, mapping the JSON key protocol_content to
 * the protocolContent property. fromJson reads that key if present and records it in a one-bit
 * mask. It then chooses the primary constructor or a default-argument constructor that is cached
 * after first use. toJson writes the same key back.
 */
package com.evrovo.zhengyuanfang.repo.resp

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ProtocolContentJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ProtocolContent>() {
  private val options: JsonReader.Options = JsonReader.Options.of("protocol_content")

  /**
   * The name argument is the Kotlin property name, which Moshi uses when reporting errors for this
   * field.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java,
      emptySet(), "protocolContent")

  @Volatile
  private var constructorRef: Constructor<ProtocolContent>? = null

  override fun toString(): String = buildString(37) {
      append("GeneratedJsonAdapter(").append("ProtocolContent").append(')')
  }

  override fun fromJson(reader: JsonReader): ProtocolContent {
    var protocolContent: String? = null
    var mask = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          protocolContent = nullableStringAdapter.fromJson(reader)
          // Set outright because only bit 0 exists; an explicit null counts as present.
          mask = 0xfffffffe.toInt()
          continue
        }
        -1 -> {
          reader.skipName()
          reader.skipValue()
          continue
        }
      }
    }
    reader.endObject()
    // An absent key leaves the mask at -1, so the reflective constructor applies the declared
    // default null.
    if (mask == 0xfffffffe.toInt()) {
      return ProtocolContent(
        protocolContent = protocolContent,
      )
    }
    var localConstructor = constructorRef
    if (localConstructor == null) {
      localConstructor = ProtocolContent::class.java.getDeclaredConstructor(String::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
      this.constructorRef = localConstructor
    }
    return localConstructor.newInstance(
      protocolContent,
      mask,
      null,
    )
  }

  override fun toJson(writer: JsonWriter, value_: ProtocolContent?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("protocol_content")
    // A null property is either dropped or written as null, depending on the writer's
    // serializeNulls setting.
    nullableStringAdapter.toJson(writer, value_.protocolContent)
    writer.endObject()
  }
}
