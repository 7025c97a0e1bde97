/*
 * Converts PageResponse to and from a JSON object with eight integer keys in snake_case. fromJson
 * accepts the keys in any order and records in a bit mask which ones it saw. If all eight appear,
 * it calls the plain constructor; otherwise it calls a constructor found by reflection that takes
 * the mask, so the missing fields get their declared defaults. That constructor is looked up once
 * and cached in a volatile field shared by all calls. toJson always writes all eight keys in a
 * fixed order.
 */
package com.zenmelor.base.remote.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class PageResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<PageResponse>() {
  /**
   * The position of each name here is the index that selectName returns, and the when branches in
   * fromJson depend on it, so reordering these strings means reordering those branches too.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("offset",
      "limit",
      "total_record",
      "total_record_filtered",
      "total_page",
      "current",
      "prev_page",
      "next_page")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaObjectType, emptySet(),
      "offset")

  /**
   * Filled on the first decode that has a missing key; volatile so other threads see the cached
   * constructor once it is set.
   */
  @Volatile
  private var constructorRef: Constructor<PageResponse>? = null

  override fun toString(): String = "GeneratedJsonAdapter(PageResponse)"

  override fun fromJson(reader: JsonReader): PageResponse {
    // Zero only fills the slot; for an absent key the mask bit tells the constructor to use its
    // default instead.
    var offset: Int = 0
    var limit: Int = 0
    var totalRecord: Int = 0
    var totalRecordFiltered: Int = 0
    var totalPage: Int = 0
    var current: Int = 0
    var prevPage: Int = 0
    var nextPage: Int = 0
    // Starts as all ones, and each key read clears its own bit, from bit 0 for offset up to bit 7
    // for nextPage. For example, reading only offset and limit leaves 0xfffffffc.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // A key that is present with a JSON null value throws, naming the field and the reader
          // path; only a missing key falls back to a default.
          offset = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("offset",
              "offset", reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }

        1 -> {
          limit = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("limit", "limit", reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }

        2 -> {
          totalRecord = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("totalRecord",
              "total_record", reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }

        3 -> {
          totalRecordFiltered = intAdapter.fromJson(reader)
              ?: throw Util.unexpectedNull("totalRecordFiltered", "total_record_filtered", reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }

        4 -> {
          totalPage = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("totalPage",
              "total_page", reader)
          mask0 = mask0 and 0xffffffef.toInt()
        }

        5 -> {
          current = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("current",
              "current", reader)
          mask0 = mask0 and 0xffffffdf.toInt()
        }

        6 -> {
          prevPage = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("prevPage",
              "prev_page", reader)
          mask0 = mask0 and 0xffffffbf.toInt()
        }

        7 -> {
          nextPage = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("nextPage",
              "next_page", reader)
          mask0 = mask0 and 0xffffff7f.toInt()
        }

        -1 -> {
          // Unknown keys are skipped along with their values, so extra fields in the payload are
          // tolerated.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // This value means all eight low bits are cleared, so every key was present.
    return if (mask0 == 0xffffff00.toInt()) {
      PageResponse(
          offset = offset,
          limit = limit,
          totalRecord = totalRecord,
          totalRecordFiltered = totalRecordFiltered,
          totalPage = totalPage,
          current = current,
          prevPage = prevPage,
          nextPage = nextPage
      )
    } else {
      // The signature is the eight ints, then the mask, then the marker type.
      val localConstructor: Constructor<PageResponse> = this.constructorRef ?:
          PageResponse::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType,
          Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
          Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
          Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it
        }
      // The marker argument is passed as null; set bits in mask0 choose which parameters take
      // their defaults.
      localConstructor.newInstance(
          offset,
          limit,
          totalRecord,
          totalRecordFiltered,
          totalPage,
          current,
          prevPage,
          nextPage,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: PageResponse?) {
    // Nulls are rejected here, so callers that need nullable output must wrap the adapter with
    // nullSafe.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("offset")
    intAdapter.toJson(writer, value_.offset)
    writer.name("limit")
    intAdapter.toJson(writer, value_.limit)
    writer.name("total_record")
    intAdapter.toJson(writer, value_.totalRecord)
    writer.name("total_record_filtered")
    intAdapter.toJson(writer, value_.totalRecordFiltered)
    writer.name("total_page")
    intAdapter.toJson(writer, value_.totalPage)
    writer.name("current")
    intAdapter.toJson(writer, value_.current)
    writer.name("prev_page")
    intAdapter.toJson(writer, value_.prevPage)
    writer.name("next_page")
    intAdapter.toJson(writer, value_.nextPage)
    writer.endObject()
  }
}
