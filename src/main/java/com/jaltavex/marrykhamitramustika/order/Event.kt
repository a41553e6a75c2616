package com.jaltavex.marrykhamitramustika.order

/**
 * A one-shot LiveData value: its content is handed out once.
 */
class Event<out T>(private val content: T) {
    private var hasBeenHandled = false

    /**
     * Returns the content on the first call and null on every later one.
     */
    fun getContentIfNotHandled(): T? {
        if (hasBeenHandled) return null
        hasBeenHandled = true
        return content
    }
}
