/*
 * Reads and writes ProtocolContentResp as a JSON object with six keys, each holding a string or
 * null. fromJson matches keys by index against a fixed options table, stores each value and clears
 * one mask bit per key seen. It then calls the plain constructor, or a cached reflective
 * constructor that fills absent keys with their declared defaults. toJson writes all six keys in a
 * fixed order, and the cached constructor is the only state kept between calls.
 */
package com.evrovo.zhengyuanfang.repo.resp

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ProtocolContentRespJsonAdapter(moshi: Moshi) : JsonAdapter<ProtocolContentResp>() {
  /**
   * Key order here fixes the index selectName returns and the bit each key clears in fromJson, so
   * reordering means updating both together.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "name", "shortName",
      "code", "protocolVersion", "content")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "id")

  @Volatile
  private var constructorRef: Constructor<ProtocolContentResp>? = null

  override fun toString(): String = buildString(41) {
      append("GeneratedJsonAdapter(").append("ProtocolContentResp").append(')') }

  override fun fromJson(reader: JsonReader): ProtocolContentResp {
    // All 32 bits start set and bit i is cleared when key i is read, even if its value is JSON
    // null, so an explicit null is kept rather than replaced by a default.
    var mask0 = -1
    var id: String? = null
    var name: String? = null
    var shortName: String? = null
    var code: String? = null
    var protocolVersion: String? = null
    var content: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          id = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          name = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          shortName = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          code = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          protocolVersion = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffef.toInt()
        }
        5 -> {
          content = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffdf.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xffffffc0 has the low six bits clear, meaning every key appeared; JSON with only id and
    // content leaves 0xffffffde, so the reflective branch runs.
    return if (mask0 == 0xffffffc0.toInt()) {
      ProtocolContentResp(
        id = id,
        name = name,
        shortName = shortName,
        code = code,
        protocolVersion = protocolVersion,
        content = content
      )
    } else {
      val localConstructor: Constructor<ProtocolContentResp> = this.constructorRef ?:
          ProtocolContentResp::class.java.getDeclaredConstructor(String::class.java,
          String::class.java, String::class.java, String::class.java, String::class.java,
          String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
              this.constructorRef = it }
      // The mask tells Kotlin's defaults constructor which parameters to replace with their
      // defaults, and the trailing null fills the marker slot.
      localConstructor.newInstance(
          id,
          name,
          shortName,
          code,
          protocolVersion,
          content,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: ProtocolContentResp?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    nullableStringAdapter.toJson(writer, value_.id)
    writer.name("name")
    nullableStringAdapter.toJson(writer, value_.name)
    writer.name("shortName")
    nullableStringAdapter.toJson(writer, value_.shortName)
    writer.name("code")
    nullableStringAdapter.toJson(writer, value_.code)
    writer.name("protocolVersion")
    nullableStringAdapter.toJson(writer, value_.protocolVersion)
    writer.name("content")
    nullableStringAdapter.toJson(writer, value_.content)
    writer.endObject()
  }
}
