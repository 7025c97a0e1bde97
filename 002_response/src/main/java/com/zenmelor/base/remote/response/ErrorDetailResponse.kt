/*
 * Holds one error detail's parameter and message, each empty when absent from the JSON.
 */
package com.zenmelor.base.remote.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ErrorDetailResponse(
    @Json(name = "parameter")
    val parameter: String = "",
    @Json(name = "message")
    val message: String = ""
)
