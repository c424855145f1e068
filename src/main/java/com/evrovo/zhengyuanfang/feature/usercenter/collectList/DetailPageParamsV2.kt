/*
 * Navigation argument for the personal-info detail page that carries one key string and is packed
 * into a Parcel by hand.
 */
package com.evrovo.zhengyuanfang.feature.usercenter.collectList

import android.os.Parcel
import android.os.Parcelable

data class DetailPageParamsV2(val key: String) : Parcelable {
    override fun describeContents(): Int = 0
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(key)
    }

    companion object CREATOR : Parcelable.Creator<DetailPageParamsV2> {
        override fun createFromParcel(parcel: Parcel): DetailPageParamsV2 = DetailPageParamsV2(parcel)
        override fun newArray(size: Int): Array<DetailPageParamsV2?> = arrayOfNulls(size)
    }

    /**
     * The non-null assertion holds because writeToParcel always writes the non-null key; a Parcel
     * holding null here would throw.
     */
    private constructor(parcel: Parcel) : this(parcel.readString()!!)
}
