/*
 * Converts MarketingClientDictParams to and from a JSON object with a single dictLabel key.
 * fromJson reads dictLabel and records in a one-bit mask whether it was seen. After the object
 * closes, the mask chooses between the plain constructor and the Kotlin defaults constructor,
 * which is found by reflection once and kept in constructorRef. toJson writes the property back
 * under the same name.
 */
package com.evrovo.zhengyuanfang.repo.params

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class MarketingClientDictParamsJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<MarketingClientDictParams>() {
  private val options: JsonReader.Options = JsonReader.Options.of("dictLabel")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "dictLabel")

  @Volatile
  private var constructorRef: Constructor<MarketingClientDictParams>? = null

  /**
   * The capacity of 47 is the exact length of the built text: a 21-character prefix, the
   * 25-character class name and the closing parenthesis.
   */
  override fun toString(): String = buildString(47) {
      append("GeneratedJsonAdapter(").append("MarketingClientDictParams").append(')') }

  override fun fromJson(reader: JsonReader): MarketingClientDictParams {
    var dictLabel: String? = null
    // Each set bit marks a parameter not yet read from JSON, so -1 starts with every bit set.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
            dictLabel = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("dictLabel",
                "dictLabel", reader)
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
    // Reading dictLabel clears bit 0, which turns -1 into 0xfffffffe (-2), so this branch runs
    // only when the key was present.
    if (mask0 == 0xfffffffe.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return MarketingClientDictParams(
        dictLabel = dictLabel!!
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<MarketingClientDictParams> =
          this.constructorRef ?:
          MarketingClientDictParams::class.java.getDeclaredConstructor(String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // The mask still has bit 0 set here, so the defaults constructor takes dictLabel from the
      // class's own default. The trailing null fills the marker parameter.
      return localConstructor.newInstance(
        dictLabel,
        mask0,
        null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: MarketingClientDictParams?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("dictLabel")
    stringAdapter.toJson(writer, value_.dictLabel)
    writer.endObject()
  }
}
