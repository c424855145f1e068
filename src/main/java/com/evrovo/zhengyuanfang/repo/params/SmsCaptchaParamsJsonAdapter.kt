/*
 * Converts SmsCaptchaParams to and from a JSON object, using Moshi's string, boolean and
 * string-list adapters for each value. Reading walks the object once, keeps each recognised value
 * in a local, and clears a bit in an int mask for every optional property it sees. Once the object
 * ends, the mask chooses the path: if every optional property appeared, the primary constructor is
 * called directly; otherwise a defaults constructor, found by reflection, receives the mask so
 * that absent properties take their declared defaults. Writing emits all eight properties.
 */
package com.evrovo.zhengyuanfang.repo.params

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class SmsCaptchaParamsJsonAdapter(
    moshi: Moshi
) : JsonAdapter<SmsCaptchaParams>() {
    /**
     * The position of each name here is the index selectName returns, so the order must match the
     * when branches in fromJson; a name not in the list yields -1.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("auth_key", "country_code",
            "out", "out_mode", "phone", "pic_code", "pic_key", "verify_code_scene")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "auth_key")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
            "out")

    private val listOfStringAdapter: JsonAdapter<List<String>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java),
            emptySet(), "out_mode")

    /**
     * Holds the defaults constructor after its first lookup; volatile so other threads see the
     * stored reference, and a race between threads only repeats the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<SmsCaptchaParams>? = null

    override fun toString(): String = "GeneratedJsonAdapter(SmsCaptchaParams)"

    override fun fromJson(reader: JsonReader): SmsCaptchaParams {
        // Starts with every bit set; each optional property read clears its own bit (auth_key 0x1
        // up to verify_code_scene 0x80), while phone, at 0x10, is required and never clears one.
        var mask0 = -1
        var auth_key: String? = null
        var country_code: String? = null
        // Starts as false rather than null because the defaults constructor takes a primitive
        // boolean; when out is absent, its bit stays set and this value is ignored.
        var out_: Boolean? = false
        var out_mode: List<String>? = null
        var phone: String? = null
        var pic_code: String? = null
        var pic_key: String? = null
        var verify_code_scene: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit JSON null for a non-null property throws here instead of falling
                    // back to the default.
                    auth_key = stringAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("auth_key", "auth_key", reader)
                    mask0 = mask0 and (0x1).inv()
                }
                1 -> {
                    country_code = stringAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("country_code", "country_code", reader)
                    mask0 = mask0 and (0x2).inv()
                }
                2 -> {
                    out_ = booleanAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("out_", "out", reader)
                    mask0 = mask0 and (0x4).inv()
                }
                3 -> {
                    out_mode = listOfStringAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("out_mode", "out_mode", reader)
                    mask0 = mask0 and (0x8).inv()
                }
                4 -> phone = stringAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("phone", "phone", reader)
                5 -> {
                    pic_code = stringAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("pic_code", "pic_code", reader)
                    mask0 = mask0 and (0x20).inv()
                }
                6 -> {
                    pic_key = stringAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("pic_key", "pic_key", reader)
                    mask0 = mask0 and (0x40).inv()
                }
                7 -> {
                    verify_code_scene = stringAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("verify_code_scene", "verify_code_scene", reader)
                    mask0 = mask0 and (0x80).inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // All optional properties were present, so the primary constructor can be used directly.
        @Suppress("UNCHECKED_CAST") if (mask0 == 0xffffff10.toInt()) {
            return SmsCaptchaParams(
                auth_key = auth_key as String,
                country_code = country_code as String,
                out = out_ as Boolean,
                out_mode = out_mode as List<String>,
                phone = phone ?: throw Util.missingProperty("phone", "phone", reader),
                pic_code = pic_code as String,
                pic_key = pic_key as String,
                verify_code_scene = verify_code_scene as String
            )
        }

        // Looks up the constructor that takes the eight properties plus the mask and marker;
        // Kotlin's default-argument constructor treats each set bit as "use the declared default".
        val localConstructor = this.constructorRef ?:
                SmsCaptchaParams::class.java.getDeclaredConstructor(String::class.java, String::class.java, Boolean::class.javaPrimitiveType, List::class.java, String::class.java, String::class.java, String::class.java, String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
        return localConstructor.newInstance(
            auth_key,
            country_code,
            out_,
            out_mode,
            phone ?: throw Util.missingProperty("phone", "phone", reader),
            pic_code,
            pic_key,
            verify_code_scene,
            mask0,
            null
        )
    }

    override fun toJson(writer: JsonWriter, value_: SmsCaptchaParams?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every property is written, defaults included, in declaration order, so the output never
        // relies on a reader filling in defaults.
        writer.beginObject()
        writer.name("auth_key")
        stringAdapter.toJson(writer, value_.auth_key)
        writer.name("country_code")
        stringAdapter.toJson(writer, value_.country_code)
        writer.name("out")
        booleanAdapter.toJson(writer, value_.out)
        writer.name("out_mode")
        listOfStringAdapter.toJson(writer, value_.out_mode)
        writer.name("phone")
        stringAdapter.toJson(writer, value_.phone)
        writer.name("pic_code")
        stringAdapter.toJson(writer, value_.pic_code)
        writer.name("pic_key")
        stringAdapter.toJson(writer, value_.pic_key)
        writer.name("verify_code_scene")
        stringAdapter.toJson(writer, value_.verify_code_scene)
        writer.endObject()
    }
}
