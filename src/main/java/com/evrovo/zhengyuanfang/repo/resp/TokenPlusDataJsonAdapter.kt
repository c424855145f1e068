/*
 * Converts between a JSON object and TokenPlusData for Moshi, using one String? adapter for
 * access_token and redirect_uri and one Boolean? adapter for the four flags. fromJson walks the
 * object key by key, keeps the last value seen for each known key, and clears one bit per key in a
 * mask. When all six keys were seen, the primary constructor is called. Otherwise the mask is
 * passed to the synthetic defaults constructor, which is looked up once by reflection and cached.
 * toJson writes the six keys back in a fixed order.
 */
package com.evrovo.zhengyuanfang.repo.resp

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class TokenPlusDataJsonAdapter(
    moshi: Moshi
) : JsonAdapter<TokenPlusData>() {
    /**
     * The order here defines the selectName indices 0 to 5 used by the when branches below.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("access_token", "redirect_uri",
        "need_merge_phone", "need_bind_phone", "exist_cookie", "synced_token")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "access_token")

    /**
     * Shared by need_merge_phone, need_bind_phone, exist_cookie and synced_token.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
        moshi.adapter(Boolean::class.javaObjectType, emptySet(), "need_merge_phone")

    /**
     * Cached after the first reflective lookup, so later objects with missing keys skip
     * getDeclaredConstructor.
     */
    @Volatile
    private var constructorRef: Constructor<TokenPlusData>? = null

    /**
     * 35 is the exact length of GeneratedJsonAdapter(TokenPlusData).
     */
    override fun toString(): String = buildString(35) {
        append("GeneratedJsonAdapter(").append("TokenPlusData").append(')')
    }

    override fun fromJson(reader: JsonReader): TokenPlusData {
        var access_token: String? = null
        var redirect_uri: String? = null
        var need_merge_phone: Boolean? = null
        var need_bind_phone: Boolean? = null
        var exist_cookie: Boolean? = null
        var synced_token: Boolean? = null
        // Bit n stays set until the key at options index n is read. A repeated key is read again,
        // its last value wins, and the same bit is cleared again.
        var mask0 = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                0 -> {
                    access_token = this.nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1).inv()
                }

                1 -> {
                    redirect_uri = this.nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 1).inv()
                }

                2 -> {
                    need_merge_phone = this.nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 2).inv()
                }

                3 -> {
                    need_bind_phone = this.nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 3).inv()
                }

                4 -> {
                    exist_cookie = this.nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 4).inv()
                }

                5 -> {
                    synced_token = this.nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 5).inv()
                }

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // skipValue discards the whole value, including nested objects or arrays, so
                    // the loop resumes at the next key.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The low six bits are cleared only when all six keys appeared. Example: with just
        // access_token and synced_token present, bits 0 and 5 are cleared, mask0 is 0xFFFFFFDE,
        // and the reflective path is taken.
        if (mask0 == 0xffffffc0.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return TokenPlusData(
                access_token = access_token,
                redirect_uri = redirect_uri,
                need_merge_phone = need_merge_phone,
                need_bind_phone = need_bind_phone,
                exist_cookie = exist_cookie,
                synced_token = synced_token
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<TokenPlusData> = this.constructorRef ?:
                    TokenPlusData::class.java.getDeclaredConstructor(String::class.java,
                String::class.java, Boolean::class.javaObjectType, Boolean::class.javaObjectType,
                Boolean::class.javaObjectType, Boolean::class.javaObjectType, Integer.TYPE,
                Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                this.constructorRef = it }
            // The mask tells the constructor which of the six arguments to replace with their
            // defaults. Every TokenPlusData default is null, so absent fields end up null, the
            // same values these locals already hold.
            return localConstructor.newInstance(
                access_token,
                redirect_uri,
                need_merge_phone,
                need_bind_phone,
                exist_cookie,
                synced_token,
                mask0,
                null
            )
        }
    }

    /**
     * A null value throws instead of producing JSON null; otherwise all six keys are written in
     * options order, with null handling left to the writer's serializeNulls setting.
     */
    override fun toJson(writer: JsonWriter, value_: TokenPlusData?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("access_token")
        this.nullableStringAdapter.toJson(writer, value_.access_token)
        writer.name("redirect_uri")
        this.nullableStringAdapter.toJson(writer, value_.redirect_uri)
        writer.name("need_merge_phone")
        this.nullableBooleanAdapter.toJson(writer, value_.need_merge_phone)
        writer.name("need_bind_phone")
        this.nullableBooleanAdapter.toJson(writer, value_.need_bind_phone)
        writer.name("exist_cookie")
        this.nullableBooleanAdapter.toJson(writer, value_.exist_cookie)
        writer.name("synced_token")
        this.nullableBooleanAdapter.toJson(writer, value_.synced_token)
        writer.endObject()
    }
}
