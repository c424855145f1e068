/*
 * Converts IdentityParams to and from a JSON object whose only key, "identity", holds an integer
 * or null. Reading tracks in mask0 whether the key appeared. That choice picks either the plain
 * constructor or a reflected default-arguments constructor cached in constructorRef. Writing
 * passes the field through the same nullable integer adapter.
 */
package com.evrovo.zhengyuanfang.repo.params

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class IdentityParamsJsonAdapter(
  moshi: Moshi
) : JsonAdapter<IdentityParams>() {
  private val options: JsonReader.Options = JsonReader.Options.of("identity")

  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,emptySet(), "identity")

  // Cached default-arguments constructor, resolved on first use
  @Volatile
  private var constructorRef: Constructor<IdentityParams>? = null

  /**
   * 36 is the length of "GeneratedJsonAdapter(" (21) plus "IdentityParams" (14) plus ")".
   */
  public override fun toString(): String = buildString(36) {
      append("GeneratedJsonAdapter(").append("IdentityParams").append(')') }

  public override fun fromJson(reader: JsonReader): IdentityParams {
    var identity: Int? = null
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // A JSON null is accepted here and still clears bit 0, so an explicit null and a missing
          // key both end as identity = null.
          identity = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000001.inv()
        }
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    if (mask0 == 0xfffffffe.toInt()) {
      return IdentityParams(
        identity = identity
        )
    } else {
      // The boxed Integer type is needed because the nullable Int parameter is a java.lang.Integer
      // on the JVM. A lookup with plain int would not match the constructor.
      val localConstructor: java.lang.reflect.Constructor<IdentityParams> = this.constructorRef ?:
          IdentityParams::class.java.getDeclaredConstructor(java.lang.Integer::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      return localConstructor.newInstance(
       identity,
        mask0,
        null
      )
    }
  }

  public override fun toJson(writer: JsonWriter, value_: IdentityParams?): Unit {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("identity")
    nullableIntAdapter.toJson(writer, value_.identity)
    writer.endObject()
  }
}
