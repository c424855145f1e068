/*
 * Converts DictData to and from a JSON object with the keys version_config and feature_switch.
 * fromJson reads the keys in any order, skips unknown ones and tracks in a bitmask which fields it
 * saw. With both keys present it calls the plain constructor; otherwise it calls the
 * default-argument constructor found by reflection and cached in constructorRef. toJson always
 * writes both keys in a fixed order.
 */
package com.evrovo.zhengyuanfang.repo.resp

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class DictDataJsonAdapter(
    moshi: Moshi
) : JsonAdapter<DictData>() {
    /**
     * Positions 0 and 1 map to the when cases in fromJson. The JSON names differ from the Kotlin
     * property names given to the adapters below.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("version_config",
            "feature_switch")

    private val nullableVersionConfigAdapter: JsonAdapter<VersionConfig?> =
            moshi.adapter(VersionConfig::class.java, emptySet(), "versionConfig")

    private val nullableFeatureSwitchMapAdapter: JsonAdapter<FeatureSwitchMap?> =
            moshi.adapter(FeatureSwitchMap::class.java, emptySet(), "featureSwitch")

    @Volatile
    private var constructorRef: Constructor<DictData>? = null

    override fun toString(): String = buildString(30) {
            append("GeneratedJsonAdapter(").append("DictData").append(')') }

    override fun fromJson(reader: JsonReader): DictData {
        var versionConfig: VersionConfig? = null
        var featureSwitch: FeatureSwitchMap? = null
        // Bit 0 is cleared for version_config and bit 1 for feature_switch. An explicit JSON null
        // still clears the bit.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    versionConfig = nullableVersionConfigAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    featureSwitch = nullableFeatureSwitchMapAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xfffffffc means both low bits were cleared. For example, JSON with only feature_switch
        // leaves mask0 at 0xfffffffd, so bit 0 stays set and versionConfig takes its default of
        // null.
        if (mask0 == 0xfffffffc.toInt()) {
            return DictData(
                versionConfig = versionConfig,
                featureSwitch = featureSwitch
            )
        } else {
            // The extra int parameter carries mask0, and the trailing null fills the marker
            // parameter. The lookup result is kept for later calls.
            @Suppress("UNCHECKED_CAST")
            val localConstructor = this.constructorRef ?:
                    DictData::class.java.getDeclaredConstructor(VersionConfig::class.java,
                    FeatureSwitchMap::class.java, Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            return localConstructor.newInstance(
                versionConfig,
                featureSwitch,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: DictData?) {
        // Writing a null DictData is rejected, although the nested values may be null.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("version_config")
        nullableVersionConfigAdapter.toJson(writer, value_.versionConfig)
        writer.name("feature_switch")
        nullableFeatureSwitchMapAdapter.toJson(writer, value_.featureSwitch)
        writer.endObject()
    }
}
