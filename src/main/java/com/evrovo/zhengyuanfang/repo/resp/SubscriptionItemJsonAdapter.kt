/*
 * Converts SubscriptionItem to and from JSON for Moshi. fromJson walks the object and clears one
 * mask bit per recognised key. It then builds the item with the plain constructor when all four
 * keys arrived, or with the cached reflective defaults constructor otherwise. toJson writes the
 * four keys in a fixed order through one shared String adapter.
 */
package com.evrovo.zhengyuanfang.repo.resp

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * Moshi JSON adapter for [SubscriptionItem].
 */
class SubscriptionItemJsonAdapter(moshi: Moshi) : JsonAdapter<SubscriptionItem>() {

    /**
     * This order fixes both the selectName index and the mask bit: product_code is bit 0 and
     * end_at is bit 3.
     */
    private val options = JsonReader.Options.of(
        "product_code",
        "product_chn_name",
        "begin_at",
        "end_at"
    )

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "product_code")

    /**
     * Filled on the first object with a missing key and reused afterwards; volatile publishes it
     * across threads.
     */
    @Volatile
    private var constructorRef: Constructor<SubscriptionItem>? = null

    override fun toString(): String = buildString(38) {
        append("GeneratedJsonAdapter(").append("SubscriptionItem").append(')')
    }

    override fun fromJson(reader: JsonReader): SubscriptionItem {
        var product_code: String? = null
        var product_chn_name: String? = null
        var begin_at: String? = null
        var end_at: String? = null
        // A set bit marks a parameter that was absent and takes its default value.
        var mask = -1

        reader.beginObject()
        while (reader.hasNext()) {
            // Unmatched keys return -1 and are skipped along with their values, so extra fields in
            // the input are ignored.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    mask = mask and 0x1.inv()
                    product_code = nullableStringAdapter.fromJson(reader)
                }
                1 -> {
                    mask = mask and 0x2.inv()
                    product_chn_name = nullableStringAdapter.fromJson(reader)
                }
                2 -> {
                    mask = mask and 0x4.inv()
                    begin_at = nullableStringAdapter.fromJson(reader)
                }
                3 -> {
                    mask = mask and 0x8.inv()
                    end_at = nullableStringAdapter.fromJson(reader)
                }
            }
        }
        reader.endObject()

        // 0xFFFFFFF0 is -1 with the low four bits cleared, which means every key was present.
        // Example: if only product_code and end_at arrive, mask is 0xFFFFFFF6, so bits 1 and 2
        // stay set and product_chn_name and begin_at take their defaults.
        if (mask == 0xFFFFFFF0.toInt()) {
            return SubscriptionItem(
                product_code = product_code,
                product_chn_name = product_chn_name,
                begin_at = begin_at,
                end_at = end_at
            )
        }

        // The parameter types must mirror the four Strings, followed by the Int mask and the
        // marker type, or the lookup throws.
        val localConstructor: Constructor<SubscriptionItem> = this.constructorRef ?: SubscriptionItem::class.java.getDeclaredConstructor(
            String::class.java,
            String::class.java,
            String::class.java,
            String::class.java,
            Int::class.javaPrimitiveType!!,
            Util.DEFAULT_CONSTRUCTOR_MARKER
        ).also { this.constructorRef = it }

        // The trailing null fills the marker slot; the mask tells the constructor which arguments
        // to replace with defaults.
        return localConstructor.newInstance(
            product_code,
            product_chn_name,
            begin_at,
            end_at,
            mask,
            null
        )
    }

    override fun toJson(writer: JsonWriter, value_: SubscriptionItem?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // All four names are written; null values are kept or dropped according to the writer's
        // serializeNulls setting.
        writer.beginObject()
        writer.name("product_code")
        nullableStringAdapter.toJson(writer, value_.product_code)
        writer.name("product_chn_name")
        nullableStringAdapter.toJson(writer, value_.product_chn_name)
        writer.name("begin_at")
        nullableStringAdapter.toJson(writer, value_.begin_at)
        writer.name("end_at")
        nullableStringAdapter.toJson(writer, value_.end_at)
        writer.endObject()
    }
}
