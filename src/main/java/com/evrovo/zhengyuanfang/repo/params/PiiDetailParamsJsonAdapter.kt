/*
 * Converts PiiDetailParams to and from JSON with the keys app_key, personal_info_key and
 * time_type. fromJson reads each known key with its own adapter, skips unknown names and clears
 * one mask bit for each key it sees. The final mask decides whether all three values go to the
 * plain constructor or whether the cached defaults constructor fills in the missing ones. toJson
 * writes all three names in declaration order.
 */
package com.evrovo.zhengyuanfang.repo.params

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class PiiDetailParamsJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<PiiDetailParams>() {
  private val options: JsonReader.Options = JsonReader.Options.of("app_key",
      "personal_info_key", "time_type")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "app_key")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "personal_info_key")

  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "time_type")

  @Volatile
  private var constructorRef: Constructor<PiiDetailParams>? = null

  override fun toString(): String = buildString(37) {
      append("GeneratedJsonAdapter(").append("PiiDetailParams").append(')') }

  override fun fromJson(reader: JsonReader): PiiDetailParams {
    var app_key: String? = null
    var personal_info_key: String? = null
    var time_type: Int? = null
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      // Indexes 0, 1 and 2 follow the order of names in options, and each clears bit 0, 1 or 2 of
      // the mask in turn.
      when (reader.selectName(options)) {
        0 -> {
            app_key = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("app_key",
                "app_key", reader)
            mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
            // An explicit null is stored and clears the bit, so {"personal_info_key":null} yields
            // null rather than the empty-string default.
            personal_info_key = nullableStringAdapter.fromJson(reader)
            mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
            time_type = nullableIntAdapter.fromJson(reader)
            mask0 = mask0 and 0xfffffffb.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // When all three keys are read, the mask is -1 with bits 0 to 2 cleared, which is 0xfffffff8.
    // When only app_key is read, it is 0xfffffffe, and bits 1 and 2 tell the defaults constructor
    // to use "" and null for the other two.
    if (mask0 == 0xfffffff8.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return PiiDetailParams(
        app_key = app_key!!,
        personal_info_key = personal_info_key,
        time_type = time_type
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<PiiDetailParams> =
          this.constructorRef ?:
          PiiDetailParams::class.java.getDeclaredConstructor(String::class.java,
              String::class.java, Int::class.javaObjectType, Int::class.javaPrimitiveType,
              Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // The argument order mirrors the constructor lookup above: the three properties, then the
      // Int mask, then null for the marker. time_type is passed as a boxed Integer to match the
      // nullable Int.
      return localConstructor.newInstance(
        app_key,
        personal_info_key,
        time_type,
        mask0,
        null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: PiiDetailParams?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("app_key")
    stringAdapter.toJson(writer, value_.app_key)
    writer.name("personal_info_key")
    nullableStringAdapter.toJson(writer, value_.personal_info_key)
    writer.name("time_type")
    nullableIntAdapter.toJson(writer, value_.time_type)
    writer.endObject()
  }
}
