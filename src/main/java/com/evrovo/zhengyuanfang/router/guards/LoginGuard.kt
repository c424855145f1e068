/*
 * redirect returns loginRoute for a guarded route while the user is logged out, and null
 * otherwise, which RouterProvider treats as keeping the route.
 */
package com.evrovo.zhengyuanfang.router.guards

/**
 * 登录守卫：未登录时访问需登录的页面（个人信息清单及详情）改去登录页
 */
class LoginGuard(
    private val isLoggedIn: () -> Boolean,
    private val loginRoute: String
) {
    fun redirect(route: String): String? {
        // Prefix match, so /pii_detail/abc is guarded too.
        val needLogin = LOGIN_ROUTES.any { route.startsWith(it) }
        return if (needLogin && !isLoggedIn()) loginRoute else null
    }

    companion object {
        private val LOGIN_ROUTES = listOf("/pii_list", "/pii_detail")
    }
}
