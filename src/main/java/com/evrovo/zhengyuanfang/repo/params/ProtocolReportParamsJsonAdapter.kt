/*
 * Reads and writes ProtocolReportParams as a JSON object whose two keys are nullable strings, both
 * handled by one shared String adapter. fromJson records which keys appeared in a bitmask. If any
 * key is absent, it builds the value through Kotlin's default-argument constructor, which it looks
 * up by reflection once and caches.
 */
package com.evrovo.zhengyuanfang.repo.params

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ProtocolReportParamsJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ProtocolReportParams>() {
  /**
   * The order of the names sets the indexes that selectName returns: 0 for protocol_sign and 1 for
   * protocol_version.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("protocol_sign",
      "protocol_version")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "protocol_sign")

  @Volatile
  private var constructorRef: Constructor<ProtocolReportParams>? = null

  override fun toString(): String = buildString(42) {
      append("GeneratedJsonAdapter(").append("ProtocolReportParams").append(')') }

  override fun fromJson(reader: JsonReader): ProtocolReportParams {
    var localProtocol_sign: String? = null
    var localProtocol_version: String? = null

    // The mask starts with every bit set. Bit 0 clears when protocol_sign is seen and bit 1 when
    // protocol_version is seen, even if the value is JSON null, so an explicit null is kept rather
    // than replaced by a default.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          localProtocol_sign = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (1.inv())
        }
        1 -> {
          localProtocol_version = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (2.inv())
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Example: with both keys present the mask is 0xFFFFFFFC and the plain constructor is used.
    // With only protocol_sign present it is 0xFFFFFFFE, and the set bit 1 makes the synthetic
    // constructor use protocol_version's default.
    if (mask0 == 0xFFFFFFFC.toInt()) {
      return ProtocolReportParams(
        protocol_sign = localProtocol_sign,
        protocol_version = localProtocol_version
      )
    }
    val localConstructor: Constructor<ProtocolReportParams> = this.constructorRef ?:
        ProtocolReportParams::class.java.getDeclaredConstructor(String::class.java, String::class.java,
        Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        this.constructorRef = it }
    return localConstructor.newInstance(
      localProtocol_sign,
      localProtocol_version,
      mask0,
      null
    )
  }

  override fun toJson(writer: JsonWriter, value_: ProtocolReportParams?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("protocol_sign")
    nullableStringAdapter.toJson(writer, value_.protocol_sign)
    writer.name("protocol_version")
    nullableStringAdapter.toJson(writer, value_.protocol_version)
    writer.endObject()
  }
}
