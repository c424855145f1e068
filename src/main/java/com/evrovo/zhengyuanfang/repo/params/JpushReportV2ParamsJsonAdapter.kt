/*
 * Converts JpushReportV2Params to and from a JSON object with four string keys. Only appId has a
 * default, so mask0 tracks only bit 0. deviceId, rid and thirdPartyChannel must be present and
 * non-null, or reading throws. After the object is consumed, the required fields are checked. The
 * object is then built directly, or through the reflected default-arguments constructor cached in
 * constructorRef when appId was absent.
 */
package com.evrovo.zhengyuanfang.repo.params

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class JpushReportV2ParamsJsonAdapter(
  moshi: Moshi
) : JsonAdapter<JpushReportV2Params>() {
  private val options: JsonReader.Options =
      JsonReader.Options.of("appId", "deviceId", "rid", "thirdPartyChannel")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "appId")

  // Cached default-arguments constructor, resolved on first use
  @Volatile
  private var constructorRef: Constructor<JpushReportV2Params>? = null

  /**
   * 41 is the length of "GeneratedJsonAdapter(" (21) plus "JpushReportV2Params" (19) plus ")".
   */
  public override fun toString(): String = buildString(41) {
      append("GeneratedJsonAdapter(").append("JpushReportV2Params").append(')') }

  public override fun fromJson(reader: JsonReader): JpushReportV2Params {
    var appId: String? = null
    var deviceId: String? = null
    var rid: String? = null
    var thirdPartyChannel: String? = null
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns the key's index in options, so 0 to 3 follow the order given there. -1
      // marks an unknown key, which is skipped together with its value.
      when (reader.selectName(options)) {
        0 -> {
            appId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("appId", "appId",
                reader)
            mask0 = mask0 and 0x00000001.inv()
        }
        // Required fields set no mask bit, because the synthetic constructor needs bits only for
        // parameters that have defaults.
        1 -> {
            deviceId= stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("deviceId",
                "deviceId", reader)
        }
        2 -> rid= stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("rid", "rid",
            reader)
        3 -> thirdPartyChannel = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("thirdPartyChannel", "thirdPartyChannel", reader)
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // For example, input with deviceId, rid and thirdPartyChannel but no appId leaves mask0 at -1.
    // The else branch then runs, and the synthetic constructor fills appId with its default.
    if (mask0 == 0xfffffffe.toInt()) {
      return JpushReportV2Params(
        appId = appId!!,
        deviceId= deviceId ?: throw Util.missingProperty("deviceId", "deviceId", reader),
        rid = rid ?: throw Util.missingProperty("rid", "rid", reader),
        thirdPartyChannel = thirdPartyChannel ?: throw Util.missingProperty("thirdPartyChannel", "thirdPartyChannel", reader)
      )
    } else {
      val localConstructor: Constructor<JpushReportV2Params> = this.constructorRef ?:
          JpushReportV2Params::class.java.getDeclaredConstructor(String::class.java, String::class.java,
          String::class.java, String::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      return localConstructor.newInstance(
        appId,
        deviceId?: throw Util.missingProperty("deviceId", "deviceId", reader),
        rid?: throw Util.missingProperty("rid", "rid", reader),
        thirdPartyChannel?: throw Util.missingProperty("thirdPartyChannel", "thirdPartyChannel", reader),
        mask0,
        null
      )
    }
  }

  /**
   * Fields are written in declaration order, and a defaulted appId is written out like any other
   * value.
   */
  public override fun toJson(writer: JsonWriter, value_: JpushReportV2Params?): Unit {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("appId")
    stringAdapter.toJson(writer, value_.appId)
    writer.name("deviceId")
    stringAdapter.toJson(writer, value_.deviceId)
    writer.name("rid")
    stringAdapter.toJson(writer, value_.rid)
    writer.name("thirdPartyChannel")
    stringAdapter.toJson(writer, value_.thirdPartyChannel)
    writer.endObject()
  }
}
