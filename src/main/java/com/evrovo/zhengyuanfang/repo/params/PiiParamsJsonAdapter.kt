/*
 * Converts PiiParams to and from a JSON object with a single app_key string. fromJson tracks
 * whether app_key appeared by using a one-bit mask. If it did, the plain constructor receives the
 * value. If not, the defaults constructor, found by reflection and cached in constructorRef,
 * supplies "zyf_app_android".
 */
package com.evrovo.zhengyuanfang.repo.params

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class PiiParamsJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<PiiParams>() {
  private val options: JsonReader.Options = JsonReader.Options.of("app_key")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "app_key")

  /**
   * Concurrent first calls may each look up the constructor and store an equivalent reference.
   * Later calls reuse the stored one.
   */
  @Volatile
  private var constructorRef: Constructor<PiiParams>? = null

  /**
   * 31 is the exact length of the built text: a 21-character prefix, the 9-character class name
   * and the closing parenthesis.
   */
  override fun toString(): String = buildString(31) {
      append("GeneratedJsonAdapter(").append("PiiParams").append(')') }

  override fun fromJson(reader: JsonReader): PiiParams {
    var app_key: String? = null
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
            // An explicit JSON null is rejected here instead of falling back to the default,
            // because the property is non-null.
            app_key = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("app_key",
                "app_key", reader)
            mask0 = mask0 and 0xfffffffe.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Seeing app_key changes the mask from -1 to 0xfffffffe. An empty object {} leaves the mask at
    // -1 and takes the reflective path.
    if (mask0 == 0xfffffffe.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return PiiParams(
        app_key = app_key!!
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<PiiParams> =
          this.constructorRef ?:
          PiiParams::class.java.getDeclaredConstructor(String::class.java, Int::class.javaPrimitiveType,
              Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // With bit 0 still set in the mask, the constructor ignores the null app_key argument and
      // applies the default.
      return localConstructor.newInstance(
        app_key,
        mask0,
        null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: PiiParams?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("app_key")
    stringAdapter.toJson(writer, value_.app_key)
    writer.endObject()
  }
}
