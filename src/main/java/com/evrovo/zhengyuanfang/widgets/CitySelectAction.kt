/*
 * Applies a picked city: it passes the city's name to onCityChange, then calls onCityTap.
 */
package com.evrovo.zhengyuanfang.widgets

internal class CitySelectAction(
    private val onCityChange: (String) -> Unit,
    private val onCityTap: () -> Unit
) : (PCAreaNode) -> Unit {
    override fun invoke(selectedCity: PCAreaNode) {
        onCityChange(selectedCity.name)
        onCityTap()
    }
}
