/*
 * Maps PersonalInfoCategory to and from JSON objects for Moshi. fromJson decodes four string keys
 * through one shared String? adapter and the list key through a List<PersonalInfoItem> adapter,
 * clearing one mask bit for each key it meets and skipping any other key. The mask decides between
 * the plain constructor and the reflective defaults constructor, whose handle is cached after its
 * first lookup. toJson writes the five keys in options order.
 */
package com.evrovo.zhengyuanfang.repo.resp

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class PersonalInfoCategoryJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<PersonalInfoCategory>() {
  /**
   * Cached defaults-constructor handle, set on the first decode that lacks some key.
   */
  @Volatile
  private var constructorRef: Constructor<PersonalInfoCategory>? = null

  /**
   * The index in this list is what selectName returns, matching the when branches in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("app_key", "personal_info_name", "personal_info_key", "list",
      "url")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "app_key")

  /**
   * Decodes each array element as a PersonalInfoItem.
   */
  private val nullableListOfPersonalInfoItemAdapter: JsonAdapter<List<com.evrovo.zhengyuanfang.repo.resp.PersonalInfoItem>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, com.evrovo.zhengyuanfang.repo.resp.PersonalInfoItem::class.java),
      emptySet(), "list")

  override fun toString(): String = buildString(42) {
      append("GeneratedJsonAdapter(").append("PersonalInfoCategory").append(')') }

  override fun fromJson(reader: JsonReader): PersonalInfoCategory {
    // Bits 0 to 4 follow the options order; a bit still set after the loop marks an absent key.
    var result: Int = -1
    var app_key: String? = null
    var personal_info_name: String? = null
    var personal_info_key: String? = null
    var list: List<com.evrovo.zhengyuanfang.repo.resp.PersonalInfoItem>? = null
    var url: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // app_key
          app_key = nullableStringAdapter.fromJson(reader)
          // If the JSON holds only app_key and list, result ends as 0xFFFFFFF6, leaving bits 1, 2
          // and 4 set for personal_info_name, personal_info_key and url.
          result = result and 0xfffffffe.toInt()
        }
        1 -> {
          // personal_info_name
          personal_info_name = nullableStringAdapter.fromJson(reader)
          result = result and 0xfffffffd.toInt()
        }
        2 -> {
          // personal_info_key
          personal_info_key = nullableStringAdapter.fromJson(reader)
          result = result and 0xfffffffb.toInt()
        }
        3 -> {
          // list
          list = nullableListOfPersonalInfoItemAdapter.fromJson(reader)
          result = result and 0xfffffff7.toInt()
        }
        4 -> {
          // url
          url = nullableStringAdapter.fromJson(reader)
          result = result and 0xffffffef.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Unknown keys are skipped with their whole value, so extra fields in the payload do not
          // fail the decode.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xFFFFFFE0 is -1 with the low five bits cleared, so this path runs only when every key was
    // present.
    if (result == 0xFFFFFFE0.toInt()) {
      // Non-default constructor with all parameters and in right order
      return PersonalInfoCategory(
        app_key,
        personal_info_name,
        personal_info_key,
        list,
        url
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      val localConstructor = this.constructorRef ?:
          PersonalInfoCategory::class.java.getDeclaredConstructor(String::class.java, String::class.java,
              String::class.java, List::class.java, String::class.java, Int::class.javaPrimitiveType,
              Util.DEFAULT_CONSTRUCTOR_MARKER)
          .also { this.constructorRef = it }
      // Absent keys take the class defaults here, so a missing app_key gets its declared default
      // while "app_key": null stays null because that key's bit was cleared.
      return localConstructor.newInstance(
        app_key,
        personal_info_name,
        personal_info_key,
        list,
        url,
        result,
        null
      )
    }
  }

  /**
   * Rejects a null value with an exception; output keys follow the options order.
   */
  override fun toJson(writer: JsonWriter, value_: PersonalInfoCategory?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("app_key")
    nullableStringAdapter.toJson(writer, value_.app_key)
    writer.name("personal_info_name")
    nullableStringAdapter.toJson(writer, value_.personal_info_name)
    writer.name("personal_info_key")
    nullableStringAdapter.toJson(writer, value_.personal_info_key)
    writer.name("list")
    nullableListOfPersonalInfoItemAdapter.toJson(writer, value_.list)
    writer.name("url")
    nullableStringAdapter.toJson(writer, value_.url)
    writer.endObject()
  }
}
