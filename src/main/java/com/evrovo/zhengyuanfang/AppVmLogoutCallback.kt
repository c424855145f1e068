/*
 * Logout callback whose invoke does nothing when called.
 */
package com.evrovo.zhengyuanfang

object AppVmLogoutCallback: () -> Unit {
    override fun invoke() {

    }
}
