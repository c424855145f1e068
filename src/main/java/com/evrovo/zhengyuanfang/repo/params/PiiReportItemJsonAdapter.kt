/*
 * Converts PiiReportItem to and from a JSON object with four snake_case string keys through Moshi.
 * Reading stores each field and clears one bit of mask0 for each key it sees. If all four keys
 * were present it calls the constructor directly; otherwise it hands the mask to the Kotlin
 * synthetic defaults constructor, which is looked up by reflection once and cached, so absent keys
 * get the class defaults. Writing emits all four keys in a fixed order.
 */
package com.evrovo.zhengyuanfang.repo.params

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class PiiReportItemJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<PiiReportItem>() {
    /**
     * The order here must match the when branches in fromJson: selectName returns 0 for
     * personal_info_key through 3 for collect_time, and -1 for any other name.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "personal_info_key",
        "scene_key",
        "content",
        "collect_time",
    )

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "personal_info_key")

    /**
     * Volatile so a constructor found on one thread is seen by others; if two threads race, both
     * simply perform the same lookup.
     */
    @Volatile
    private var constructorRef: Constructor<PiiReportItem>? = null

    override fun toString(): String = buildString(35) {
        append("GeneratedJsonAdapter(").append("PiiReportItem").append(')')
    }

    override fun fromJson(reader: JsonReader): PiiReportItem {
        var personal_info_key: String? = null
        var scene_key: String? = null
        var content: String? = null
        var collect_time: String? = null
        // Starts with all bits set, and bit i is cleared when key i is read. A JSON null therefore
        // still counts as present and stays null instead of taking the "" default.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    personal_info_key = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    scene_key = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    content = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    collect_time = nullableStringAdapter.fromJson(reader)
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
        // Once all four keys are read, the low four bits are clear: -1 and-ed with ~1, ~2, ~4 and
        // ~8 gives 0xfffffff0. For example, with only content and collect_time present, mask0 is
        // 0xfffffff3, so this branch is skipped.
        if (mask0 == 0xfffffff0.toInt()) {
            return PiiReportItem(
                personal_info_key = personal_info_key,
                scene_key = scene_key,
                content = content,
                collect_time = collect_time,
            )
        }
        // The synthetic constructor takes the four values, the mask and a marker, and uses the
        // declared default for each parameter whose bit is still set.
        val localConstructor: Constructor<PiiReportItem> = this.constructorRef
            ?: PiiReportItem::class.java.getDeclaredConstructor(
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER,
            ).also { this.constructorRef = it }
        return localConstructor.newInstance(
            personal_info_key,
            scene_key,
            content,
            collect_time,
            mask0,
            null,
        )
    }

    override fun toJson(writer: JsonWriter, value_: PiiReportItem?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("personal_info_key")
        nullableStringAdapter.toJson(writer, value_.personal_info_key)
        writer.name("scene_key")
        nullableStringAdapter.toJson(writer, value_.scene_key)
        writer.name("content")
        nullableStringAdapter.toJson(writer, value_.content)
        writer.name("collect_time")
        nullableStringAdapter.toJson(writer, value_.collect_time)
        writer.endObject()
    }
}
