package com.evrovo.zhengyuanfang.jpush

import cn.jpush.android.service.JCommonService

/**
 * JPush 所需的 JCommonService 实现
 */
class ZyfJPushService : JCommonService()
