/*
 * An injectable class with no members; the injector shares one instance.
 */
package com.evrovo.zhengyuanfang.repo

import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class SessionRepository @Inject constructor()
