/*
 * Carries a nullable DetailPageParamsV2 as a Compose Destinations navigation argument. In a Bundle
 * or SavedStateHandle it is stored directly as a Parcelable. In a route string it goes through the
 * injected serializer. serializeValue and parseValue must stay mirrored: null is written as a
 * percent-encoded marker, and parseValue compares against its decoded form.
 */
package com.evrovo.zhengyuanfang.feature.navtype

import android.os.Bundle
import android.os.Parcelable

import androidx.lifecycle.SavedStateHandle

import com.evrovo.zhengyuanfang.feature.usercenter.collectList.DetailPageParamsV2
import com.ramcosta.composedestinations.navargs.DestinationsNavType
import com.ramcosta.composedestinations.navargs.DestinationsNavTypeSerializer
import com.ramcosta.composedestinations.navargs.parcelable.DefaultParcelableNavTypeSerializer
import com.ramcosta.composedestinations.navargs.utils.encodeForRoute

class DetailPageParamsV2NavType(
    private val stringSerializer: DestinationsNavTypeSerializer<Parcelable>
) : DestinationsNavType<DetailPageParamsV2?>() {
    override fun get(bundle: Bundle, key: String): DetailPageParamsV2? {
        return bundle.getParcelable(key)
    }

    override fun put(bundle: Bundle, key: String, value: DetailPageParamsV2?) {
        bundle.putParcelable(key, value)
    }

    override fun parseValue(value: String): DetailPageParamsV2? {
        // Any other string is handed to the serializer and cast, so a result of another type
        // throws ClassCastException.
        return if (value == "\u0002null\u0003") null else stringSerializer.fromRouteString(value) as DetailPageParamsV2
    }

    override fun serializeValue(value: DetailPageParamsV2?): String {
        // Non-null values go through encodeForRoute so they can sit inside a route. The null
        // marker is already written in encoded form.
        return if (value == null) "%02null%03" else encodeForRoute(
            stringSerializer.toRouteString(value)
        )
    }

    override fun get(savedStateHandle: SavedStateHandle, key: String): DetailPageParamsV2? {
        return savedStateHandle.get(key)
    }
}

/**
 * A shared instance built with the default Parcelable serializer for DetailPageParamsV2.
 */
val detailPageParamsV2NavType =
    DetailPageParamsV2NavType(
        stringSerializer = DefaultParcelableNavTypeSerializer(
            DetailPageParamsV2::class.java
        )
    )
