package com.evrovo.zhengyuanfang.repo.resp

import com.squareup.moshi.Moshi

fun DictResp.parseDictData(moshi: Moshi): DictData? {
    try {
        if (this.dictValue != null) {
            return moshi.adapter(DictData::class.java).fromJson(this.dictValue)
        }
    } catch (e: Exception) {
        // 如果 JSON 解析失败（比如格式不对），返回 null
        return null
    }

    return null
}
