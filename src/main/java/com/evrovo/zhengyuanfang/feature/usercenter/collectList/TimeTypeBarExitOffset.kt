/*
 * An identity offset function that returns the given size unchanged as the exit offset.
 */
package com.evrovo.zhengyuanfang.feature.usercenter.collectList

internal object TimeTypeBarExitOffset : (Int) -> Int {
  override fun invoke(it: Int): Int = it
}
