/*
 * Singleton Error subtype with a fixed message; being an object, callers can match it by identity.
 */
package com.zenmelor.base.data.error

import com.zenmelor.base.data.ZenmelorResponse

object InternalServerError : ZenmelorResponse.Error("")
