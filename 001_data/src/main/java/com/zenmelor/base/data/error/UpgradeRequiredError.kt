/*
 * Error subtype carrying a caller-supplied message; as a data class, instances with equal messages
 * compare equal.
 */
package com.zenmelor.base.data.error

import com.zenmelor.base.data.ZenmelorResponse

data class UpgradeRequiredError(
    override val message: String
) : ZenmelorResponse.Error(message)
