package com.evrovo.zhengyuanfang.utils

import com.evrovo.zhengyuanfang.base.BaseResp
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.yield
import org.junit.Assert.assertFalse
import org.junit.Test

/** A request whose caller is cancelled ends the caller; it is not turned into an error answer the caller goes on with. */
class ExecuteSafelyTest {
    @Test
    fun cancelledRequestEndsItsCaller() = runBlocking {
        var wentOn = false
        val caller = launch {
            executeSafely<Unit> { delay(10_000); BaseResp(code = 0) }
            wentOn = true
        }
        // Lets the caller start and suspend in delay before it is cancelled.
        yield()
        caller.cancelAndJoin()
        // Stays false only if the cancellation leaves executeSafely instead of becoming an answer.
        assertFalse(wentOn)
    }
}
