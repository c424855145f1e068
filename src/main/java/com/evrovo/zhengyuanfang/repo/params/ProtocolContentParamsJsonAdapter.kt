/*
 * Converts ProtocolContentParams to and from JSON, mapping the property protocolSign to the key
 * protocol_sign. With a single key, mask0 ends up as either 0xfffffffe (key read) or -1 (key
 * absent). The first case builds the object directly. The second goes through the cached synthetic
 * constructor so that the empty-string default applies.
 */
package com.evrovo.zhengyuanfang.repo.params

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ProtocolContentParamsJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ProtocolContentParams>() {
    private val options: JsonReader.Options = JsonReader.Options.of(
        "protocol_sign",
    )

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "protocolSign")

    @Volatile
    private var constructorRef: Constructor<ProtocolContentParams>? = null

    override fun toString(): String = buildString(43) {
        append("GeneratedJsonAdapter(").append("ProtocolContentParams").append(')')
    }

    override fun fromJson(reader: JsonReader): ProtocolContentParams {
        var protocolSign: String? = null
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    protocolSign = nullableStringAdapter.fromJson(reader)
                    // Plain assignment instead of and-ing gives the same result, since only bit 0
                    // is ever cleared. A repeated key just overwrites protocolSign.
                    mask0 = 0xfffffffe.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        if (mask0 == 0xfffffffe.toInt()) {
            return ProtocolContentParams(
                protocolSign = protocolSign,
            )
        }
        // Only reached when protocol_sign was absent, so the mask passed below is -1 and the
        // constructor fills in the default.
        val localConstructor: Constructor<ProtocolContentParams> = this.constructorRef
            ?: ProtocolContentParams::class.java.getDeclaredConstructor(
                String::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER,
            ).also { this.constructorRef = it }
        return localConstructor.newInstance(
            protocolSign,
            mask0,
            null,
        )
    }

    override fun toJson(writer: JsonWriter, value_: ProtocolContentParams?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("protocol_sign")
        nullableStringAdapter.toJson(writer, value_.protocolSign)
        writer.endObject()
    }
}
