/*
 * Exercises the Moshi adapters for the remote response models. It covers round trips of JSON that
 * has every key, defaults for missing keys, skipping of unknown keys, and refusal of explicit
 * nulls when reading or writing. The read and write helpers fetch an adapter for the reified class
 * from one shared Moshi instance on each call, so the tests reach the same adapters the rest of
 * the code would use.
 */
package com.zenmelor.base.remote.response

import com.squareup.moshi.JsonDataException
import com.squareup.moshi.Moshi
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test

class ResponseJsonTest {

    private val moshi = Moshi.Builder().build()

    /**
     * The !! fails the test if the JSON is the literal null, since fromJson then returns null.
     */
    private inline fun <reified T> read(json: String): T = moshi.adapter(T::class.java).fromJson(json)!!

    private inline fun <reified T> write(value: T): String = moshi.adapter(T::class.java).toJson(value)

    @Test
    fun apiResultSuccessDefaultsToEmptyPage() {
        // A Success built without a page gets a PageResponse with all eight fields set to zero.
        assertEquals(PageResponse(0, 0, 0, 0, 0, 0, 0, 0), ApiResult.Success(listOf("a")).page)
        val error: ApiResult<String> = ApiResult.Error(404, "NOT_FOUND", "No such user")
        assertEquals(ApiResult.Error(404, "NOT_FOUND", "No such user"), error)
    }

    @Test
    fun errorResponseWithEveryKeyReadsAndWritesBack() {
        // Key order must match the order the adapter writes, because the round trip below compares
        // whole strings, and the key "error" maps to the errorBody property.
        val json = """{"code":"AUTH","message":"Denied","error":{"code":"E1","message":"Bad input",""" +
            """"target":"form","details":[{"parameter":"email","message":"required"},""" +
            """{"parameter":"age","message":"too low"}]}}"""
        val expected = ErrorResponse(
            "AUTH", "Denied", ErrorBodyResponse(
                "E1", "Bad input", "form",
                listOf(ErrorDetailResponse("email", "required"), ErrorDetailResponse("age", "too low"))
            )
        )
        assertEquals(expected, read<ErrorResponse>(json))
        assertEquals(json, write(expected))
    }

    @Test
    fun pageResponseWithEveryKeyReadsAndWritesBack() {
        // The snake_case keys map to camelCase properties, and the constructor order is offset,
        // limit, totalRecord, totalRecordFiltered, totalPage, current, prevPage, nextPage.
        val json = """{"offset":20,"limit":10,"total_record":95,"total_record_filtered":41,""" +
            """"total_page":5,"current":3,"prev_page":2,"next_page":4}"""
        val expected = PageResponse(20, 10, 95, 41, 5, 3, 2, 4)
        assertEquals(expected, read<PageResponse>(json))
        assertEquals(json, write(expected))
    }

    @Test
    fun missingKeysTakeTheirDefaults() {
        // A missing key takes the property's default, while an explicit null for the same key is
        // refused, as the null test below shows.
        assertEquals(ErrorResponse(), read<ErrorResponse>("{}"))
        assertEquals(ErrorResponse(message = "Denied"), read<ErrorResponse>("""{"message":"Denied"}"""))
        assertEquals(
            ErrorBodyResponse(code = "E1", details = listOf(ErrorDetailResponse(message = "required"))),
            read<ErrorBodyResponse>("""{"code":"E1","details":[{"message":"required"}]}""")
        )
        assertEquals(ErrorDetailResponse(parameter = "email"), read<ErrorDetailResponse>("""{"parameter":"email"}"""))
        assertEquals(PageResponse(limit = 10, nextPage = 2), read<PageResponse>("""{"limit":10,"next_page":2}"""))
    }

    @Test
    fun unknownKeysAreSkipped() {
        // Unknown keys are skipped at every depth, whether they hold objects, arrays or null.
        val json = """{"trace":{"id":[1,2]},"code":"AUTH","error":{"extra":null,"target":"form",""" +
            """"details":[{"hint":"x","parameter":"email"}]},"status":500}"""
        assertEquals(
            ErrorResponse(code = "AUTH", errorBody = ErrorBodyResponse(target = "form", details = listOf(ErrorDetailResponse("email")))),
            read<ErrorResponse>(json)
        )
        assertEquals(PageResponse(current = 3), read<PageResponse>("""{"sort":["name"],"current":3,"more":true}"""))
    }

    @Test
    fun explicitNullIsRefusedNamingPropertyAndKey() {
        // Returns the exception message so its exact text can be checked. The message names the
        // Kotlin property, adds the JSON name only when it differs, and ends with the JSON path of
        // the null.
        fun refusal(read: () -> Any) = assertThrows(JsonDataException::class.java) { read() }.message
        assertEquals(
            "Non-null value 'errorBody' (JSON name 'error') was null at \$.error",
            refusal { read<ErrorResponse>("""{"error":null}""") }
        )
        assertEquals(
            "Non-null value 'details' was null at \$.error.details",
            refusal { read<ErrorResponse>("""{"error":{"details":null}}""") }
        )
        // The path index [1] shows that the first, empty detail object was read with its defaults
        // before the null in the second one was reached.
        assertEquals(
            "Non-null value 'message' was null at \$.error.details[1].message",
            refusal { read<ErrorResponse>("""{"error":{"details":[{},{"message":null}]}}""") }
        )
        assertEquals(
            "Non-null value 'totalRecord' (JSON name 'total_record') was null at \$.total_record",
            refusal { read<PageResponse>("""{"offset":1,"total_record":null}""") }
        )
    }

    @Test
    fun rawAdaptersRefuseToWriteNull() {
        // These adapters are built directly from their constructors, and each throws
        // NullPointerException when asked to write null.
        listOf(
            ErrorResponseJsonAdapter(moshi),
            ErrorBodyResponseJsonAdapter(moshi),
            ErrorDetailResponseJsonAdapter(moshi),
            PageResponseJsonAdapter(moshi)
        ).forEach { adapter ->
            assertThrows(NullPointerException::class.java) { adapter.toJson(null) }
        }
    }
}
