/*
 * Converts a UserState to and from a JSON object with the keys user_state, identity, message,
 * waitlist_apply_state and user_auth_status. fromJson records in a bit mask only the three keys
 * whose constructor parameters have defaults. It then builds the object through the plain
 * constructor when all three appeared, or else through the reflected default-argument constructor
 * cached in constructorRef. toJson writes the five keys in a fixed order using the shared Int and
 * String adapters.
 */
package com.evrovo.zhengyuanfang.repo.resp

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class UserStateJsonAdapter(
        moshi: Moshi
) : JsonAdapter<UserState>() {
    /**
     * Position in this list is the number selectName returns, matched by the branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("user_state", "identity", "message", "waitlist_apply_state", "user_auth_status")

    /**
     * Shared by all four Int? properties, not only user_state.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
            emptySet(), "user_state")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "message")

    @Volatile
    private var constructorRef: Constructor<UserState>? = null

    /**
     * 31 is the exact length of GeneratedJsonAdapter(UserState).
     */
    override fun toString(): String = buildString(31) {
        append("GeneratedJsonAdapter(")
                .append("UserState")
                .append(')')
    }

    override fun fromJson(reader: JsonReader): UserState {
        var user_state: Int? = null
        var identity: Int? = null
        var message: String? = null
        var waitlist_apply_state: Int? = null
        var user_auth_status: Int? = null
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    user_state = nullableIntAdapter.fromJson(reader)
                    mask = 0x1.inv() and mask
                }
                1 -> {
                    identity = nullableIntAdapter.fromJson(reader)

                    mask = 0x2.inv() and mask
                }
                2 -> {
                    message = nullableStringAdapter.fromJson(reader)
                    mask = 0x4.inv() and mask
                }
                // These two keys clear no mask bit because their parameters have no default; a
                // missing key leaves the local at null, which is passed as is.
                3 -> waitlist_apply_state = nullableIntAdapter.fromJson(reader)
                4 ->user_auth_status = nullableIntAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        // Example: {"message":"hi","user_auth_status":1} gives mask 0xfffffffb, so user_state and
        // identity take their null defaults through the else path.
        if (mask == 0xfffffff8.toInt()) {
            return UserState(
                    user_state = user_state,
                    identity = identity,
                    message = message,
                    waitlist_apply_state = waitlist_apply_state,
                    user_auth_status = user_auth_status
            )
        } else {
            // Bits 3 and 4 remain set in mask, but Kotlin's synthetic constructor only reads the
            // bits of parameters that have defaults, so those two values pass through.
            val localConstructor: Constructor<UserState> = this.constructorRef ?:
            UserState::class.java.getDeclaredConstructor(Int::class.javaObjectType, Int::class.javaObjectType,
                    String::class.java, Int::class.javaObjectType, Int::class.javaObjectType, Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            return localConstructor.newInstance(
                    user_state,
                    identity,
                    message,
                    waitlist_apply_state,
                    user_auth_status,
                    mask,
                    /*DefaultConstructorMarker*/null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: UserState?) {
        if (value_ == null) {
            // A null value is refused; wrap the adapter with nullSafe() to write JSON null
            // instead.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("user_state")
        nullableIntAdapter.toJson(writer, value_.user_state)
        writer.name("identity")
        nullableIntAdapter.toJson(writer, value_.identity)
        writer.name("message")
        nullableStringAdapter.toJson(writer, value_.message)
        writer.name("waitlist_apply_state")
        nullableIntAdapter.toJson(writer, value_.waitlist_apply_state)
        writer.name("user_auth_status")
        nullableIntAdapter.toJson(writer, value_.user_auth_status)
        writer.endObject()
    }
}
