/*
 * Converts ProtocolListResp to and from JSON through Moshi, passing the value of protocol_list to
 * a nested List<ProtocolInfo> adapter. While reading, a bit mask records whether the key appeared,
 * and that picks either the plain constructor or a cached reflective one that applies defaults.
 * Writing always emits the key and rejects a null object.
 */
package com.evrovo.zhengyuanfang.repo.resp

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@Suppress("NULLABILITY_MISMATCH_BASED_ON_JAVA_ANNOTATIONS", "DEPRECATION")
class ProtocolListRespJsonAdapter(moshi: Moshi) : JsonAdapter<ProtocolListResp>() {
    /**
     * selectName returns 0 for protocol_list and -1 for any other name.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("protocol_list")

    private val nullableListOfProtocolInfoAdapter: JsonAdapter<List<ProtocolInfo>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, ProtocolInfo::class.java),
            emptySet(), "protocolList")

    @Volatile
    private var constructorRef: Constructor<ProtocolListResp>? = null

    override fun fromJson(reader: JsonReader): ProtocolListResp {
        var protocolList: List<ProtocolInfo>? = null
        // All bits set means nothing has been read yet. Reading protocol_list clears bit 0 even
        // when its value is JSON null, so the mask goes from -1 to -2.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    protocolList = nullableListOfProtocolInfoAdapter.fromJson(reader)
                    mask0 = mask0 and 1.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Both the name and its whole value must be consumed so that the reader stays
                    // aligned on the next key.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        if (mask0 == -2) {
            return ProtocolListResp(
                protocolList = protocolList
            )
        } else {
            // Bit 0 is still set here, so the key was absent. This constructor is looked up once
            // and cached, and it lets the data class use its default of null.
            val localConstructor: Constructor<ProtocolListResp> = this.constructorRef ?:
            ProtocolListResp::class.java.getDeclaredConstructor(List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            return localConstructor.newInstance(
                protocolList,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: ProtocolListResp?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("protocol_list")
        nullableListOfProtocolInfoAdapter.toJson(writer, value_.protocolList)
        writer.endObject()
    }

    override fun toString(): String = buildString(38) {
        append("GeneratedJsonAdapter(").append("ProtocolListResp").append(')')
    }
}
