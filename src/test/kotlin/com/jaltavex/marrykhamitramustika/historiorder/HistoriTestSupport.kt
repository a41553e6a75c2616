package com.jaltavex.marrykhamitramustika.historiorder

import java.time.LocalDate
import java.time.format.DateTimeFormatter

/** Today minus [days] as the date fields show it (dd/MM/yyyy). */
fun shownDate(days: Long): String = LocalDate.now().minusDays(days).format(DateTimeFormatter.ofPattern("dd/MM/yyyy"))
