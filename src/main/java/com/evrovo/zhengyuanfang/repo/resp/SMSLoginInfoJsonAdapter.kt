/*
 * Converts SMSLoginInfo to and from JSON for Moshi. fromJson reads each recognised key into a
 * local and clears that key's bit in a mask. If all seven keys arrived, it calls the constructor
 * directly. Otherwise it uses the Kotlin defaults constructor, found by reflection and cached in
 * constructorRef. toJson writes the same seven keys in the same order. Each nested adapter is
 * shared by every field of its type.
 */
package com.evrovo.zhengyuanfang.repo.resp

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * Moshi JSON adapter for [SMSLoginInfo].
 */
class SMSLoginInfoJsonAdapter(moshi: Moshi) : JsonAdapter<SMSLoginInfo>() {

    /**
     * The index that selectName returns follows this order, and fromJson depends on it: index n
     * clears mask bit n, which must match the nth constructor parameter.
     */
    private val options = JsonReader.Options.of(
        "access_token",
        "refresh_token",
        "token_type",
        "expires_in",
        "srv_create_time",
        "userList",
        "user_list"
    )

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java,
        emptySet(),
        "accessToken"
    )
    /**
     * Shared by both user list keys; the parameterized type makes Moshi build UserListItem
     * elements rather than raw maps.
     */
    private val nullableListOfUserListItemAdapter = moshi.adapter<List<UserListItem>?>(
        Types.newParameterizedType(List::class.java, UserListItem::class.java),
        emptySet(),
        "userList"
    )

    /**
     * Volatile so a constructor found on one thread is visible to others; threads that race only
     * repeat the same lookup.
     */
    @Volatile
    private var constructorRef: Constructor<SMSLoginInfo>? = null

    override fun toString(): String = buildString(34) {
        append("GeneratedJsonAdapter(").append("SMSLoginInfo").append(')')
    }

    override fun fromJson(reader: JsonReader): SMSLoginInfo {
        var accessToken: String? = null
        var refreshToken: String? = null
        var tokenType: String? = null
        var expiresIn: String? = null
        var srvCreateTime: String? = null
        var userList: List<UserListItem>? = null
        var user_list: List<UserListItem>? = null
        // A set bit marks a parameter that was absent and takes its default value.
        var mask = -1

        reader.beginObject()
        while (reader.hasNext()) {
            // Unknown keys yield -1 and are skipped along with their values; a repeated key
            // overwrites the earlier value.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A key present with an explicit JSON null still clears its bit, so that
                    // parameter receives null rather than its default.
                    mask = mask and 0x1.inv()
                    accessToken = nullableStringAdapter.fromJson(reader)
                }
                1 -> {
                    mask = mask and 0x2.inv()
                    refreshToken = nullableStringAdapter.fromJson(reader)
                }
                2 -> {
                    mask = mask and 0x4.inv()
                    tokenType = nullableStringAdapter.fromJson(reader)
                }
                3 -> {
                    mask = mask and 0x8.inv()
                    expiresIn = nullableStringAdapter.fromJson(reader)
                }
                4 -> {
                    mask = mask and 0x10.inv()
                    srvCreateTime = nullableStringAdapter.fromJson(reader)
                }
                5 -> {
                    mask = mask and 0x20.inv()
                    userList = nullableListOfUserListItemAdapter.fromJson(reader)
                }
                6 -> {
                    mask = mask and 0x40.inv()
                    user_list = nullableListOfUserListItemAdapter.fromJson(reader)
                }
            }
        }
        reader.endObject()

        // With all seven bits cleared, mask is ~0x7F = 0xFFFFFF80, meaning every key was present.
        // Example: if only access_token and token_type arrive, bits 0 and 2 are cleared, mask is
        // 0xFFFFFFFA, and the reflective path runs.
        if (mask == 0xFFFFFF80.toInt()) {
            return SMSLoginInfo(
                accessToken = accessToken,
                refreshToken = refreshToken,
                tokenType = tokenType,
                expiresIn = expiresIn,
                srvCreateTime = srvCreateTime,
                userList = userList,
                user_list = user_list
            )
        }

        // Looks up the synthetic constructor that Kotlin generates for default arguments: the
        // seven parameters, then the Int mask, then the marker type. This signature must track the
        // data class's parameter list exactly.
        val localConstructor = this.constructorRef ?: SMSLoginInfo::class.java.getDeclaredConstructor(
            String::class.java,
            String::class.java,
            String::class.java,
            String::class.java,
            String::class.java,
            List::class.java,
            List::class.java,
            Int::class.javaPrimitiveType!!,
            Util.DEFAULT_CONSTRUCTOR_MARKER
        ).also { this.constructorRef = it }

        // The marker slot is passed null; the constructor replaces each argument whose mask bit is
        // set with its declared default.
        return localConstructor.newInstance(
            accessToken,
            refreshToken,
            tokenType,
            expiresIn,
            srvCreateTime,
            userList,
            user_list,
            mask,
            null
        )
    }

    override fun toJson(writer: JsonWriter, value_: SMSLoginInfo?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Both userList and user_list are written, so a round trip keeps both lists; whether null
        // values appear depends on the writer's serializeNulls setting.
        writer.beginObject()
        writer.name("access_token")
        nullableStringAdapter.toJson(writer, value_.accessToken)
        writer.name("refresh_token")
        nullableStringAdapter.toJson(writer, value_.refreshToken)
        writer.name("token_type")
        nullableStringAdapter.toJson(writer, value_.tokenType)
        writer.name("expires_in")
        nullableStringAdapter.toJson(writer, value_.expiresIn)
        writer.name("srv_create_time")
        nullableStringAdapter.toJson(writer, value_.srvCreateTime)
        writer.name("userList")
        nullableListOfUserListItemAdapter.toJson(writer, value_.userList)
        writer.name("user_list")
        nullableListOfUserListItemAdapter.toJson(writer, value_.user_list)
        writer.endObject()
    }
}
