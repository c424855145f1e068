package com.evrovo.zhengyuanfang.widgets

import androidx.compose.runtime.MutableState

// PointsSheet 预览中的回调

internal class ComposableSingletonsDialogUCKtClosure17x1x1x1(
    private val state: MutableState<DialogUCPointsFilter>
) : (DialogUCPointsFilter) -> Unit {
    override fun invoke(filter: DialogUCPointsFilter) {
        ComposableSingletonsDialogUCKtClosure17.setPointsFilter(state, filter)
    }
}

internal object ComposableSingletonsDialogUCKtClosure17x1x2 : () -> Unit {
    override fun invoke() = Unit
}

internal object ComposableSingletonsDialogUCKtClosure17x1x3 : () -> Unit {
    override fun invoke() = Unit
}

internal object ComposableSingletonsDialogUCKtClosure17x1x4 : () -> Unit {
    override fun invoke() = Unit
}

internal object ComposableSingletonsDialogUCKtClosure17x1x5 : () -> Unit {
    override fun invoke() = Unit
}
