package com.zenmelor.base.data

/**
 * Loading and every Error subtype are ZenmelorResponse<Nothing>, so they fit any response type.
 */
sealed interface ZenmelorResponse<out T> {
    object Loading : ZenmelorResponse<Nothing>

    data class Success<T>(val data: T, val meta: Map<String, Any> = emptyMap()) : ZenmelorResponse<T>

    open class Error(open val message: String) : ZenmelorResponse<Nothing>
}
