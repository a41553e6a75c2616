/*
 * Outcomes of an update check: no update, a mandatory update carrying its UpdateInfo, server down,
 * or a check in progress.
 */
package com.jaltavex.marrykhamitramustika.updates

import com.jaltavex.marrykhamitramustika.models.UpdateInfo

sealed class UpdateCheckResult {
    object NoUpdate : UpdateCheckResult()
    data class MandatoryUpdate(val updateInfo: UpdateInfo) : UpdateCheckResult()
    object ServerDown : UpdateCheckResult()
    object Checking : UpdateCheckResult()
}
