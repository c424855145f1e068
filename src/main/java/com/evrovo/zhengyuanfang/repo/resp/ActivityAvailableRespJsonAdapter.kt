/*
 * Converts ActivityAvailableResp to and from a JSON object keyed matched. Reading decodes matched
 * with the Boolean adapter, skips other names and tracks in a bit mask whether matched appeared.
 * If it did, the class is built directly. Otherwise a cached default-arguments constructor
 * receives the mask so the default applies. Writing always emits matched.
 */
package com.evrovo.zhengyuanfang.repo.resp

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ActivityAvailableRespJsonAdapter(moshi: Moshi) : JsonAdapter<ActivityAvailableResp>() {
  private val options: JsonReader.Options = JsonReader.Options.of("matched")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
      "matched")

  @Volatile
  private var constructorRef: Constructor<ActivityAvailableResp>? = null

  override fun toString(): String = buildString(43) {
      append("GeneratedJsonAdapter(").append("ActivityAvailableResp").append(')') }

  override fun fromJson(reader: JsonReader): ActivityAvailableResp {
    var matched: Boolean? = false
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          matched = booleanAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("matched", "matched", reader)
          // Clearing bit 0 marks matched as supplied; an explicit JSON null throws instead of
          // falling back to the default.
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    if (mask0 == 0xfffffffe.toInt()) {
      // All parameters with defaults are present.
      return ActivityAvailableResp(
          matched = matched!!
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor.
      @Suppress("UNCHECKED_CAST")
      val localConstructor = this.constructorRef ?:
          ActivityAvailableResp::class.java.getDeclaredConstructor(Boolean::class.javaPrimitiveType,
              Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
              this.constructorRef = it
          }
      // Set bits in the mask tell the Kotlin constructor to use defaults: for {} mask0 is still
      // -1, so matched becomes false.
      return localConstructor.newInstance(
          matched,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: ActivityAvailableResp?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("matched")
    booleanAdapter.toJson(writer, value_.matched)
    writer.endObject()
  }
}
