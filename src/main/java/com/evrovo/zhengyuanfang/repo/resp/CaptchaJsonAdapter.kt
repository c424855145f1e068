/*
 * Reads and writes Captcha as a JSON object with "image" and "key" names, handing each value to
 * one nullable String adapter obtained from Moshi. fromJson records in a bit mask which names
 * appeared. If both appeared, it calls the constructor directly. Otherwise it calls the Kotlin
 * default-argument constructor through reflection, which it looks up once and caches. toJson
 * writes both names every time, and the writer's null handling decides whether a null value
 * appears in the output.
 */
package com.evrovo.zhengyuanfang.repo.resp

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

class CaptchaJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Captcha>() {
    /**
     * The index order is the contract with fromJson: selectName returns 0 for "image", 1 for "key"
     * and -1 for any other name.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("image", "key")

    private val nullableStringAdapter: JsonAdapter<String?> =
            moshi.adapter(String::class.java, emptySet(), "image")

    @Volatile
    private var constructorRef: Constructor<Captcha>? = null

    override fun toString(): String {
        return buildString(29) {
            append("GeneratedJsonAdapter(").append("Captcha").append(')')
        }
    }

    override fun fromJson(reader: JsonReader): Captcha {
        var image: String? = null
        var key: String? = null
        // Starts with every bit set; clearing bit n marks parameter n as supplied, and bits still
        // set tell the default-argument constructor to use the declared default.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    image = nullableStringAdapter.fromJson(reader)
                    // The bit is cleared even for an explicit JSON null, so that null is passed
                    // through rather than replaced by the default.
                    mask0 = mask0 and (1.inv())
                }
                1 -> {
                    key = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (2.inv())
                }
                -1 -> {
                    // Skipping both the name and its value keeps the reader aligned for the next
                    // hasNext.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -4 has bits 0 and 1 cleared, so both names were seen; with only "image" present the mask
        // is -2 and the reflective path runs.
        if (mask0 == -4) {
            return Captcha(
                    image = image,
                    key = key
            )
        } else {
            // The parameter types are the two strings, the int mask and the constructor marker,
            // and the marker is passed as null.
            val localConstructor: Constructor<Captcha> = this.constructorRef ?:
                    Captcha::class.java.getDeclaredConstructor(String::class.java, String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                        this.constructorRef = it
                    }
            return localConstructor.newInstance(
                    image,
                    key,
                    mask0,
                    null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: Captcha?) {
        if (value_ == null) {
            // Null values are rejected here, so nullable values need the nullSafe wrapper.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("image")
        nullableStringAdapter.toJson(writer, value_.image)
        writer.name("key")
        nullableStringAdapter.toJson(writer, value_.key)
        writer.endObject()
    }
}
