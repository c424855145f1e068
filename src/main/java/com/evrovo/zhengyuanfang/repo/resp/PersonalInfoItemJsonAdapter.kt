/*
 * Converts between JSON objects and PersonalInfoItem values with Moshi, reading the keys app_key,
 * personal_info_name, personal_info_key and url as nullable strings. fromJson matches keys through
 * the options table and records which keys appeared in a bitmask. It then builds the result with
 * either the plain constructor or a reflective default-argument constructor that is cached after
 * first use. toJson writes the same four keys in a fixed order, and the cached constructor is the
 * adapter's only mutable state.
 */
package com.evrovo.zhengyuanfang.repo.resp

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class PersonalInfoItemJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<PersonalInfoItem>() {
  /**
   * The index order here fixes the selectName results 0 to 3 handled in fromJson, so adding or
   * reordering names means changing both places together.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("app_key", "personal_info_name",
      "personal_info_key", "url")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java,
      emptySet(), "app_key")

  /**
   * Filled in on first use by fromJson; if two threads race, each only repeats the same lookup and
   * stores an equal constructor.
   */
  @Volatile
  private var constructorRef: Constructor<PersonalInfoItem>? = null

  override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(").append("PersonalInfoItem").append(')')
  }

  override fun fromJson(reader: JsonReader): PersonalInfoItem {
    var app_key: String? = null
    var personal_info_name: String? = null
    var personal_info_key: String? = null
    var url: String? = null
    // Starts with every bit set, and each key that is read clears its bit, so a bit still set
    // marks a parameter whose declared default must be used; a JSON null still clears the bit and
    // so overrides the default.
    var mask = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          app_key = nullableStringAdapter.fromJson(reader)
          mask = mask and 0x1.inv()
          continue
        }
        1 -> {
          personal_info_name = nullableStringAdapter.fromJson(reader)
          mask = mask and 0x2.inv()
          continue
        }
        2 -> {
          personal_info_key = nullableStringAdapter.fromJson(reader)
          mask = mask and 0x4.inv()
          continue
        }
        3 -> {
          url = nullableStringAdapter.fromJson(reader)
          mask = mask and 0x8.inv()
          continue
        }
        -1 -> {
          // Unknown keys are consumed and ignored rather than failing the parse.
          reader.skipName()
          reader.skipValue()
          continue
        }
      }
    }
    reader.endObject()
    // All four low bits cleared means every key appeared; for example, input with only app_key and
    // url leaves 0xfffffff6 and falls through to the default-argument path.
    if (mask == 0xfffffff0.toInt()) {
      return PersonalInfoItem(
        app_key = app_key,
        personal_info_name = personal_info_name,
        personal_info_key = personal_info_key,
        url = url,
      )
    }
    var localConstructor = constructorRef
    if (localConstructor == null) {
      localConstructor = PersonalInfoItem::class.java.getDeclaredConstructor(String::class.java,
          String::class.java, String::class.java, String::class.java, Int::class.javaPrimitiveType,
              Util.DEFAULT_CONSTRUCTOR_MARKER)
      this.constructorRef = localConstructor
    }
    // The mask tells Kotlin's synthetic constructor which arguments to replace with their
    // defaults, and the trailing marker argument is passed as null.
    return localConstructor.newInstance(
      app_key,
      personal_info_name,
      personal_info_key,
      url,
      mask,
      null,
    )
  }

  override fun toJson(writer: JsonWriter, value_: PersonalInfoItem?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("app_key")
    // Null properties are still named; whether they reach the output depends on the writer's
    // serializeNulls setting.
    nullableStringAdapter.toJson(writer, value_.app_key)
    writer.name("personal_info_name")
    nullableStringAdapter.toJson(writer, value_.personal_info_name)
    writer.name("personal_info_key")
    nullableStringAdapter.toJson(writer, value_.personal_info_key)
    writer.name("url")
    nullableStringAdapter.toJson(writer, value_.url)
    writer.endObject()
  }
}
