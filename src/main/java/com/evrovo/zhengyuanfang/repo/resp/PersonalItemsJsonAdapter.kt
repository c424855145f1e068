/*
 * Converts between JSON and PersonalItems with Moshi, handling the single personal_list key as a
 * nullable list of PersonalInfoCategory. fromJson notes whether the key appeared in a one-bit
 * mask. It then builds the object directly or through a default-argument constructor cached in
 * constructorRef. toJson always writes the key.
 */
package com.evrovo.zhengyuanfang.repo.resp

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class PersonalItemsJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<PersonalItems>() {
  private val options: JsonReader.Options = JsonReader.Options.of("personal_list")

  /**
   * A parameterized List type lets Moshi look up the element adapter for PersonalInfoCategory.
   */
  private val nullableListOfPersonalInfoCategoryAdapter:
      JsonAdapter<List<PersonalInfoCategory>?> =
      moshi.adapter<List<PersonalInfoCategory>?>(Types.newParameterizedType(List::class.java,
          PersonalInfoCategory::class.java), emptySet(), "personal_list")

  @Volatile
  private var constructorRef: Constructor<PersonalItems>? = null

  override fun toString(): String = buildString(35) {
      append("GeneratedJsonAdapter(").append("PersonalItems").append(')')
  }

  override fun fromJson(reader: JsonReader): PersonalItems {
    var personal_list: List<PersonalInfoCategory>? = null
    var mask = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          personal_list = nullableListOfPersonalInfoCategoryAdapter.fromJson(reader)
          // With only one field, the bit is cleared by plain assignment; a JSON null still counts
          // as present.
          mask = 0xfffffffe.toInt()
          continue
        }
        -1 -> {
          reader.skipName()
          reader.skipValue()
          continue
        }
      }
    }
    reader.endObject()
    // For input {} the mask stays -1 and the reflective path runs, applying the declared default
    // null, so {} and an explicit null give equal results.
    if (mask == 0xfffffffe.toInt()) {
      return PersonalItems(
        personal_list = personal_list,
      )
    }
    var localConstructor = constructorRef
    if (localConstructor == null) {
      // Looked up once and reused; its parameters are the list, the mask and the marker, which is
      // passed as null.
      localConstructor = PersonalItems::class.java.getDeclaredConstructor(List::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
      this.constructorRef = localConstructor
    }
    return localConstructor.newInstance(
      personal_list,
      mask,
      null,
    )
  }

  override fun toJson(writer: JsonWriter, value_: PersonalItems?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("personal_list")
    nullableListOfPersonalInfoCategoryAdapter.toJson(writer, value_.personal_list)
    writer.endObject()
  }
}
