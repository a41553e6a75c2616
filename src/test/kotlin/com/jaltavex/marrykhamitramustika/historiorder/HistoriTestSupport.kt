package com.jaltavex.marrykhamitramustika.historiorder

import android.widget.TextView
import com.jaltavex.marrykhamitramustika.R
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import org.robolectric.shadows.ShadowDialog

/** The message of the CustomAlertDialog shown last ("" if none). */
fun latestAlertMessage(): String =
    ShadowDialog.getLatestDialog()?.findViewById<TextView>(R.id.tv_message)?.text?.toString().orEmpty()

/** Today minus [days] as the date fields show it (dd/MM/yyyy). */
fun shownDate(days: Long): String = LocalDate.now().minusDays(days).format(DateTimeFormatter.ofPattern("dd/MM/yyyy"))
