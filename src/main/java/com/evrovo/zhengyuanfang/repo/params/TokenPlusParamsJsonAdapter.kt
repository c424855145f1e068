/*
 * Converts TokenPlusParams to and from a JSON object with the keys auth_key, mode, business_uri
 * and passport_scene, and one shared String adapter handles all four. While reading, a bitmask
 * records which keys arrived. When all four arrive it calls the four-argument constructor;
 * otherwise it looks up, caches and calls a longer constructor that also takes that mask. Writing
 * emits all four keys in a fixed order. A null field value on read and a null object on write both
 * throw.
 */
package com.evrovo.zhengyuanfang.repo.params

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class TokenPlusParamsJsonAdapter(moshi: Moshi) : JsonAdapter<TokenPlusParams>() {

  /**
   * The order here sets the indexes that selectName returns: 0 auth_key, 1 mode, 2 business_uri, 3
   * passport_scene, and -1 for any other name, so reordering it would route values into the wrong
   * fields.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("auth_key", "mode",
      "business_uri", "passport_scene")

  /**
   * The String adapter returns null only for a JSON null, and each branch below turns that null
   * into an unexpectedNull error.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "auth_key")

  /**
   * Found by reflection on the first read that lacks a key, then reused; volatile so other threads
   * see it, though two threads may each do the lookup once.
   */
  @Volatile
  private var constructorRef: Constructor<TokenPlusParams>? = null

  override fun toString(): String = buildString(37) {
      append("GeneratedJsonAdapter(").append("TokenPlusParams").append(')')
    }

  override fun fromJson(reader: JsonReader): TokenPlusParams {
    var auth_key: String? = null
    var mode: String? = null
    var business_uri: String? = null
    var passport_scene: String? = null
    // Starts with all bits set, and each key read clears its own bit. After all four keys the
    // value is 0xfffffff0, so any of the low four bits still set marks a key that never appeared.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      // A repeated key is read again and its last value wins; its bit is already clear, so the
      // mask does not change.
      when (reader.selectName(options)) {
        0 -> {
          auth_key = stringAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("auth_key", "auth_key", reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          mode = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("mode", "mode", reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          business_uri = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("business_uri",
              "business_uri", reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          passport_scene = stringAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("passport_scene", "passport_scene", reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // All four fields were present, so the primary constructor can be used directly.
    if (mask0 == 0xfffffff0.toInt()) {
      return TokenPlusParams(
          auth_key as String,
          mode as String,
          business_uri as String,
          passport_scene as String
      )
    }
    val localConstructor: Constructor<TokenPlusParams>? = constructorRef
    // For example, if only mode is missing the mask is 0xfffffff2: mode is passed as null and its
    // bit stays set.
    return if (localConstructor == null) {
      // Needs a constructor taking four Strings, an Int mask and the marker type;
      // getDeclaredConstructor throws NoSuchMethodException if there is none.
      val constructor = TokenPlusParams::class.java.getDeclaredConstructor(String::class.java,
          String::class.java, String::class.java, String::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          constructorRef = it
        }
      constructor.newInstance(
          auth_key,
          mode,
          business_uri,
          passport_scene,
          mask0,
          null
      )
    } else {
      localConstructor.newInstance(
          auth_key,
          mode,
          business_uri,
          passport_scene,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: TokenPlusParams?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Every call writes all four keys, in the same order as options.
    writer.beginObject()
    writer.name("auth_key")
    stringAdapter.toJson(writer, value_.auth_key)
    writer.name("mode")
    stringAdapter.toJson(writer, value_.mode)
    writer.name("business_uri")
    stringAdapter.toJson(writer, value_.business_uri)
    writer.name("passport_scene")
    stringAdapter.toJson(writer, value_.passport_scene)
    writer.endObject()
  }
}
