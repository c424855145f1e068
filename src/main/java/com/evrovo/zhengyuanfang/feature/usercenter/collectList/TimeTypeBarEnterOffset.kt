/*
 * An identity offset function that returns the given size unchanged as the enter offset.
 */
package com.evrovo.zhengyuanfang.feature.usercenter.collectList

internal object TimeTypeBarEnterOffset : (Int) -> Int {
  override fun invoke(it: Int): Int = it
}
