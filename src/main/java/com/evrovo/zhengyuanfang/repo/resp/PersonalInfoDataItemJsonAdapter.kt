/*
 * Converts PersonalInfoDataItem to and from JSON with Moshi. fromJson takes the three known names
 * in any order, skips the rest, and clears one mask bit for each field it finds. toJson writes all
 * three fields in a fixed order. A complete object is built with the primary constructor; a
 * partial one goes through a cached reflected constructor that fills in defaults according to the
 * mask.
 */
package com.evrovo.zhengyuanfang.repo.resp

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * JSON模型类适配器，其作用是 Json格式 <--> Model实例
 */
class PersonalInfoDataItemJsonAdapter(
  moshi: Moshi
) : JsonAdapter<PersonalInfoDataItem>() {
  /**
   * selectName returns the index in this list, so the when branches below must keep the same
   * order.
   */
  private val options: JsonReader.Options =
      JsonReader.Options.of("scene_key", "scene_info", "collect_num")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "scene_key")

  private val intAdapter: JsonAdapter<Int> =
      moshi.adapter(Int::class.java, emptySet(), "collect_num")

  @Volatile
  private var constructorRef: Constructor<PersonalInfoDataItem>? = null

  /**
   * 42 is the exact length of the result: a 21-character prefix, a 20-character class name and the
   * closing bracket.
   */
  override fun toString(): String = buildString(42) {
    append("GeneratedJsonAdapter(").append("PersonalInfoDataItem").append(')')
  }

  override fun fromJson(reader: JsonReader): PersonalInfoDataItem {
    var scene_key: String? = null
    var scene_info: String? = null
    var collect_num: Int? = 0
    // Each field that is read clears its bit, so an explicit JSON null for scene_key stays null
    // instead of taking the default.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // scene_key
          scene_key = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 1.inv()
        }

        1 -> {
          // scene_info
          scene_info = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 2.inv()
        }

        // A JSON null for collect_num throws instead of falling back to 0.
        2 -> {
          // collect_num
          collect_num = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("collect_num",
              "collect_num", reader)
          mask0 = mask0 and 4.inv()
        }

        -1 -> {
          // Unknown name, skip.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Clearing bits 0 to 2 of -1 gives -8. With only scene_key present, the mask is -2 and the
    // other two fields take their defaults.
    return if (mask0 == -8) {
      PersonalInfoDataItem(
          scene_key = scene_key,
          scene_info = scene_info,
          collect_num = collect_num ?: 0
      )
    } else {
      // The constructor takes the fields, an int mask and a marker; the first lookup is stored for
      // reuse on later calls.
      val localConstructor: Constructor<PersonalInfoDataItem> = this.constructorRef ?:
      PersonalInfoDataItem::class.java.getDeclaredConstructor(String::class.java,
          String::class.java, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
              Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        this.constructorRef = it
      }
      localConstructor.newInstance(
          scene_key,
          scene_info,
          collect_num,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: PersonalInfoDataItem?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("scene_key")
    nullableStringAdapter.toJson(writer, value_.scene_key)
    writer.name("scene_info")
    nullableStringAdapter.toJson(writer, value_.scene_info)
    writer.name("collect_num")
    intAdapter.toJson(writer, value_.collect_num)
    writer.endObject()
  }
}
