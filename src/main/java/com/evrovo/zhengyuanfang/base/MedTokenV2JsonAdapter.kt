/*
 * Converts MedTokenV2 to and from a JSON object with Moshi. fromJson walks the object's keys and
 * matches each one against options. It decodes each value with the adapter for that property and
 * keeps it in a nullable local. After the object ends it builds the token, throwing if
 * accessToken, expiresIn or refreshToken never appeared. A repeated key overwrites the earlier
 * value, and unknown keys are skipped. toJson writes all five properties in one fixed order.
 */
package com.evrovo.zhengyuanfang.base

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class MedTokenV2JsonAdapter(
    moshi: Moshi
) : JsonAdapter<MedTokenV2>() {
    /**
     * selectName returns the index of the matching name in this list, or -1, so this order must
     * match the when branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("accessToken",
            "expiresIn", "refreshToken", "userId", "unionId")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "accessToken")

    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType,
            emptySet(), "expiresIn")

    /**
     * Used for userId and unionId, the only two properties that may hold null.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
            moshi.adapter(String::class.java, emptySet(), "userId")

    override fun toString(): String = buildString(32) {
            append("GeneratedJsonAdapter(").append("MedTokenV2").append(')') }

    override fun fromJson(reader: JsonReader): MedTokenV2 {
        reader.beginObject()
        var accessToken: String? = null
        var expiresIn: Long? = null
        var refreshToken: String? = null
        var userId: String? = null
        var unionId: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit JSON null throws unexpectedNull here, while an absent key is
                    // caught after the loop by missingProperty.
                    accessToken = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "accessToken", "accessToken", reader)
                }
                1 -> {
                    expiresIn = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("expiresIn",
                            "expiresIn", reader)
                }
                2 -> {
                    refreshToken = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "refreshToken", "refreshToken", reader)
                }
                3 -> {
                    // A null value and an absent key both leave userId null.
                    userId = nullableStringAdapter.fromJson(reader)
                }
                4 -> {
                    unionId = nullableStringAdapter.fromJson(reader)
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Both the name and its value must be consumed so that the reader stands at
                    // the next key.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Example: {"accessToken":"a","expiresIn":3600,"refreshToken":"r","extra":1} skips extra
        // and yields a token whose userId and unionId are null, while leaving out expiresIn would
        // throw here.
        return MedTokenV2(
            accessToken = accessToken ?: throw Util.missingProperty("accessToken", "accessToken",
                    reader),
            expiresIn = expiresIn ?: throw Util.missingProperty("expiresIn", "expiresIn", reader),
            refreshToken = refreshToken ?: throw Util.missingProperty("refreshToken",
            "refreshToken", reader),
            userId = userId,
            unionId = unionId
        )
    }

    override fun toJson(writer: JsonWriter, value_: MedTokenV2?) {
        if (value_ == null) {
            // Only a non-null token can be written, and wrapping the adapter with nullSafe handles
            // null.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("accessToken")
        stringAdapter.toJson(writer, value_.accessToken)
        writer.name("expiresIn")
        longAdapter.toJson(writer, value_.expiresIn)
        writer.name("refreshToken")
        stringAdapter.toJson(writer, value_.refreshToken)
        writer.name("userId")
        nullableStringAdapter.toJson(writer, value_.userId)
        writer.name("unionId")
        nullableStringAdapter.toJson(writer, value_.unionId)
        writer.endObject()
    }
}
