/*
 * Handles a province pick by reporting its name, then clearing the city to an empty string so no
 * earlier city stays selected, and finally firing the tap callback.
 */
package com.evrovo.zhengyuanfang.widgets

internal class ProvinceSelectAction(
    private val onProvinceChange: (String) -> Unit,
    private val onCityChange: (String) -> Unit,
    private val onProvinceTap: () -> Unit
) : (PCAreaNode) -> Unit {
    override fun invoke(selectedProvince: PCAreaNode) {
        onProvinceChange(selectedProvince.name)
        onCityChange("")
        onProvinceTap()
    }
}
