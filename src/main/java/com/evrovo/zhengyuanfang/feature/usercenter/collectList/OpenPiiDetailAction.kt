/*
 * Click handler for a category's item list that opens the detail page for the item at the tapped
 * index through the view model's router.
 */
package com.evrovo.zhengyuanfang.feature.usercenter.collectList

import com.evrovo.zhengyuanfang.feature.destinations.PersonCollectDetailPageDestination
import com.evrovo.zhengyuanfang.repo.resp.PersonalInfoCategory

internal class OpenPiiDetailAction(private val cat: PersonalInfoCategory, private val vm: PersonCollectInfoVm) : (Int) -> Unit {
    override fun invoke(index: Int) {
        // A null list makes a tap do nothing, but an index outside the list throws from get.
        cat.list?.get(index)?.let {
            if (cat.personal_info_key == "medical_info") {
            }
            // An item with no key opens the detail page with an empty key.
            vm.gvm.router()?.nav(PersonCollectDetailPageDestination.invoke(DetailPageParamsV2(it.personal_info_key
                ?: "")))
        }
        return

    }
}
