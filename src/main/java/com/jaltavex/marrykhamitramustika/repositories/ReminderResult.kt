/*
 * Covers the three outcomes of a reminder fetch: a reminder, an explained absence, or a display
 * message for an error.
 */
package com.jaltavex.marrykhamitramustika.repositories

import com.jaltavex.marrykhamitramustika.models.ReminderData

sealed class ReminderResult {
    data class Success(val reminder: ReminderData) : ReminderResult()
    data class NoReminder(val reason: String) : ReminderResult()
    data class Error(val message: String) : ReminderResult()
}
