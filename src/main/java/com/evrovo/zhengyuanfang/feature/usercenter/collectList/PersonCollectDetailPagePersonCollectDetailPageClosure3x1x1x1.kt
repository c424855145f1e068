package com.evrovo.zhengyuanfang.feature.usercenter.collectList

internal object PersonCollectDetailPagePersonCollectDetailPageClosure3x1x1x1 : () -> Unit {
  override fun invoke() {
    // Intentional no-op.
  }
}
