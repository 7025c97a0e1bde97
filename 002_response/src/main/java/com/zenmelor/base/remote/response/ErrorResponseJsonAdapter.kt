/*
 * Converts ErrorResponse to and from a JSON object with the keys "code", "message" and "error".
 * The "error" key maps to the errorBody property through an ErrorBodyResponse adapter. Parsing
 * tracks the keys seen in a bit mask and builds the object directly when all three appeared.
 * Otherwise it uses a cached reflective constructor, so the defaults declared in ErrorResponse
 * fill the gaps.
 */
package com.zenmelor.base.remote.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * JSON Adapter dari ErrorResponse
 */
class ErrorResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ErrorResponse>() {

    private val options: JsonReader.Options =
        JsonReader.Options.of("code", "message", "error")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "code")

    private val errorBodyResponseAdapter: JsonAdapter<ErrorBodyResponse> =
        moshi.adapter(ErrorBodyResponse::class.java, emptySet(), "errorBody")

    @Volatile
    private var constructorRef: Constructor<ErrorResponse>? = null

    override fun toString(): String = "GeneratedJsonAdapter(ErrorResponse)"

    override fun fromJson(reader: JsonReader): ErrorResponse {
        var code: String? = null
        var message: String? = null
        var errorBody: ErrorBodyResponse? = null

        // Bits 0, 1 and 2 stand for code, message and error, and each bit is cleared once its key
        // is read.
        var mask = -1

        reader.beginObject()

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    code = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "code",
                        "code",
                        reader
                    )
                    mask = mask and 1.inv()
                }

                1 -> {
                    message = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "message",
                        "message",
                        reader
                    )
                    mask = mask and 2.inv()
                }

                2 -> {
                    // The error reports both the property name errorBody and the JSON key "error".
                    // An explicit null body throws instead of falling back to the default.
                    errorBody =
                        errorBodyResponseAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "errorBody",
                            "error",
                            reader
                        )
                    mask = mask and 4.inv()
                }
            }
        }

        reader.endObject()

        // -1 with bits 0 to 2 cleared is -8. If only "code" arrives, mask is -2, so message and
        // errorBody take their defaults "" and ErrorBodyResponse() through the reflective
        // constructor.
        if (mask == -8) {
            return ErrorResponse(code!!, message!!, errorBody!!)
        }

        // The constructor that takes an extra Int mask and a marker parameter is looked up only
        // when the first partial object is parsed, and is then reused from constructorRef.
        val localConstructor = constructorRef ?: ErrorResponse::class.java.getDeclaredConstructor(
            String::class.java,
            String::class.java,
            ErrorBodyResponse::class.java,
            Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER
        ).also { constructorRef = it }

        return localConstructor.newInstance(
            code,
            message,
            errorBody,
            mask,
            null
        )
    }

    override fun toJson(writer: JsonWriter, value_: ErrorResponse?) {
        // Null values are rejected; callers that must write null wrap this adapter with
        // nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        // All three keys are always written in this order, even when they hold default values.
        writer.beginObject()
        writer.name("code")
        stringAdapter.toJson(writer, value_.code)
        writer.name("message")
        stringAdapter.toJson(writer, value_.message)
        writer.name("error")
        errorBodyResponseAdapter.toJson(writer, value_.errorBody)
        writer.endObject()
    }
}
