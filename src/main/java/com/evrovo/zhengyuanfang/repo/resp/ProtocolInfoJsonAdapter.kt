/*
 * Converts ProtocolInfo to and from a JSON object keyed protocol_title_color, protocol_sign and
 * protocol_title. Keys are matched by index and one mask bit is cleared per key seen. A reflective
 * defaults constructor, cached after first use, builds objects that lack keys.
 */
package com.evrovo.zhengyuanfang.repo.resp

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ProtocolInfoJsonAdapter(moshi: Moshi) : JsonAdapter<ProtocolInfo>() {
  private val options: JsonReader.Options = JsonReader.Options.of("protocol_title_color",
      "protocol_sign", "protocol_title")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "protocolTitleColor")

  @Volatile
  private var constructorRef: Constructor<ProtocolInfo>? = null

  override fun toString(): String = buildString(34) {
      append("GeneratedJsonAdapter(").append("ProtocolInfo").append(')') }

  override fun fromJson(reader: JsonReader): ProtocolInfo {
    // Bits 0 to 2 track protocol_title_color, protocol_sign and protocol_title, and a key present
    // with a null value still clears its bit.
    var mask0 = -1
    var protocolTitleColor: String? = null
    var protocolSign: String? = null
    var protocolTitle: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          protocolTitleColor = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          protocolSign = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          protocolTitle = nullableStringAdapter.fromJson(reader)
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
    // 0xfffffff8 has the low three bits clear, so all three keys were present;
    // {"protocol_sign":"x"} gives 0xfffffffd, so the reflective path runs and the other two fields
    // take their default null.
    return if (mask0 == 0xfffffff8.toInt()) {
      ProtocolInfo(
        protocolTitleColor = protocolTitleColor,
        protocolSign = protocolSign,
        protocolTitle = protocolTitle
      )
    } else {
      // The parameter list is three strings, then the mask int and the marker, and it must match
      // ProtocolInfo's constructor or the lookup fails.
      val localConstructor: Constructor<ProtocolInfo> = this.constructorRef ?:
          ProtocolInfo::class.java.getDeclaredConstructor(String::class.java, String::class.java,
          String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
              this.constructorRef = it }
      localConstructor.newInstance(
          protocolTitleColor,
          protocolSign,
          protocolTitle,
          mask0,
          null
      )
    }
  }

  /**
   * Keys are written under their JSON names, not the Kotlin property names.
   */
  override fun toJson(writer: JsonWriter, value_: ProtocolInfo?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("protocol_title_color")
    nullableStringAdapter.toJson(writer, value_.protocolTitleColor)
    writer.name("protocol_sign")
    nullableStringAdapter.toJson(writer, value_.protocolSign)
    writer.name("protocol_title")
    nullableStringAdapter.toJson(writer, value_.protocolTitle)
    writer.endObject()
  }
}
