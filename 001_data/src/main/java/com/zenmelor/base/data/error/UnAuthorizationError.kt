/*
 * Singleton Error subtype; its single instance can be matched by identity or with an is-check.
 */
package com.zenmelor.base.data.error

import com.zenmelor.base.data.ZenmelorResponse

object UnAuthorizationError : ZenmelorResponse.Error("")
