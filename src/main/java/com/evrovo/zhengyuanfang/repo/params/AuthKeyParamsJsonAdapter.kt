/*
 * Converts AuthKeyParams to and from a JSON object with a single "auth_key" string. fromJson reads
 * keys in any order and records in mask0 whether the key was seen. When it was seen, the object is
 * built through the normal constructor. When it was absent, the object is built through Kotlin's
 * default-arguments constructor, which is found by reflection and cached in constructorRef.
 */
package com.evrovo.zhengyuanfang.repo.params

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class AuthKeyParamsJsonAdapter(
  moshi: Moshi
) : JsonAdapter<AuthKeyParams>() {
  private val options: JsonReader.Options = JsonReader.Options.of("auth_key")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "auth_key")

  // Cached default-arguments constructor, resolved on first use
  @Volatile
  private var constructorRef: Constructor<AuthKeyParams>? = null

  /**
   * The capacity 35 is the exact length of "GeneratedJsonAdapter(" (21) plus "AuthKeyParams" (13)
   * plus ")".
   */
  public override fun toString(): String = buildString(35) {
      append("GeneratedJsonAdapter(").append("AuthKeyParams").append(')') }

  public override fun fromJson(reader: JsonReader): AuthKeyParams {
    var auth_key: String? = null
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
            // An explicit JSON null fails here instead of falling back to the default, and a
            // repeated key overwrites the earlier value.
            auth_key = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("auth_key",
                "auth_key", reader)
            mask0 = mask0 and 0x00000001.inv()
        }
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Bit 0 clear means the key was read, so every argument is known. If it stays set (mask0 ==
    // -1), the synthetic constructor receives the mask and fills in the declared default.
    if (mask0 == 0xfffffffe.toInt()) {
      return AuthKeyParams(
        auth_key = auth_key!!
      )
    } else {
      val localConstructor: Constructor<AuthKeyParams> = this.constructorRef ?:
          AuthKeyParams::class.java.getDeclaredConstructor(String::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      return localConstructor.newInstance(
        auth_key,
        mask0,
        null
      )
    }
  }

  public override fun toJson(writer: JsonWriter, value_: AuthKeyParams?): Unit {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("auth_key")
    stringAdapter.toJson(writer, value_.auth_key)
    writer.endObject()
  }
}
