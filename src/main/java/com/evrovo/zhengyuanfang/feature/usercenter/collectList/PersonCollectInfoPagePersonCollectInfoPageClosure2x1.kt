package com.evrovo.zhengyuanfang.feature.usercenter.collectList

internal class PersonCollectInfoPagePersonCollectInfoPageClosure2x1(private val vm: PersonCollectInfoVm) : () -> Unit {
    override fun invoke() {
        vm.gvm.router()?.up()
    }

}
