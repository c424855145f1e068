/*
 * Reads and writes BaseResp with Moshi, resolving the data field through the element type passed
 * in types[0]. Reading accepts the text under either msg or message and keeps a default for each
 * absent key. Writing puts the text under msg, so a reply read from message is written back as
 * msg.
 */
package com.evrovo.zhengyuanfang.base

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Type

class BaseRespJsonAdapter<T>(
    moshi: Moshi,
    types: Array<Type>,
) : JsonAdapter<BaseResp<T>>() {
    /**
     * The order is relied on by fromJson: selectName gives 0 for code, 1 for msg, 2 for message, 3
     * for data and -1 for any other name.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("code", "msg", "message", "data")

    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.java, emptySet(), "code")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "message")

    /**
     * types must hold at least one entry, the T of BaseResp<T>, or indexing fails while the
     * adapter is being built.
     */
    private val nullableTNullableAnyAdapter: JsonAdapter<T?> =
        moshi.adapter(types[0], emptySet(), "data")

    override fun toString(): String =
        buildString(30) {
            append("GeneratedJsonAdapter(").append("BaseResp").append(')')
        }

    override fun fromJson(reader: JsonReader): BaseResp<T> {
        // These values stand when a key is absent: code -1, which is not isOk, no message and no
        // data.
        var code = -1
        var message: String? = null
        var data: T? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // If both msg and message appear, a later non-null value replaces an earlier one,
            // while a JSON null keeps it: {"msg":"a","message":null} gives a, and
            // {"msg":"a","message":"b"} gives b.
            when (reader.selectName(options)) {
                0 -> code = intAdapter.fromJson(reader) ?: -1
                // msg 与 message 任一存在即可
                1, 2 -> message = nullableStringAdapter.fromJson(reader) ?: message
                3 -> data = nullableTNullableAnyAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return BaseResp(code = code, message = message, data = data)
    }

    override fun toJson(writer: JsonWriter, value_: BaseResp<T>?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("code")
        intAdapter.toJson(writer, value_.code)
        writer.name("msg")
        nullableStringAdapter.toJson(writer, value_.message)
        writer.name("data")
        nullableTNullableAnyAdapter.toJson(writer, value_.data)
        writer.endObject()
    }
}
