package com.jaltavex.marrykhamitramustika.historiorder

import com.jaltavex.marrykhamitramustika.stub.Store
import java.time.LocalDate
import java.time.format.DateTimeFormatter

/** The stand-in's today minus [days] as the date fields show it (dd/MM/yyyy). */
fun shownDate(days: Long): String = LocalDate.now(Store.clock).minusDays(days).format(DateTimeFormatter.ofPattern("dd/MM/yyyy"))
