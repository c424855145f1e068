/*
 * Reads and writes a UserListItem as a JSON object with four string keys, all handled by one
 * shared nullable String adapter. fromJson clears one mask bit per key it sees. It then builds the
 * item with the plain constructor when all four keys appeared, or with the reflected
 * default-argument constructor, cached in constructorRef, when any were missing. toJson emits the
 * four keys in a fixed order.
 */
package com.evrovo.zhengyuanfang.repo.resp

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class UserListItemJsonAdapter(
    moshi: Moshi
) : JsonAdapter<UserListItem>() {
    /**
     * Index order must stay in step with branches 0 to 3 of fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("avatar_thumb", "nickname",
            "user_id", "random_num")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "avatarThumb")

    @Volatile
    private var constructorRef: Constructor<UserListItem>? = null

    /**
     * 34 = 21 for GeneratedJsonAdapter( + 12 for UserListItem + 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(34) {
        append("GeneratedJsonAdapter(").append("UserListItem").append(')')
    }

    override fun fromJson(reader: JsonReader): UserListItem {
        var avatarThumb: String? = null
        var nickname: String? = null
        var userId: String? = null
        var randomNum: String? = null
        // Bits 0 to 3 stand for avatar_thumb, nickname, user_id and random_num; an explicit JSON
        // null still clears the bit.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    avatarThumb = nullableStringAdapter.fromJson(reader)
                    mask = 0x1.inv() and mask
                }
                1 -> {
                    nickname = nullableStringAdapter.fromJson(reader)
                    mask = 0x2.inv() and mask
                }
                2 -> {
                    userId = nullableStringAdapter.fromJson(reader)
                    mask = 0x4.inv() and mask
                }
                3 -> {
                    randomNum = nullableStringAdapter.fromJson(reader)
                    mask = 0x8.inv() and mask
                }
            }
        }
        reader.endObject()
        // All four keys present leaves 0xfffffff0; for example {"nickname":"a"} leaves 0xfffffffd,
        // so avatarThumb, userId and randomNum fall back to their null defaults.
        if (mask == 0xfffffff0.toInt()) {
            return UserListItem(
                    avatarThumb = avatarThumb,
                    nickname = nickname,
                    userId = userId,
                    randomNum = randomNum
            )
        } else {
            val localConstructor = this.constructorRef ?:
            UserListItem::class.java.getDeclaredConstructor(String::class.java, String::class.java,
                    String::class.java, String::class.java, Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                        this.constructorRef = it
                    }
            // The trailing null fills the marker parameter, which carries no value.
            return localConstructor.newInstance(
                    avatarThumb,
                    nickname,
                    userId,
                    randomNum,
                    mask,
                    null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: UserListItem?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("avatar_thumb")
        // A null property goes through the nested adapter as a JSON null; whether the pair appears
        // depends on the writer's serializeNulls setting.
        nullableStringAdapter.toJson(writer, value_.avatarThumb)
        writer.name("nickname")
        nullableStringAdapter.toJson(writer, value_.nickname)
        writer.name("user_id")
        nullableStringAdapter.toJson(writer, value_.userId)
        writer.name("random_num")
        nullableStringAdapter.toJson(writer, value_.randomNum)
        writer.endObject()
    }
}
