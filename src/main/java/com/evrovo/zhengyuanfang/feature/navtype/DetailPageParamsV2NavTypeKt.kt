package com.evrovo.zhengyuanfang.feature.navtype

import com.evrovo.zhengyuanfang.feature.usercenter.collectList.DetailPageParamsV2
import com.ramcosta.composedestinations.navargs.parcelable.DefaultParcelableNavTypeSerializer

val detailPageParamsV2NavType =
    DetailPageParamsV2NavType(
        stringSerializer = DefaultParcelableNavTypeSerializer(
            DetailPageParamsV2::class.java
        )
    )
