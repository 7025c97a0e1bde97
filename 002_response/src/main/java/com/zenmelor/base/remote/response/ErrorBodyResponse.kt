/*
 * Holds an error body read from the JSON keys code, message, target and details, and each field
 * falls back to an empty value when its key is absent.
 */
package com.zenmelor.base.remote.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ErrorBodyResponse (
    @Json(name = "code")
    val code: String = "",

    @Json(name = "message")
    val message: String = "",

    @Json(name = "target")
    val target: String = "",

    @Json(name = "details")
    val details: List<ErrorDetailResponse> = emptyList(),
)
