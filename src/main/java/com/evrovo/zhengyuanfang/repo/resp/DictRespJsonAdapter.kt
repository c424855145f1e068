/*
 * Converts DictResp to and from JSON for Moshi. It reads and writes nine named fields through two
 * shared nullable adapters, one for Int and one for String. fromJson records which fields appeared
 * in a bitmask. It then calls either the plain constructor or Kotlin's defaults constructor, which
 * is looked up by reflection once and cached.
 */
package com.evrovo.zhengyuanfang.repo.resp

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class DictRespJsonAdapter(moshi: Moshi) : JsonAdapter<DictResp>() {
  /**
   * The order of these names fixes the index that selectName returns, so entries 0 to 8 must match
   * the when branches and the bits 0x1 through 0x100.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "companyId", "dictLabel", "dictType", "dictValue",
      "enable", "deleted", "createdAt", "updatedAt")

  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "id")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "dictLabel")

  /**
   * Volatile lets other threads see the cached constructor. If two threads race, both look up the
   * same constructor, so the lookup is only repeated.
   */
  @Volatile
  private var constructorRef: Constructor<DictResp>? = null

  override fun toString(): String = "GeneratedJsonAdapter(DictResp)"

  override fun fromJson(reader: JsonReader): DictResp? {
    var result: DictResp?
    reader.beginObject()
    // Starts with every bit set, and each field read clears its own bit. A field sent as explicit
    // JSON null still clears its bit, so null is passed instead of the default.
    var index: Int = -1
    var id: Int? = null
    var companyId: Int? = null
    var dictLabel: String? = null
    var dictType: Int? = null
    var dictValue: String? = null
    var enable: Int? = null
    var deleted: Int? = null
    var createdAt: String? = null
    var updatedAt: String? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
      0 -> {
          id = nullableIntAdapter.fromJson(reader)
          index = index and 0x1.inv()
        }
      1 -> {
          companyId = nullableIntAdapter.fromJson(reader)
          index = index and 0x2.inv()
        }
      2 -> {
          dictLabel = nullableStringAdapter.fromJson(reader)
          index = index and 0x4.inv()
        }
      3 -> {
          dictType = nullableIntAdapter.fromJson(reader)
          index = index and 0x8.inv()
        }
      4 -> {
          dictValue = nullableStringAdapter.fromJson(reader)
          index = index and 0x10.inv()
        }
      5 -> {
          enable = nullableIntAdapter.fromJson(reader)
          index = index and 0x20.inv()
        }
      6 -> {
          deleted = nullableIntAdapter.fromJson(reader)
          index = index and 0x40.inv()
        }
      7 -> {
          createdAt = nullableStringAdapter.fromJson(reader)
          index = index and 0x80.inv()
        }
      8 -> {
          updatedAt = nullableStringAdapter.fromJson(reader)
          index = index and 0x100.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // True only when all nine low bits are cleared, meaning every field appeared, so no reflection
    // is needed.
    if (index == 0xfffffe00.toInt()) {
      result = DictResp(
          id = id,
          companyId = companyId,
          dictLabel = dictLabel,
          dictType = dictType,
          dictValue = dictValue,
          enable = enable,
          deleted = deleted,
          createdAt = createdAt,
          updatedAt = updatedAt
      )
    } else {
      var localConstructor: Constructor<DictResp>? = constructorRef
      if (localConstructor == null) {
        // The nine field types plus an int mask and the marker type match the constructor Kotlin
        // emits for default arguments.
        localConstructor = DictResp::class.java.getDeclaredConstructor(Int::class.javaObjectType,
            Int::class.javaObjectType, String::class.java, Int::class.javaObjectType,
            String::class.java, Int::class.javaObjectType, Int::class.javaObjectType,
            String::class.java, String::class.java, Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it
        }
      }
      // Each bit still set in index selects that parameter's default. For example, if only id and
      // dictLabel appear, index is -1 & ~0x1 & ~0x4 = 0xFFFFFFFA, and bits 1, 3 and 4 to 8 select
      // defaults for the other seven fields.
      result = localConstructor.newInstance(
          id,
          companyId,
          dictLabel,
          dictType,
          dictValue,
          enable,
          deleted,
          createdAt,
          updatedAt,
          index,
          null
      )
    }
    return result
  }

  override fun toJson(writer: JsonWriter, value: DictResp?) {
    // Only a null DictResp is rejected; null fields inside it are written through the nullable
    // adapters.
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Writes all nine names in options order. Whether a pair with a null value appears depends on
    // the writer's serializeNulls setting.
    writer.beginObject()
    writer.name("id")
    nullableIntAdapter.toJson(writer, value.id)
    writer.name("companyId")
    nullableIntAdapter.toJson(writer, value.companyId)
    writer.name("dictLabel")
    nullableStringAdapter.toJson(writer, value.dictLabel)
    writer.name("dictType")
    nullableIntAdapter.toJson(writer, value.dictType)
    writer.name("dictValue")
    nullableStringAdapter.toJson(writer, value.dictValue)
    writer.name("enable")
    nullableIntAdapter.toJson(writer, value.enable)
    writer.name("deleted")
    nullableIntAdapter.toJson(writer, value.deleted)
    writer.name("createdAt")
    nullableStringAdapter.toJson(writer, value.createdAt)
    writer.name("updatedAt")
    nullableStringAdapter.toJson(writer, value.updatedAt)
    writer.endObject()
  }
}
