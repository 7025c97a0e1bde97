/*
 * Holds paging metadata read from JSON and maps snake_case keys such as "total_record" to
 * camelCase properties. Every count defaults to 0, so an absent key reads as 0 instead of failing.
 */
package com.zenmelor.base.remote.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PageResponse(
    @Json(name = "offset")
    val offset: Int = 0,

    @Json(name = "limit")
    val limit: Int = 0,

    @Json(name = "total_record")
    val totalRecord: Int = 0,

    @Json(name = "total_record_filtered")
    val totalRecordFiltered: Int = 0,

    @Json(name = "total_page")
    val totalPage: Int = 0,

    @Json(name = "current")
    val current: Int = 0,

    @Json(name = "prev_page")
    val prevPage: Int = 0,

    @Json(name = "next_page")
    val nextPage: Int = 0
)
