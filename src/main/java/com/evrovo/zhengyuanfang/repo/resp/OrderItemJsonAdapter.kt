/*
 * Converts between JSON objects and OrderItem values for Moshi. fromJson reads the six known keys
 * through two shared value adapters and records in a bitmask which keys appeared. It then calls
 * the plain constructor when every key was present, or otherwise calls the defaults constructor
 * through reflection, caching its handle in constructorRef after the first lookup. toJson writes
 * the same six keys back in a fixed order.
 */
package com.evrovo.zhengyuanfang.repo.resp

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class OrderItemJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<OrderItem>() {
  /**
   * Filled lazily on the first decode that lacks some key; volatile so other threads see the
   * cached handle, though threads racing on that first miss may each look it up once.
   */
  @Volatile
  private var constructorRef: Constructor<OrderItem>? = null

  /**
   * selectName returns a key's position in this list, so this order must match the numbered
   * branches in fromJson and the bit each branch clears.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("product_code",
      "product_chn_name", "amount", "order_no", "payed_at", "order_status")

  /**
   * One String? adapter is reused for all four string properties; the property name passed is only
   * the first one that uses it.
   */
  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "product_code")

  /**
   * Uses the boxed Integer class so a JSON null reads back as null instead of needing a primitive
   * int.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "amount")

  override fun toString(): String = buildString(31) {
      append("GeneratedJsonAdapter(").append("OrderItem").append(')') }

  override fun fromJson(reader: JsonReader): OrderItem {
    // Starts with every bit set; each key read clears its own bit, so a bit still set after the
    // loop marks a property absent from the JSON.
    var result: Int = -1
    var product_code: String? = null
    var product_chn_name: String? = null
    var amount: Int? = null
    var order_no: String? = null
    var payed_at: String? = null
    var order_status: Int? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A repeated key overwrites the earlier value and clears the same bit again, so duplicates
        // do not disturb the mask.
        0 -> {
          // product_code
          product_code = nullableStringAdapter.fromJson(reader)
          // Bit 0 belongs to product_code; if the object holds only product_code and amount,
          // result ends as 0xFFFFFFFA, leaving bits 1, 3, 4 and 5 set for the missing keys.
          result = result and 0xfffffffe.toInt()
        }
        1 -> {
          // product_chn_name
          product_chn_name = nullableStringAdapter.fromJson(reader)
          result = result and 0xfffffffd.toInt()
        }
        2 -> {
          // amount
          amount = nullableIntAdapter.fromJson(reader)
          result = result and 0xfffffffb.toInt()
        }
        3 -> {
          // order_no
          order_no = nullableStringAdapter.fromJson(reader)
          result = result and 0xfffffff7.toInt()
        }
        4 -> {
          // payed_at
          payed_at = nullableStringAdapter.fromJson(reader)
          result = result and 0xffffffef.toInt()
        }
        5 -> {
          // order_status
          order_status = nullableIntAdapter.fromJson(reader)
          result = result and 0xffffffdf.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipValue consumes the whole value, nested objects or arrays included, so the loop
          // resumes at the next key.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xFFFFFFC0 is -1 with the low six bits cleared, reached only when all six keys were seen,
    // even if some held JSON null, so no parameter needs its default.
    if (result == 0xFFFFFFC0.toInt()) {
      // Non-default constructor with all parameters and in right order
      return OrderItem(
        product_code,
        product_chn_name,
        amount,
        order_no,
        payed_at,
        order_status
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      val localConstructor = this.constructorRef ?:
          OrderItem::class.java.getDeclaredConstructor(String::class.java,
              String::class.java, Int::class.javaObjectType, String::class.java, String::class.java,
              Int::class.javaObjectType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
          .also { this.constructorRef = it }
      // The mask after the six values tells the defaults constructor which parameters take their
      // declared defaults instead of the passed null; the trailing null fills the marker
      // parameter.
      return localConstructor.newInstance(
        product_code,
        product_chn_name,
        amount,
        order_no,
        payed_at,
        order_status,
        result,
        null
      )
    }
  }

  /**
   * Writes the six keys in the same order as options; a null OrderItem is rejected with an
   * exception, so callers that need nulls must wrap this adapter with nullSafe().
   */
  override fun toJson(writer: JsonWriter, value_: OrderItem?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("product_code")
    nullableStringAdapter.toJson(writer, value_.product_code)
    writer.name("product_chn_name")
    nullableStringAdapter.toJson(writer, value_.product_chn_name)
    writer.name("amount")
    nullableIntAdapter.toJson(writer, value_.amount)
    writer.name("order_no")
    nullableStringAdapter.toJson(writer, value_.order_no)
    writer.name("payed_at")
    nullableStringAdapter.toJson(writer, value_.payed_at)
    writer.name("order_status")
    nullableIntAdapter.toJson(writer, value_.order_status)
    writer.endObject()
  }
}
