package com.evrovo.zhengyuanfang.widgets

internal object DialogUCDialogUCPointsClosure : (DialogUCPointsFilter) -> Unit {
    override fun invoke(filter: DialogUCPointsFilter) = Unit
}
