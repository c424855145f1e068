/*
 * Holds ready-made composable lambdas for the user center page: a 100.w-sized default avatar image
 * and a logged-out page.
 */
package com.evrovo.zhengyuanfang.feature.usercenter

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import com.evrovo.zhengyuanfang.R
import com.evrovo.zhengyuanfang.utils.w

object UserCenterComposables {

    /**
     * Both values are lambdas, so callers must invoke them inside a composition; loggedOutContent
     * calls UserCenterContent with false, two nulls, an empty string and a callback that does
     * nothing.
     */
    object UserCenterPage {

        // Default avatar image
        internal val defaultAvatar: @Composable () -> Unit =
            {
                Image(
                    painter = painterResource(id = R.mipmap.zyf_avatar_default), null,
                    modifier = Modifier.size(size = 100.w)
                )
            }

        // User center content in logged-out state with empty callbacks
        internal val loggedOutContent: @Composable () -> Unit =
            {
                UserCenterContent(false, null, null, "", {

                })
            }

    }

}
