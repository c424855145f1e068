/*
 * Reads and writes OrderResp as a JSON object for Moshi. fromJson walks the object's keys, decodes
 * the order list through a list adapter Moshi builds for OrderItem elements, and decodes the three
 * counters through one Int? adapter, tracking absent keys in a bitmask. When all four keys arrived
 * it calls the constructor directly; otherwise it calls the defaults constructor through
 * reflection, caching the handle. toJson emits the four keys in a fixed order.
 */
package com.evrovo.zhengyuanfang.repo.resp

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class OrderRespJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<OrderResp>() {
  @Volatile
  private var constructorRef: Constructor<OrderResp>? = null

  /**
   * Key order must match the branch numbers in fromJson; item_list is the JSON name for the items
   * property.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("item_list", "total", "page",
      "page_size")

  /**
   * Built from the parameterized type List<OrderItem> so each array element is decoded as an
   * OrderItem.
   */
  private val nullableListOfOrderItemAdapter: JsonAdapter<List<OrderItem>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, OrderItem::class.java), emptySet(),
      "items")

  /**
   * Shared by total, page and page_size.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "total")

  override fun toString(): String = buildString(31) {
      append("GeneratedJsonAdapter(").append("OrderResp").append(')') }

  override fun fromJson(reader: JsonReader): OrderResp {
    // All bits start set and reading key i clears bit i; with only total and page present, result
    // ends as 0xFFFFFFF9, leaving bits 0 and 3 set for items and page_size.
    var result: Int = -1
    var items: List<OrderItem>? = null
    var total: Int? = null
    var page: Int? = null
    var page_size: Int? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // items
          items = nullableListOfOrderItemAdapter.fromJson(reader)
          result = result and 0xfffffffe.toInt()
        }
        1 -> {
          // total
          total = nullableIntAdapter.fromJson(reader)
          result = result and 0xfffffffd.toInt()
        }
        2 -> {
          // page
          page = nullableIntAdapter.fromJson(reader)
          result = result and 0xfffffffb.toInt()
        }
        3 -> {
          // page_size
          page_size = nullableIntAdapter.fromJson(reader)
          result = result and 0xfffffff7.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Unrecognised keys and their values are dropped without error.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Equals -1 with the low four bits cleared, reached only when all four keys were present.
    if (result == 0xFFFFFFF0.toInt()) {
      // Non-default constructor with all parameters and in right order
      return OrderResp(
        items,
        total,
        page,
        page_size
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      val localConstructor = this.constructorRef ?:
          OrderResp::class.java.getDeclaredConstructor(List::class.java, Int::class.javaObjectType,
              Int::class.javaObjectType, Int::class.javaObjectType, Int::class.javaPrimitiveType,
              Util.DEFAULT_CONSTRUCTOR_MARKER)
          .also { this.constructorRef = it }
      // The mask tells the constructor which parameters to reset to defaults; since every
      // OrderResp default is null, a missing key and an explicit JSON null end up the same.
      return localConstructor.newInstance(
        items,
        total,
        page,
        page_size,
        result,
        null
      )
    }
  }

  /**
   * Throws for a null OrderResp; wrap the adapter with nullSafe() to allow it.
   */
  override fun toJson(writer: JsonWriter, value_: OrderResp?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("item_list")
    nullableListOfOrderItemAdapter.toJson(writer, value_.items)
    writer.name("total")
    nullableIntAdapter.toJson(writer, value_.total)
    writer.name("page")
    nullableIntAdapter.toJson(writer, value_.page)
    writer.name("page_size")
    nullableIntAdapter.toJson(writer, value_.page_size)
    writer.endObject()
  }
}
