/*
 * Converts between a JSON object and SubscriptionResp for Moshi: fromJson reads the keys
 * item_list, total, page and page_size through two delegate adapters, and toJson writes the same
 * four keys back. While reading, a bit mask records which keys appeared. That mask decides whether
 * the plain constructor or Kotlin's synthetic defaults constructor builds the result; the defaults
 * constructor is found by reflection and cached in a volatile field. The JSON name item_list maps
 * to the property items.
 */
package com.evrovo.zhengyuanfang.repo.resp

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@OptIn(ExperimentalStdlibApi::class)
class SubscriptionRespJsonAdapter(
    moshi: Moshi
) : JsonAdapter<SubscriptionResp>() {
    /**
     * The position of each name here is the index selectName returns, so the when branches in
     * fromJson must keep this order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("item_list", "total", "page",
        "page_size")

    private val nullableListOfSubscriptionItemAdapter: JsonAdapter<List<SubscriptionItem>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, SubscriptionItem::class.java),
        emptySet(), "items")

    /**
     * One Int? adapter serves total, page and page_size.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(),
        "total")

    /**
     * Set on the first use of the reflective path; concurrent first calls may each look it up, and
     * the last write is kept.
     */
    @Volatile
    private var constructorRef: Constructor<SubscriptionResp>? = null

    /**
     * 38 is the exact length of GeneratedJsonAdapter(SubscriptionResp).
     */
    override fun toString(): String = buildString(38) {
        append("GeneratedJsonAdapter(").append("SubscriptionResp").append(')')
    }

    override fun fromJson(reader: JsonReader): SubscriptionResp {
        var items: List<SubscriptionItem>? = null
        var total: Int? = null
        var page: Int? = null
        var page_size: Int? = null
        // Every bit starts set, and bit n is cleared when the key at options index n is read. An
        // explicit JSON null therefore still counts as present and replaces the default.
        var mask0 = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                0 -> {
                    items = this.nullableListOfSubscriptionItemAdapter.fromJson(reader)
                    mask0 = mask0 and (1).inv()
                }

                1 -> {
                    total = this.nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 1).inv()
                }

                2 -> {
                    page = this.nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 2).inv()
                }

                3 -> {
                    page_size = this.nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 3).inv()
                }

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Example: if only total and page are present, bits 1 and 2 are cleared, giving
        // 0xFFFFFFF9. The reflective path then runs with bits 0 and 3 still set, so items and
        // page_size take their declared defaults.
        if (mask0 == 0xfffffff0.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return SubscriptionResp(
                items = items,
                total = total,
                page = page,
                page_size = page_size
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<SubscriptionResp> = this.constructorRef ?:
                    SubscriptionResp::class.java.getDeclaredConstructor(List::class.java,
                Integer::class.java, Integer::class.java, Integer::class.java, Integer.TYPE,
                Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                this.constructorRef = it }
            // The arguments follow the looked-up parameter types: the four values, the mask as an
            // int, then null for the marker parameter.
            return localConstructor.newInstance(
                items,
                total,
                page,
                page_size,
                mask0,
                null
            )
        }
    }

    /**
     * Writes all four keys in options order. Whether null values appear depends on the writer's
     * serializeNulls setting.
     */
    override fun toJson(writer: JsonWriter, value_: SubscriptionResp?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("item_list")
        this.nullableListOfSubscriptionItemAdapter.toJson(writer, value_.items)
        writer.name("total")
        this.nullableIntAdapter.toJson(writer, value_.total)
        writer.name("page")
        this.nullableIntAdapter.toJson(writer, value_.page)
        writer.name("page_size")
        this.nullableIntAdapter.toJson(writer, value_.page_size)
        writer.endObject()
    }
}
