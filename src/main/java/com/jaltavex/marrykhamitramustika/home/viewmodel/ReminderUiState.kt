/*
 * Three outcomes for Home's reminder: a reminder to show, no reminder with a reason string, or an
 * error message.
 */
package com.jaltavex.marrykhamitramustika.home.viewmodel

import com.jaltavex.marrykhamitramustika.models.ReminderData

/**
 * Whether Home shows the latest reminder.
 */
sealed class ReminderUiState {
    data class Show(val reminder: ReminderData) : ReminderUiState()
    data class None(val reason: String) : ReminderUiState()
    data class Error(val message: String) : ReminderUiState()
}
