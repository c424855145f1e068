/*
 * Reads and writes CreditDetailItem as a flat JSON object of eight snake_case names. Three
 * nullable adapters from Moshi do the work: Long for id, Int for direction and credits, and String
 * for the five text fields. fromJson collects each value into a local, clears one mask bit per
 * name seen and skips unknown names. It then picks the constructor: the primary one when all eight
 * names appeared, otherwise the cached reflective default-argument constructor. toJson emits the
 * same names in declaration order.
 */
package com.evrovo.zhengyuanfang.repo.resp

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

class CreditDetailItemJsonAdapter(
    moshi: Moshi
) : JsonAdapter<CreditDetailItem>() {
    /**
     * Position in this list is the selectName index the when branches in fromJson match on, so
     * reordering it changes which field a value lands in.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
            "id",
            "direction",
            "expense_name",
            "expense_cn_name",
            "credits",
            "product_code",
            "product_chn_name",
            "created_at"
    )

    /**
     * The boxed Long type lets the adapter return null for a JSON null instead of failing on a
     * primitive.
     */
    private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType,
            emptySet(), "id")

    /**
     * One Int adapter is shared by both direction and credits.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
            emptySet(), "direction")

    /**
     * One String adapter serves all five text fields.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
            moshi.adapter(String::class.java, emptySet(), "expense_name")

    @Volatile
    private var constructorRef: Constructor<CreditDetailItem>? = null

    override fun toString(): String {
        return buildString(38) {
            append("GeneratedJsonAdapter(").append("CreditDetailItem").append(')')
        }
    }

    override fun fromJson(reader: JsonReader): CreditDetailItem {
        var id: Long? = null
        var direction: Int? = null
        var expenseName: String? = null
        var expenseCnName: String? = null
        var credits: Int? = null
        var productCode: String? = null
        var productChnName: String? = null
        var createdAt: String? = null
        // Bit n stands for constructor parameter n (id is 0, created_at is 7); a cleared bit means
        // the name appeared in the JSON.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    id = nullableLongAdapter.fromJson(reader)
                    // The masks 1, 2, 4 up to 128 follow parameter order, and each bit is cleared
                    // even when the JSON value is null.
                    mask0 = mask0 and (1.inv())
                }
                1 -> {
                    direction = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and (2.inv())
                }
                2 -> {
                    expenseName = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (4.inv())
                }
                3 -> {
                    expenseCnName = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (8.inv())
                }
                4 -> {
                    credits = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and (16.inv())
                }
                5 -> {
                    productCode = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (32.inv())
                }
                6 -> {
                    productChnName = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (64.inv())
                }
                7 -> {
                    createdAt = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (128.inv())
                }
                -1 -> {
                    // Unknown names are consumed together with their values so the loop stays
                    // aligned.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -256 means the low eight bits are all clear. Example: if only "created_at" is missing,
        // bit 7 stays set, giving -128, and the reflective path is taken.
        if (mask0 == -256) {
            return CreditDetailItem(
                    id = id,
                    direction = direction,
                    expense_name = expenseName,
                    expense_cn_name = expenseCnName,
                    credits = credits,
                    product_code = productCode,
                    product_chn_name = productChnName,
                    created_at = createdAt
            )
        } else {
            // The type list must match the data class's eight properties in order, followed by the
            // int mask and the marker, or the lookup throws.
            val localConstructor: Constructor<CreditDetailItem> = this.constructorRef ?:
                    CreditDetailItem::class.java.getDeclaredConstructor(Long::class.javaObjectType,
                            Int::class.javaObjectType, String::class.java, String::class.java,
                            Int::class.javaObjectType, String::class.java, String::class.java,
                            String::class.java, Int::class.javaPrimitiveType,
                            Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                        this.constructorRef = it
                    }
            // Arguments follow the same order as the lookup, and the marker argument is null.
            return localConstructor.newInstance(
                    id,
                    direction,
                    expenseName,
                    expenseCnName,
                    credits,
                    productCode,
                    productChnName,
                    createdAt,
                    mask0,
                    null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: CreditDetailItem?) {
        // A null value is rejected; callers writing nullable values need nullSafe.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every name is written even when its value is null, and the writer's null setting decides
        // whether such pairs appear.
        writer.beginObject()
        writer.name("id")
        nullableLongAdapter.toJson(writer, value_.id)
        writer.name("direction")
        nullableIntAdapter.toJson(writer, value_.direction)
        writer.name("expense_name")
        nullableStringAdapter.toJson(writer, value_.expense_name)
        writer.name("expense_cn_name")
        nullableStringAdapter.toJson(writer, value_.expense_cn_name)
        writer.name("credits")
        nullableIntAdapter.toJson(writer, value_.credits)
        writer.name("product_code")
        nullableStringAdapter.toJson(writer, value_.product_code)
        writer.name("product_chn_name")
        nullableStringAdapter.toJson(writer, value_.product_chn_name)
        writer.name("created_at")
        nullableStringAdapter.toJson(writer, value_.created_at)
        writer.endObject()
    }
}
