/*
 * Command-line demo that parses stdin JSON into the remote response models. It wraps the result in
 * ApiResult and ZenmelorResponse, prints each form and writes the JSON back. A JsonDataException,
 * such as a null in a non-null field, ends the run with exit code 1, and an unknown command ends
 * it with exit code 2.
 */
package com.zenmelor.base.example

import com.squareup.moshi.JsonDataException
import com.squareup.moshi.Moshi
import com.zenmelor.base.data.ZenmelorResponse
import com.zenmelor.base.data.error.InternalServerError
import com.zenmelor.base.data.error.UnAuthorizationError
import com.zenmelor.base.data.error.UpgradeRequiredError
import com.zenmelor.base.data.ext.orEmpty
import com.zenmelor.base.remote.response.ApiResult
import com.zenmelor.base.remote.response.ErrorResponse
import com.zenmelor.base.remote.response.PageResponse
import kotlin.system.exitProcess

/**
 * Reads a JSON body from standard input. `page` parses a PageResponse; `error CODE` parses an
 * ErrorResponse answered with that HTTP code.
 */
fun main(args: Array<String>) {
    val moshi = Moshi.Builder().build()
    // Reads lines until readLine returns null at end of input, then rejoins them with newlines.
    val body = generateSequence(::readLine).joinToString("\n")
    try {
        when (args.firstOrNull()) {
            "page" -> {
                val adapter = moshi.adapter(PageResponse::class.java)
                val page = adapter.fromJson(body)!!
                val apiResult = ApiResult.Success(data = emptyList<Any>(), page = page)
                println("PageResponse: $page")
                println("ApiResult: $apiResult")
                // The page travels as the "page" entry of the meta map, next to the empty data
                // list.
                println("ZenmelorResponse: ${ZenmelorResponse.Success(apiResult.data, mapOf("page" to apiResult.page))}")
                println("JSON: ${adapter.toJson(page)}")
            }
            "error" -> {
                // A missing or non-numeric code becomes 0 through orEmpty and falls to the else
                // branch. For example, `error abc` gives a plain Error that carries the body's
                // message.
                val code = args.getOrNull(1)?.toIntOrNull().orEmpty()
                val adapter = moshi.adapter(ErrorResponse::class.java)
                val error = adapter.fromJson(body)!!
                // 401 and 426 are tested first, then any code from 500 to 599. For example, 503
                // gives InternalServerError, which keeps none of the body's message.
                val response: ZenmelorResponse.Error = when (code) {
                    401 -> UnAuthorizationError
                    426 -> UpgradeRequiredError(error.message)
                    in 500..599 -> InternalServerError
                    else -> ZenmelorResponse.Error(error.message)
                }
                println("ErrorResponse: $error")
                println("ApiResult: ${ApiResult.Error(code, error.code, error.message)}")
                // Printing the class name shows which subtype was chosen, alongside its message.
                println("ZenmelorResponse: ${response::class.simpleName}(message=${response.message})")
                println("JSON: ${adapter.toJson(error)}")
            }
            else -> {
                System.err.println("usage: page | error CODE, with a JSON body on standard input")
                exitProcess(2)
            }
        }
    } catch (e: JsonDataException) {
        System.err.println(e.message)
        exitProcess(1)
    }
}
