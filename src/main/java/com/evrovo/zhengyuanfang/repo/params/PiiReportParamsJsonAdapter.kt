/*
 * Converts PiiReportParams to and from JSON with the keys app_key and list. app_key must not be
 * null when present, while list may be null and is read item by item through the Moshi adapter for
 * PiiReportItem. As in the item adapter, a two-bit mask records which keys appeared. That mask
 * decides between the plain constructor and the cached synthetic defaults constructor, so a
 * missing app_key takes its declared default.
 */
package com.evrovo.zhengyuanfang.repo.params

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class PiiReportParamsJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<PiiReportParams>() {
    private val options: JsonReader.Options = JsonReader.Options.of(
        "app_key",
        "list",
    )

    /**
     * A non-null String adapter, but it can still return null for a JSON null, which fromJson
     * turns into an error.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "app_key",
    )

    private val nullableListOfPiiReportItemAdapter: JsonAdapter<List<PiiReportItem>?> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java,
                PiiReportItem::class.java,
            ),
            emptySet(),
            "list",
        )

    @Volatile
    private var constructorRef: Constructor<PiiReportParams>? = null

    override fun toString(): String = buildString(37) {
        append("GeneratedJsonAdapter(").append("PiiReportParams").append(')')
    }

    override fun fromJson(reader: JsonReader): PiiReportParams {
        var app_key: String? = null
        var list: List<PiiReportItem>? = null
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    app_key = stringAdapter.fromJson(reader)
                    // An explicit "app_key": null fails with a JsonDataException naming the field
                    // and path, rather than falling back to the default.
                    if (app_key == null) {
                        throw Util.unexpectedNull("app_key", "app_key", reader)
                    }

                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    list = nullableListOfPiiReportItemAdapter.fromJson(reader)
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
        // 0xfffffffc means bits 0 and 1 were both cleared, so both keys were read. app_key!! holds
        // because a null would have thrown above.
        if (mask0 == 0xfffffffc.toInt()) {
            return PiiReportParams(
                app_key = app_key!!,
                list = list,
            )
        }
        // Reached when a key was missing. For example, if only list is given, mask0 is 0xfffffffe,
        // and the constructor applies the default app_key.
        val localConstructor: Constructor<PiiReportParams> = this.constructorRef
            ?: PiiReportParams::class.java.getDeclaredConstructor(
                String::class.java,
                List::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER,
            ).also { this.constructorRef = it }
        return localConstructor.newInstance(
            app_key,
            list,
            mask0,
            null,
        )
    }

    override fun toJson(writer: JsonWriter, value_: PiiReportParams?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("app_key")
        stringAdapter.toJson(writer, value_.app_key)
        writer.name("list")
        nullableListOfPiiReportItemAdapter.toJson(writer, value_.list)
        writer.endObject()
    }
}
