/*
 * Maps RefreshTokenInfo to and from a JSON object with three keys, each handled by its own
 * nullable Moshi adapter. Reading accepts the keys in any order, skips unknown ones, and clears
 * one mask bit for each key found. If all three keys appeared, the constructor is called directly.
 * Otherwise a cached reflective constructor receives the mask so that missing keys fall back to
 * their defaults. Writing emits the three keys in a fixed order.
 */
package com.evrovo.zhengyuanfang.repo.resp

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@Suppress("NULLABILITY_MISMATCH_BASED_ON_JAVA_ANNOTATIONS", "DEPRECATION")
class RefreshTokenInfoJsonAdapter(moshi: Moshi) : JsonAdapter<RefreshTokenInfo>() {
	/**
	 * The index order here must match the when branches below: 0 is the code, 1 the msg, 2 the
	 * data.
	 */
	private val options: JsonReader.Options =
		JsonReader.Options.of("token_plus_code", "token_plus_msg", "token_plus_data")

	/**
	 * Int::class.javaObjectType requests the boxed Integer type so that a JSON null can become a
	 * null Int?.
	 */
	private val nullableIntAdapter: JsonAdapter<Int?> =
		moshi.adapter(Int::class.javaObjectType, emptySet(), "token_plus_code")

	private val nullableStringAdapter: JsonAdapter<String?> =
		moshi.adapter(String::class.java, emptySet(), "token_plus_msg")

	private val nullableTokenPlusDataAdapter: JsonAdapter<TokenPlusData?> =
		moshi.adapter(TokenPlusData::class.java, emptySet(), "token_plus_data")

	@Volatile
	private var constructorRef: Constructor<RefreshTokenInfo>? = null

	override fun fromJson(reader: JsonReader): RefreshTokenInfo {
		var token_plus_code: Int? = null
		var token_plus_msg: String? = null
		var token_plus_data: TokenPlusData? = null
		// Bits 0, 1 and 2 track the three keys. Reading all of them gives -1 & ~1 & ~2 & ~4 = -8.
		// If a key repeats, its later value overwrites the earlier one.
		var mask0 = -1
		reader.beginObject()
		while (reader.hasNext()) {
			when (reader.selectName(options)) {
				0 -> {
					token_plus_code = nullableIntAdapter.fromJson(reader)
					mask0 = mask0 and 1.inv()
				}
				1 -> {
					token_plus_msg = nullableStringAdapter.fromJson(reader)
					mask0 = mask0 and 2.inv()
				}
				2 -> {
					token_plus_data = nullableTokenPlusDataAdapter.fromJson(reader)
					mask0 = mask0 and 4.inv()
				}
				-1 -> {
					// Unknown name, skip it.
					reader.skipName()
					reader.skipValue()
				}
			}
		}
		reader.endObject()
		// For example, a body with only token_plus_msg gives -1 & ~2 = -3 and fails this test. The
		// bits still set for code and data then make the reflective constructor use their
		// defaults.
		if (mask0 == -8) {
			return RefreshTokenInfo(
				token_plus_code = token_plus_code,
				token_plus_msg = token_plus_msg,
				token_plus_data = token_plus_data
			)
		} else {
			// The parameter types must match the default-argument constructor exactly: boxed Int,
			// String, TokenPlusData, the int mask, then the marker, which is passed as null below.
			@Suppress("LocalVariableName")
			val localConstructor: Constructor<RefreshTokenInfo> = this.constructorRef ?:
			RefreshTokenInfo::class.java.getDeclaredConstructor(Int::class.javaObjectType,
				String::class.java, TokenPlusData::class.java, Int::class.javaPrimitiveType,
				Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
			return localConstructor.newInstance(
				token_plus_code,
				token_plus_msg,
				token_plus_data,
				mask0,
				null
			)
		}
	}

	/**
	 * A null object throws. Callers that need nullable output wrap this adapter with nullSafe().
	 */
	override fun toJson(writer: JsonWriter, value_: RefreshTokenInfo?) {
		if (value_ == null) {
			throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
		}
		writer.beginObject()
		writer.name("token_plus_code")
		nullableIntAdapter.toJson(writer, value_.token_plus_code)
		writer.name("token_plus_msg")
		nullableStringAdapter.toJson(writer, value_.token_plus_msg)
		writer.name("token_plus_data")
		nullableTokenPlusDataAdapter.toJson(writer, value_.token_plus_data)
		writer.endObject()
	}

	override fun toString(): String = buildString(38) {
		append("GeneratedJsonAdapter(").append("RefreshTokenInfo").append(')')
	}
}
