/*
 * Converts PersonalInfoData to and from JSON with Moshi. One shared adapter handles the strings,
 * and a List<PersonalInfoDataItem> adapter obtained from Moshi handles the list. fromJson reads
 * the five known names in any order, skips unknown ones, and clears one mask bit for each field it
 * sees. A complete object goes through the primary constructor; a partial one goes through a
 * cached reflected constructor that applies the declared defaults to every field whose bit is
 * still set.
 */
package com.evrovo.zhengyuanfang.repo.resp

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * JSON模型类适配器，其作用是 Json格式 <--> Model实例
 */
class PersonalInfoDataJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<PersonalInfoData>() {
  /**
   * The indexes in this list drive the when branches in fromJson, so both must keep the same
   * order.
   */
  private val options: JsonReader.Options =
    JsonReader.Options.of(
      "personal_info_name",
      "personal_info_key",
      "content",
      "purpose",
      "list"
    )

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "personal_info_name")

  /**
   * Converting each element is left to whatever adapter Moshi resolves for PersonalInfoDataItem.
   */
  private val nullableListOfPersonalInfoDataItemAdapter:
      JsonAdapter<List<PersonalInfoDataItem>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java,
          PersonalInfoDataItem::class.java), emptySet(), "list")

  @Volatile
  private var constructorRef: Constructor<PersonalInfoData>? = null

  /**
   * 38 is 21 characters of prefix, plus 16 for the class name, plus the closing bracket.
   */
  override fun toString(): String = buildString(38) {
    append("GeneratedJsonAdapter(").append("PersonalInfoData").append(')')
  }

  override fun fromJson(reader: JsonReader): PersonalInfoData {
    var personal_info_name: String? = null
    var personal_info_key: String? = null
    var content: String? = null
    var purpose: String? = null
    var list: List<PersonalInfoDataItem>? = null
    // Bits 1, 2, 4, 8 and 16 stand for the five fields; a field present in the JSON, even as null,
    // loses its default.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // personal_info_name
          personal_info_name = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 1.inv()
        }

        1 -> {
          // personal_info_key
          personal_info_key = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 2.inv()
        }

        2 -> {
          // content
          content = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 4.inv()
        }

        3 -> {
          // purpose
          purpose = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 8.inv()
        }

        4 -> {
          // list
          list = nullableListOfPersonalInfoDataItemAdapter.fromJson(reader)
          mask0 = mask0 and 16.inv()
        }

        -1 -> {
          // Unknown name, skip.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Clearing bits 0 to 4 of -1 gives -32. JSON holding only list gives -17, so name and key take
    // their empty defaults and content and purpose stay null.
    return if (mask0 == -32) {
      PersonalInfoData(
        personal_info_name = personal_info_name,
        personal_info_key = personal_info_key,
        content = content,
        purpose = purpose,
        list = list
      )
    } else {
      // The parameters are the five fields, the int mask and a marker; the first lookup is kept in
      // constructorRef for later calls.
      val localConstructor: Constructor<PersonalInfoData> = this.constructorRef ?:
        PersonalInfoData::class.java.getDeclaredConstructor(String::class.java,
            String::class.java, String::class.java, String::class.java, List::class.java,
            Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER).also {
              this.constructorRef = it
      }
      localConstructor.newInstance(
        personal_info_name,
        personal_info_key,
        content,
        purpose,
        list,
        mask0,
        null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: PersonalInfoData?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Every field name is written, null values included, through the same adapters that are used
    // for reading.
    writer.beginObject()
    writer.name("personal_info_name")
    nullableStringAdapter.toJson(writer, value_.personal_info_name)
    writer.name("personal_info_key")
    nullableStringAdapter.toJson(writer, value_.personal_info_key)
    writer.name("content")
    nullableStringAdapter.toJson(writer, value_.content)
    writer.name("purpose")
    nullableStringAdapter.toJson(writer, value_.purpose)
    writer.name("list")
    nullableListOfPersonalInfoDataItemAdapter.toJson(writer, value_.list)
    writer.endObject()
  }
}
