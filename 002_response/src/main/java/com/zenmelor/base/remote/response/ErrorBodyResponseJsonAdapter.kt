/*
 * Reads and writes ErrorBodyResponse as JSON through Moshi. fromJson matches keys by their index
 * in options, parses each value through the string or list adapter, and records the keys it has
 * read in mask0. When all four keys were read, it calls the constructor directly. Otherwise it
 * uses a reflective defaults constructor cached in constructorRef. toJson writes the four keys in
 * a fixed order.
 */
package com.zenmelor.base.remote.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@Suppress("unused", "RedundantNullableReturnType", "MemberVisibilityCanBePrivate")
class ErrorBodyResponseJsonAdapter(moshi: Moshi) : JsonAdapter<ErrorBodyResponse>() {
  /**
   * The key order here sets the index that selectName returns, and the when branches in fromJson
   * rely on it, so reordering must change both.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("code", "message", "target", "details")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "code")

  private val listOfErrorDetailResponseAdapter: JsonAdapter<List<ErrorDetailResponse>> =
      moshi.adapter(Types.newParameterizedType(List::class.java,
      ErrorDetailResponse::class.java), emptySet(), "details")

  /**
   * This is looked up once and then reused; a race between threads only repeats the lookup.
   */
  @Volatile
  private var constructorRef: Constructor<ErrorBodyResponse>? = null

  override fun toString(): String = "GeneratedJsonAdapter(ErrorBodyResponse)"

  override fun fromJson(reader: JsonReader): ErrorBodyResponse {
    var code: String? = null
    var message: String? = null
    var target: String? = null
    var details: List<ErrorDetailResponse>? = null
    // The mask starts as all ones, and each key read clears its bit (code 0x1 through details
    // 0x8); bits still set tell the defaults constructor which values to default.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null for any key throws here instead of taking the empty default.
        0 -> {
          // code
          code = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("code", "code", reader)
          mask0 = mask0 and 0x1.inv()
        }
        1 -> {
          // message
          message = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("message", "message", reader)
          mask0 = mask0 and 0x2.inv()
        }
        2 -> {
          // target
          target = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("target", "target", reader)
          mask0 = mask0 and 0x4.inv()
        }
        3 -> {
          // details
          details = listOfErrorDetailResponseAdapter.fromJson(reader) ?: throw Util.unexpectedNull("details",
              "details", reader)
          mask0 = mask0 and 0x8.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // For example, with all four keys read mask0 is -1 with its low four bits cleared, which is
    // 0xFFFFFFF0, so every local value is non-null and the !! casts hold.
    if (mask0 == 0xFFFFFFF0.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return ErrorBodyResponse(
          code = code!!,
          message = message!!,
          target = target!!,
          details = details!!
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      val localConstructor: Constructor<ErrorBodyResponse> = this.constructorRef ?: ErrorBodyResponse::class.java.getDeclaredConstructor(String::class.java, String::class.java,
          String::class.java, List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
          .also { this.constructorRef = it }
      // If only code was read, mask0 is 0xFFFFFFFE, so message, target and details receive their
      // empty defaults in place of the nulls passed here.
      return localConstructor.newInstance(code, message, target, details, mask0, null)
    }
  }

  override fun toJson(writer: JsonWriter, value_: ErrorBodyResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("code")
    stringAdapter.toJson(writer, value_.code)
    writer.name("message")
    stringAdapter.toJson(writer, value_.message)
    writer.name("target")
    stringAdapter.toJson(writer, value_.target)
    writer.name("details")
    listOfErrorDetailResponseAdapter.toJson(writer, value_.details)
    writer.endObject()
  }
}
