/*
 * Declares the app's single root navigation graph: every destination it can resolve by route, and
 * which destination opens first.
 */
package com.evrovo.zhengyuanfang.feature

import com.evrovo.zhengyuanfang.feature.destinations.DelTracePageDestination
import com.evrovo.zhengyuanfang.feature.destinations.HomePageDestination
import com.evrovo.zhengyuanfang.feature.destinations.LoginPageDestination
import com.evrovo.zhengyuanfang.feature.destinations.PersonCollectDetailPageDestination
import com.evrovo.zhengyuanfang.feature.destinations.PersonCollectInfoPageDestination
import com.evrovo.zhengyuanfang.feature.destinations.PersonalizationPageDestination
import com.evrovo.zhengyuanfang.feature.destinations.ProtocolPageDestination
import com.evrovo.zhengyuanfang.feature.destinations.SettingPageDestination
import com.evrovo.zhengyuanfang.feature.destinations.SplashPageDestination
import com.evrovo.zhengyuanfang.feature.destinations.UserCenterPageDestination
import com.evrovo.zhengyuanfang.feature.destinations.WebV2PageDestination

object NavGraphs {
    /**
     * HomePageDestination is both the start route and a list entry, and being in the list is what
     * puts its route into destinationsByRoute. A destination left out of this list cannot be found
     * by route. No nested graphs are passed, so nestedNavGraphs stays empty.
     */
    val root = NavGraph(
        route = "root",
        startRoute = HomePageDestination,
        destinations = listOf(
            HomePageDestination,
            LoginPageDestination,
            ProtocolPageDestination,
            PersonalizationPageDestination,
            SplashPageDestination,
            DelTracePageDestination,
            SettingPageDestination,
            UserCenterPageDestination, PersonCollectDetailPageDestination, PersonCollectInfoPageDestination,
            WebV2PageDestination
        )
    )
}
