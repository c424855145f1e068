/*
 * Reads and writes SmsCaptchaLoginParams as a JSON object of four non-null strings, all handled by
 * one String adapter. fromJson rejects a JSON null for any key, records in a bitmask which
 * defaulted keys appeared, and fails when phone or sms_code is missing. If auth_key or
 * country_code is absent, it builds the value through Kotlin's default-argument constructor, which
 * it finds by reflection once and caches.
 */
package com.evrovo.zhengyuanfang.repo.params

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class SmsCaptchaLoginParamsJsonAdapter(
  moshi: Moshi
) : JsonAdapter<SmsCaptchaLoginParams>() {
  private val options: JsonReader.Options = JsonReader.Options.of("auth_key", "country_code",
      "phone", "sms_code")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "auth_key")

  /**
   * This is set on first use. Concurrent first calls may each look up the constructor and store an
   * equivalent one.
   */
  @Volatile
  private var constructorRef: Constructor<SmsCaptchaLoginParams>? = null

  override fun toString(): String = buildString(43) {
      append("GeneratedJsonAdapter(").append("SmsCaptchaLoginParams").append(')') }

  override fun fromJson(reader: JsonReader): SmsCaptchaLoginParams {
    var localAuth_key: String? = null
    var localCountry_code: String? = null
    var localPhone: String? = null
    var localSms_code: String? = null

    // Only bits 0 and 1 are used, for auth_key and country_code. phone and sms_code have no
    // defaults, so their branches leave the mask unchanged.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          localAuth_key = stringAdapter.fromJson(reader)
          if (localAuth_key == null) {
              throw Util.unexpectedNull("auth_key", "auth_key", reader)
          }
          mask0 = mask0 and (1.inv())
        }
        1 -> {
          localCountry_code = stringAdapter.fromJson(reader)
          if (localCountry_code == null) {
              throw Util.unexpectedNull("country_code", "country_code", reader)
          }
          mask0 = mask0 and (2.inv())
        }
        2 -> {
          localPhone = stringAdapter.fromJson(reader)
          if (localPhone == null) {
              throw Util.unexpectedNull("phone", "phone", reader)
          }
        }
        3 -> {
          localSms_code = stringAdapter.fromJson(reader)
          if (localSms_code == null) {
              throw Util.unexpectedNull("sms_code", "sms_code", reader)
          }
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A mask of 0xFFFFFFFC means both defaulted keys arrived. Their branches already rejected
    // null, so the !! below cannot throw.
    if (mask0 == 0xFFFFFFFC.toInt()) {
      return SmsCaptchaLoginParams(
        auth_key = localAuth_key!!,
        country_code = localCountry_code!!,
        phone = localPhone ?: throw Util.missingProperty("phone", "phone", reader),
        sms_code = localSms_code ?: throw Util.missingProperty("sms_code", "sms_code", reader)
      )
    }
    // Example: JSON holding only phone and sms_code leaves the mask at -1, so this constructor
    // fills auth_key and country_code from their defaults. The trailing null fills the marker
    // parameter.
    val localConstructor: Constructor<SmsCaptchaLoginParams> = this.constructorRef ?:
        SmsCaptchaLoginParams::class.java.getDeclaredConstructor(String::class.java,
        String::class.java, String::class.java, String::class.java, Int::class.javaPrimitiveType,
        Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
    return localConstructor.newInstance(
      localAuth_key,
      localCountry_code,
      localPhone ?: throw Util.missingProperty("phone", "phone", reader),
      localSms_code ?: throw Util.missingProperty("sms_code", "sms_code", reader),
      mask0,
      null
    )
  }

  override fun toJson(writer: JsonWriter, value_: SmsCaptchaLoginParams?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("auth_key")
    stringAdapter.toJson(writer, value_.auth_key)
    writer.name("country_code")
    stringAdapter.toJson(writer, value_.country_code)
    writer.name("phone")
    stringAdapter.toJson(writer, value_.phone)
    writer.name("sms_code")
    stringAdapter.toJson(writer, value_.sms_code)
    writer.endObject()
  }
}
