/*
 * Converts a JSON object into a FeatureSwitchMap and back, passing each of the four nested objects
 * to the FeatureSwitch adapter Moshi supplies. Decoding records in a four-bit mask which keys it
 * met. When all four were present it calls the plain constructor. Otherwise it calls the reflected
 * default-argument constructor, caching it in constructorRef after the first lookup. Encoding
 * always writes the four keys in the order of options.
 */
package com.evrovo.zhengyuanfang.repo.resp

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class FeatureSwitchMapJsonAdapter(moshi: Moshi) : JsonAdapter<FeatureSwitchMap>() {
  private val options: JsonReader.Options =
      JsonReader.Options.of("ios_audit", "android_audit", "ios_normal", "android_normal")

  /**
   * One adapter is shared by the four fields; a JSON null gives a null field, and a non-null
   * object is decoded by the FeatureSwitch adapter.
   */
  private val nullableFeatureSwitchAdapter: JsonAdapter<FeatureSwitch?> =
      moshi.adapter(FeatureSwitch::class.java, emptySet(), "iosAudit")

  @Volatile
  private var constructorRef: Constructor<FeatureSwitchMap>? = null

  override fun toString(): String = "GeneratedJsonAdapter(FeatureSwitchMap)"

  public override fun fromJson(reader: JsonReader): FeatureSwitchMap {
    var iosAudit: FeatureSwitch? = null
    var androidAudit: FeatureSwitch? = null
    var iosNormal: FeatureSwitch? = null
    var androidNormal: FeatureSwitch? = null
    // Bits 0 to 3 follow the order of options; each key read clears its bit, even when its value
    // is null.
    var mask = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          iosAudit = nullableFeatureSwitchAdapter.fromJson(reader)
          mask = mask and 0xfffffffe.toInt()
        }
        1 -> {
          androidAudit = nullableFeatureSwitchAdapter.fromJson(reader)
          mask = mask and 0xfffffffd.toInt()
        }
        2 -> {
          iosNormal = nullableFeatureSwitchAdapter.fromJson(reader)
          mask = mask and 0xfffffffb.toInt()
        }
        3 -> {
          androidNormal = nullableFeatureSwitchAdapter.fromJson(reader)
          mask = mask and 0xfffffff7.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xfffffff0 is -1 with only the low four bits cleared, so this branch needs all four keys.
    if (mask == 0xfffffff0.toInt()) {
      // All parameters present, we can use the primary constructor.
      return FeatureSwitchMap(
        iosAudit = iosAudit,
        androidAudit = androidAudit,
        iosNormal = iosNormal,
        androidNormal = androidNormal
      )
    }
    // Reflectively invoke the synthetic constructor, using a pre-cached Constructor
    val localConstructor: Constructor<FeatureSwitchMap> = this.constructorRef ?:
        FeatureSwitchMap::class.java.getDeclaredConstructor(FeatureSwitch::class.java,
        FeatureSwitch::class.java, FeatureSwitch::class.java, FeatureSwitch::class.java,
        Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        this.constructorRef = it
      }
    // For example, JSON holding only android_normal clears bit 3, giving mask 0xfffffff7, so the
    // first three parameters fall back to their defaults; the final null is the marker argument.
    return localConstructor.newInstance(
      iosAudit,
      androidAudit,
      iosNormal,
      androidNormal,
      mask,
      null
    )
  }

  public override fun toJson(writer: JsonWriter, value_: FeatureSwitchMap?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // A null field is handed to the nested adapter as is, so the writer's null setting decides
    // whether its key is emitted.
    writer.beginObject()
    writer.name("ios_audit")
    nullableFeatureSwitchAdapter.toJson(writer, value_.iosAudit)
    writer.name("android_audit")
    nullableFeatureSwitchAdapter.toJson(writer, value_.androidAudit)
    writer.name("ios_normal")
    nullableFeatureSwitchAdapter.toJson(writer, value_.iosNormal)
    writer.name("android_normal")
    nullableFeatureSwitchAdapter.toJson(writer, value_.androidNormal)
    writer.endObject()
  }
}
