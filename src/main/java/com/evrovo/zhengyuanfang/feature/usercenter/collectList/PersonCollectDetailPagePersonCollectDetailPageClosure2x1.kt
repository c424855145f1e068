package com.evrovo.zhengyuanfang.feature.usercenter.collectList

internal class PersonCollectDetailPagePersonCollectDetailPageClosure2x1(
  private val vm : PersonCollectInfoVm
) : () -> Unit {
  override fun invoke() {
    vm.gvm.router()?.up()
  }
}
