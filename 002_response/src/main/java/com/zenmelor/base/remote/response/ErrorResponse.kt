/*
 * Models an error payload in which every property has a default, so missing JSON keys yield "" or
 * ErrorBodyResponse().
 */
package com.zenmelor.base.remote.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ErrorResponse(
    @Json(name = "code")
    val code: String = "",

    @Json(name = "message")
    val message: String = "",

    @Json(name = "error")
    val errorBody: ErrorBodyResponse = ErrorBodyResponse()
)
