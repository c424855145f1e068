/*
 * Turns a JSON object into a UserInfo and back, reading and writing every value through Moshi's
 * nullable String and Int adapters. fromJson matches keys by index and marks in a bit mask which
 * of phone, identity and user_id appeared. It then uses the plain constructor, or, if any of those
 * three were missing, the default-argument constructor found by reflection and cached in
 * constructorRef.
 */
package com.evrovo.zhengyuanfang.repo.resp

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class UserInfoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<UserInfo>() {
    /**
     * selectName returns a key's index in this list, so this order must match branches 0 to 4 in
     * fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("phone", "identity", "user_id",
            "remaining_credits", "member_level")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "phone")

    private val nullableIntAdapter: JsonAdapter<Int?> =
            moshi.adapter(Int::class.javaObjectType, emptySet(), "identity")

    /**
     * Volatile so that a constructor cached by one thread is visible to other threads.
     */
    @Volatile
    private var constructorRef: Constructor<UserInfo>? = null

    /**
     * 30 is the exact length of GeneratedJsonAdapter(UserInfo).
     */
    override fun toString(): String = buildString(30) {
        append("GeneratedJsonAdapter(").append("UserInfo").append(')')
    }

    override fun fromJson(reader: JsonReader): UserInfo {
        var phone: String? = null
        var identity: Int? = null
        var user_id: String? = null
        var remaining_credits: Int? = null
        var member_level: String? = null
        // All bits start set; each of the first three keys clears its own bit, and a repeated key
        // overwrites the value.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are skipped, name and value, so extra response fields are
                    // ignored.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    phone = nullableStringAdapter.fromJson(reader)
                    mask = 0x1.inv() and mask
                }
                1 -> {
                    identity = nullableIntAdapter.fromJson(reader)
                    mask = 0x2.inv() and mask
                }
                2 -> {
                    user_id = nullableStringAdapter.fromJson(reader)
                    mask = 0x4.inv() and mask
                }
                3 -> {
                    remaining_credits = nullableIntAdapter.fromJson(reader)

                }
                4 -> {
                    member_level = nullableStringAdapter.fromJson(reader)

                }
            }
        }
        reader.endObject()
        // 0xfffffff8 means bits 0 to 2 are clear, so phone, identity and user_id were all present,
        // even as JSON null; only phone and identity would leave 0xfffffffc and take the else
        // path.
        if (mask == 0xfffffff8.toInt()) {
            return UserInfo(
                    phone = phone,
                    identity = identity,
                    user_id = user_id,
                    remaining_credits = remaining_credits,
                    member_level = member_level
            )
        } else {
            // Kotlin's synthetic constructor takes the five properties, the int mask and a marker;
            // bits still set in mask make it use those parameters' defaults.
            val localConstructor = this.constructorRef ?:
            UserInfo::class.java.getDeclaredConstructor(String::class.java,
                    Int::class.javaObjectType, String::class.java, Int::class.javaObjectType,
            String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                        this.constructorRef = it
                    }
            return localConstructor.newInstance(
                    phone,
                    identity,
                    user_id,
                    remaining_credits,
                    member_level,
                    mask,
                    /*DefaultConstructorMarker*/null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: UserInfo?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("phone")
        nullableStringAdapter.toJson(writer, value_.phone)
        writer.name("identity")
        nullableIntAdapter.toJson(writer, value_.identity)
        writer.name("user_id")
        nullableStringAdapter.toJson(writer, value_.user_id)
        writer.name("remaining_credits")
        nullableIntAdapter.toJson(writer, value_.remaining_credits)
        writer.name("member_level")
        nullableStringAdapter.toJson(writer, value_.member_level)
        writer.endObject()
    }
}
