/*
 * Reads and writes AuthInfo as JSON with Moshi, handing each field to its own nullable adapter.
 * fromJson records which of the four keys appeared in a bit mask. When every key is present it
 * calls the plain constructor. Otherwise it calls the reflective defaults constructor, so absent
 * fields take their Kotlin defaults. toJson always emits all four names in a fixed order.
 */
package com.evrovo.zhengyuanfang.base

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class AuthInfoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<AuthInfo>() {
    /**
     * The order here fixes the indices that selectName returns: 0 medToken, 1 qscToken, 2
     * grayscaleEnabled, 3 grayscaleType.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "medToken", "qscToken", "grayscaleEnabled", "grayscaleType"
        )

    private val nullableMedTokenV2Adapter: JsonAdapter<MedTokenV2?> =
        moshi.adapter(MedTokenV2::class.java, emptySet(), "medToken")

    private val nullableQscTokenV2Adapter: JsonAdapter<QscTokenV2?> =
        moshi.adapter(QscTokenV2::class.java, emptySet(), "qscToken")

    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
        moshi.adapter(Boolean::class.javaObjectType, emptySet(), "grayscaleEnabled")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "grayscaleType")

    @Volatile
    private var constructorRef: Constructor<AuthInfo>? = null

    override fun toString(): String =
        buildString(30) {
            append("GeneratedJsonAdapter(").append("AuthInfo").append(')')
        }

    override fun fromJson(reader: JsonReader): AuthInfo {
        var medToken: MedTokenV2? = null
        var qscToken: QscTokenV2? = null
        var grayscaleEnabled: Boolean? = null
        var grayscaleType: String? = null
        // Starts with every bit set. Each key read clears its own bit (bit 0 medToken up to bit 3
        // grayscaleType). For example, only qscToken present leaves 0xfffffffd.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    medToken = nullableMedTokenV2Adapter.fromJson(reader)
                    // An explicit JSON null still clears the bit. Because every AuthInfo default
                    // is null, an explicit null and an absent key produce the same field.
                    mask0 = mask0 and 0xfffffffe.toInt()
                }

                1 -> {
                    qscToken = nullableQscTokenV2Adapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }

                2 -> {
                    grayscaleEnabled = nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }

                3 -> {
                    grayscaleType = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Unknown keys are skipped with their values, so extra server fields never
                    // break parsing.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Only when all four keys were seen are the low four bits clear, giving 0xfffffff0.
        if (mask0 == 0xfffffff0.toInt()) {
            return AuthInfo(
                medToken = medToken,
                qscToken = qscToken,
                grayscaleEnabled = grayscaleEnabled,
                grayscaleType = grayscaleType
            )
        } else {
            // The reflective lookup runs once and is cached in the volatile field. Concurrent
            // first calls at worst repeat the lookup. The parameter list is the four fields, then
            // the int mask, then the marker type.
            val localConstructor: Constructor<AuthInfo> =
                this.constructorRef ?: AuthInfo::class.java.getDeclaredConstructor(
                    MedTokenV2::class.java, QscTokenV2::class.java, Boolean::class.javaObjectType,
                    String::class.java, Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { this.constructorRef = it }
            // Bits still set in mask0 make the constructor use the default for that parameter. The
            // trailing null fills the marker slot.
            return localConstructor.newInstance(
                medToken,
                qscToken,
                grayscaleEnabled,
                grayscaleType,
                mask0,
                null
            )
        }
    }

    /**
     * A null AuthInfo throws, so nullable values must go through nullSafe().
     */
    override fun toJson(writer: JsonWriter, value_: AuthInfo?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("medToken")
        this.nullableMedTokenV2Adapter.toJson(writer, value_.medToken)
        writer.name("qscToken")
        this.nullableQscTokenV2Adapter.toJson(writer, value_.qscToken)
        writer.name("grayscaleEnabled")
        this.nullableBooleanAdapter.toJson(writer, value_.grayscaleEnabled)
        writer.name("grayscaleType")
        this.nullableStringAdapter.toJson(writer, value_.grayscaleType)
        writer.endObject()
    }
}
