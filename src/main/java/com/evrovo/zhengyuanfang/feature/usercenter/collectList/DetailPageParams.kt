/*
 * Navigation argument for a detail page, carrying a category item ID and a time period, and
 * written to and read from a Parcel by hand.
 */
package com.evrovo.zhengyuanfang.feature.usercenter.collectList

import android.os.Parcel
import android.os.Parcelable

data class DetailPageParams(val platformCategoryItemId: Long, val timePeriod: Int) : Parcelable {
    override fun describeContents(): Int = 0
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Fields are written as a Long and then an Int; the private constructor must read them
        // back in this same order, or the values would be swapped or corrupted.
        parcel.writeLong(platformCategoryItemId)
        parcel.writeInt(timePeriod)
    }

    companion object CREATOR : Parcelable.Creator<DetailPageParams> {
        override fun createFromParcel(parcel: Parcel): DetailPageParams = DetailPageParams(parcel)
        override fun newArray(size: Int): Array<DetailPageParams?> = arrayOfNulls(size)
    }

    /**
     * The Parcel is read in the order writeToParcel wrote it.
     */
    private constructor(parcel: Parcel) : this(parcel.readLong(), parcel.readInt())
}
