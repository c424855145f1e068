/*
 * Reads and writes ProtocolTitleListResp as a JSON object whose only recognized key is
 * protocol_list, and hands the list body to a Moshi adapter for List<ProtocolItem>. Unknown keys
 * are skipped. A mask records whether the key was present, which chooses between the ordinary
 * constructor and a cached reflective one that honors defaults. Writing always emits the key and
 * throws on a null object.
 */
package com.evrovo.zhengyuanfang.repo.resp

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@Suppress("NULLABILITY_MISMATCH_BASED_ON_JAVA_ANNOTATIONS", "DEPRECATION")
class ProtocolTitleListRespJsonAdapter(moshi: Moshi) :
	JsonAdapter<ProtocolTitleListResp>() {
	private val options: JsonReader.Options = JsonReader.Options.of("protocol_list")

	private val nullableListOfProtocolItemAdapter: JsonAdapter<List<ProtocolItem>?> =
		moshi.adapter(Types.newParameterizedType(List::class.java, ProtocolItem::class.java),
			emptySet(), "protocol_list")

	@Volatile
	private var constructorRef: Constructor<ProtocolTitleListResp>? = null

	override fun fromJson(reader: JsonReader): ProtocolTitleListResp {
		var protocol_list: List<ProtocolItem>? = null
		// Starts with every bit set. Reading protocol_list clears bit 0, so a present key leaves
		// exactly -2.
		var mask0 = -1
		reader.beginObject()
		while (reader.hasNext()) {
			when (reader.selectName(options)) {
				0 -> {
					protocol_list = nullableListOfProtocolItemAdapter.fromJson(reader)
					mask0 = mask0 and 1.inv()
				}
				-1 -> {
					// Unknown name, skip it.
					reader.skipName()
					reader.skipValue()
				}
			}
		}
		reader.endObject()
		if (mask0 == -2) {
			return ProtocolTitleListResp(
				protocol_list = protocol_list
			)
		} else {
			// Reached only when the key was missing. The constructor that takes the mask and
			// marker is looked up once and stored in the volatile field, and it lets the data
			// class supply its null default.
			@Suppress("LocalVariableName")
			val localConstructor: Constructor<ProtocolTitleListResp> = this.constructorRef ?:
			ProtocolTitleListResp::class.java.getDeclaredConstructor(List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
			return localConstructor.newInstance(
				protocol_list,
				mask0,
				null
			)
		}
	}

	override fun toJson(writer: JsonWriter, value_: ProtocolTitleListResp?) {
		if (value_ == null) {
			throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
		}
		writer.beginObject()
		writer.name("protocol_list")
		nullableListOfProtocolItemAdapter.toJson(writer, value_.protocol_list)
		writer.endObject()
	}

	/**
	 * The capacity of 43 is the exact length of the resulting text: 21 + 21 + 1 characters.
	 */
	override fun toString(): String = buildString(43) {
		append("GeneratedJsonAdapter(").append("ProtocolTitleListResp").append(')')
	}
}
