/*
 * Converts AppConfig to and from a JSON object with the optional integer keys zyf_tab and
 * medclaw_tab. Reading decodes each with one shared nullable Int adapter, skips unknown names and
 * clears one mask bit per key seen. With both keys seen, the class is built directly. Otherwise a
 * cached default-arguments constructor gets the mask and fills the missing ones with null. Writing
 * emits both keys.
 */
package com.evrovo.zhengyuanfang.repo.resp

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class AppConfigJsonAdapter(moshi: Moshi) : JsonAdapter<AppConfig>() {
  private val options: JsonReader.Options = JsonReader.Options.of("zyf_tab", "medclaw_tab")

  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "zyf_tab")

  @Volatile
  private var constructorRef: Constructor<AppConfig>? = null

  override fun toString(): String = buildString(31) {
      append("GeneratedJsonAdapter(").append("AppConfig").append(')') }

  override fun fromJson(reader: JsonReader): AppConfig {
    var zyf_tab: Int? = null
    var medclaw_tab: Int? = null
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          zyf_tab = nullableIntAdapter.fromJson(reader)
          // A present key clears its bit even when its value is JSON null, since the nullable
          // adapter accepts null.
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          medclaw_tab = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Clearing bits 0 and 1 gives 0xfffffffc; with only zyf_tab present, mask0 is 0xfffffffe and
    // the else branch defaults medclaw_tab to null.
    if (mask0 == 0xfffffffc.toInt()) {
      // All parameters with defaults are present.
      return AppConfig(
          zyf_tab = zyf_tab,
          medclaw_tab = medclaw_tab
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor.
      @Suppress("UNCHECKED_CAST")
      val localConstructor = this.constructorRef ?:
          AppConfig::class.java.getDeclaredConstructor(Int::class.javaObjectType,
              Int::class.javaObjectType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
              this.constructorRef = it
          }
      return localConstructor.newInstance(
          zyf_tab,
          medclaw_tab,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: AppConfig?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("zyf_tab")
    // Null fields are passed to the writer, which decides by its serializeNulls setting whether
    // the name and null appear.
    nullableIntAdapter.toJson(writer, value_.zyf_tab)
    writer.name("medclaw_tab")
    nullableIntAdapter.toJson(writer, value_.medclaw_tab)
    writer.endObject()
  }
}
