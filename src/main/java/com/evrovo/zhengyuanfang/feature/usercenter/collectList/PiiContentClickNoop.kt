/*
 * A click handler that deliberately does nothing when content is clicked.
 */
package com.evrovo.zhengyuanfang.feature.usercenter.collectList

internal object PiiContentClickNoop : () -> Unit {
  override fun invoke() {
    // Intentional no-op.
  }
}
