/*
 * Checks that each ZenmelorResponse state, including the shared error objects and the upgrade
 * error, fits a response of any element type, and that orEmpty swaps null for a zero-like value of
 * its own type.
 */
package com.zenmelor.base.data

import com.zenmelor.base.data.error.InternalServerError
import com.zenmelor.base.data.error.UnAuthorizationError
import com.zenmelor.base.data.error.UpgradeRequiredError
import com.zenmelor.base.data.ext.orEmpty
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test

class ZenmelorResponseTest {

    /**
     * The two error objects must come before the general Error branch so they match there first;
     * UpgradeRequiredError has no branch of its own and falls through to Error, so "update the
     * app" prints as "error 'update the app'".
     */
    private fun describe(response: ZenmelorResponse<Int>): String = when (response) {
        ZenmelorResponse.Loading -> "loading"
        is ZenmelorResponse.Success -> "data ${response.data} ${response.meta}"
        UnAuthorizationError -> "login again"
        InternalServerError -> "server down"
        is ZenmelorResponse.Error -> "error '${response.message}'"
    }

    @Test
    fun everyStateFitsAnyResponseType() {
        val responses = listOf(
            ZenmelorResponse.Loading,
            ZenmelorResponse.Success(7),
            UnAuthorizationError,
            InternalServerError,
            UpgradeRequiredError("update the app"),
            ZenmelorResponse.Error("timeout")
        )
        assertEquals(
            listOf("loading", "data 7 {}", "login again", "server down", "error 'update the app'", "error 'timeout'"),
            responses.map(::describe)
        )
        assertEquals("", InternalServerError.message + UnAuthorizationError.message)
        // UpgradeRequiredError compares by its message: the same text is equal and different text
        // is not.
        assertEquals(UpgradeRequiredError("v2"), UpgradeRequiredError("v2"))
        assertNotEquals(UpgradeRequiredError("v2"), UpgradeRequiredError("v3"))
    }

    @Test
    fun orEmptyTurnsNullIntoZeroAndKeepsValues() {
        // null becomes 0, 0L or false, matching the receiver's type, and non-null values pass
        // through unchanged.
        assertEquals(listOf(0, 5), listOf(null, 5).map { it.orEmpty() })
        assertEquals(listOf(0L, 9L), listOf(null, 9L).map { it.orEmpty() })
        assertEquals(listOf(false, true), listOf(null, true).map { it.orEmpty() })
    }
}
