/*
 * Reads and writes ErrorDetailResponse as a JSON object with the keys "parameter" and "message",
 * using one shared String adapter for both. fromJson records in a bit mask which keys arrived.
 * When both arrived it calls the plain constructor; otherwise it passes the mask to a reflective
 * constructor that is looked up once and then cached.
 */
package com.zenmelor.base.remote.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * JSON Adapter dari ErrorDetailResponse
 */
class ErrorDetailResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ErrorDetailResponse>() {

    private val options: JsonReader.Options =
        JsonReader.Options.of("parameter", "message")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "parameter")

    @Volatile
    private var constructorRef: Constructor<ErrorDetailResponse>? = null

    override fun toString(): String = "GeneratedJsonAdapter(ErrorDetailResponse)"

    override fun fromJson(reader: JsonReader): ErrorDetailResponse {
        var parameter: String? = null
        var message: String? = null

        // Starts with every bit set. Bit 0 is cleared when "parameter" is read and bit 1 when
        // "message" is read, so a bit still set marks a missing value.
        var mask = -1

        reader.beginObject()

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are skipped, name and value, so extra fields in the payload do
                    // not fail parsing.
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    // A JSON null here throws instead of being stored, and a repeated key just
                    // overwrites the earlier value.
                    parameter = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "parameter",
                        "parameter",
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
            }
        }

        reader.endObject()

        // -1 with bits 0 and 1 cleared is -4, so this means both keys were read. If only
        // "parameter" is present, mask stays -2 and the reflective path below is taken.
        if (mask == -4) {
            return ErrorDetailResponse(parameter!!, message!!)
        }

        val localConstructor = constructorRef ?: ErrorDetailResponse::class.java.getDeclaredConstructor(
            String::class.java, String::class.java, Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER
        ).also { constructorRef = it }

        // The mask tells this constructor which arguments are missing, and the trailing null fills
        // its marker parameter.
        return localConstructor.newInstance(
            parameter,
            message,
            mask,
            null
        )
    }

    override fun toJson(writer: JsonWriter, value_: ErrorDetailResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("parameter")
        stringAdapter.toJson(writer, value_.parameter)
        writer.name("message")
        stringAdapter.toJson(writer, value_.message)
        writer.endObject()
    }
}
