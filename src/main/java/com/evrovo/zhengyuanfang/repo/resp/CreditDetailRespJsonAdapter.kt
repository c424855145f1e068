/*
 * Converts CreditDetailResp to and from a JSON object with the keys items, total, page and
 * page_size. fromJson reads the keys in any order through the options table and skips unknown
 * keys. It records in a bitmask which fields it saw. If all four were present it calls the plain
 * constructor; otherwise it calls the default-argument constructor by reflection and caches it in
 * constructorRef. toJson writes all four keys in a fixed order.
 */
package com.evrovo.zhengyuanfang.repo.resp

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class CreditDetailRespJsonAdapter(
    moshi: Moshi
) : JsonAdapter<CreditDetailResp>() {
    /**
     * The index of each name here is the case number used in fromJson's when. Reordering these
     * strings without changing the cases would send values to the wrong fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("items", "total", "page",
            "page_size")

    private val nullableListOfCreditDetailItemAdapter: JsonAdapter<List<CreditDetailItem>?> =
            moshi.adapter(Types.newParameterizedType(List::class.java, CreditDetailItem::class.java),
            emptySet(), "items")

    /**
     * This adapter is shared by total, page and page_size, and it reads a JSON null as null
     * instead of throwing.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
            emptySet(), "total")

    @Volatile
    private var constructorRef: Constructor<CreditDetailResp>? = null

    override fun toString(): String = buildString(38) {
            append("GeneratedJsonAdapter(").append("CreditDetailResp").append(')') }

    override fun fromJson(reader: JsonReader): CreditDetailResp {
        var items: List<CreditDetailItem>? = null
        var total: Int? = null
        var page: Int? = null
        var page_size: Int? = null
        // mask0 starts with every bit set, and each key seen clears its own bit: items is bit 0,
        // total bit 1, page bit 2 and page_size bit 3. A key whose value is JSON null still clears
        // its bit, so that field becomes null rather than its default.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    items = nullableListOfCreditDetailItemAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    total = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    page = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    page_size = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // All four low bits cleared means every key was present, so no defaults are needed.
        if (mask0 == 0xfffffff0.toInt()) {
            return CreditDetailResp(
                items = items,
                total = total,
                page = page,
                page_size = page_size
            )
        } else {
            // For example, input with only items and total leaves mask0 at 0xfffffffc. Bits 2 and
            // 3 stay set, so page and page_size get their declared defaults. The trailing null
            // passed below fills the marker parameter.
            @Suppress("UNCHECKED_CAST")
            val localConstructor = this.constructorRef ?:
                    CreditDetailResp::class.java.getDeclaredConstructor(List::class.java,
                    Int::class.javaObjectType, Int::class.javaObjectType, Int::class.javaObjectType,
                    Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                this.constructorRef = it }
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

    override fun toJson(writer: JsonWriter, value_: CreditDetailResp?) {
        if (value_ == null) {
            // Only the object itself must be non-null; its fields may still be null.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("items")
        nullableListOfCreditDetailItemAdapter.toJson(writer, value_.items)
        writer.name("total")
        nullableIntAdapter.toJson(writer, value_.total)
        writer.name("page")
        nullableIntAdapter.toJson(writer, value_.page)
        writer.name("page_size")
        nullableIntAdapter.toJson(writer, value_.page_size)
        writer.endObject()
    }
}
