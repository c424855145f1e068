/*
 * Holds only a host constant; no endpoint paths are defined here.
 */
package com.evrovo.zhengyuanfang.repo

object ApiMedPassport {
    const val BASE_URL = "https://passport-service.example"
}
