package com.evrovo.zhengyuanfang.feature.splash
