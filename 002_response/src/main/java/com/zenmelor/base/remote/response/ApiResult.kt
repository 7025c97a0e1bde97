/*
 * Models an outcome as Success, holding data and a PageResponse, or Error, holding a numeric code
 * and two strings.
 */
package com.zenmelor.base.remote.response

sealed class ApiResult<out T> {
    data class Success<T>(
        val data: T,
        val page: PageResponse = PageResponse()
    ) : ApiResult<T>()

    data class Error(
        val codeResponse: Int,
        val codeMessage: String,
        val message: String
    ) : ApiResult<Nothing>()
}
