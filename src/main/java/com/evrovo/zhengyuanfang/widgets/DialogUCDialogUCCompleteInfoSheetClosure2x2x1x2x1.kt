package com.evrovo.zhengyuanfang.widgets

internal class DialogUCDialogUCCompleteInfoSheetClosure2x2x1x2x1(
    private val onCityChange: (String) -> Unit,
    private val onCityTap: () -> Unit
) : (PCAreaNode) -> Unit {
    override fun invoke(selectedCity: PCAreaNode) {
        onCityChange(selectedCity.name)
        onCityTap()
    }
}
