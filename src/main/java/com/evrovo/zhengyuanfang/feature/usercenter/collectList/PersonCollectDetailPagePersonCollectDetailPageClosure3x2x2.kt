package com.evrovo.zhengyuanfang.feature.usercenter.collectList

internal object PersonCollectDetailPagePersonCollectDetailPageClosure3x2x2 : (Int) -> Int {
  override fun invoke(it: Int): Int = it
}
