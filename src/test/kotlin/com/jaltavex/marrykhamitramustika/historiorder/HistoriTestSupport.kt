package com.jaltavex.marrykhamitramustika.historiorder

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.jaltavex.marrykhamitramustika.R
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import org.robolectric.shadows.ShadowDialog

/** Lays the list out tall enough to hold every row, so its end is on screen. */
fun RecyclerView.layoutAll() {
    measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
    layout(0, 0, 1080, measuredHeight)
}

/** The row at [position], with every row laid out. */
fun RecyclerView.rowAt(position: Int): View {
    layoutAll()
    return findViewHolderForAdapterPosition(position)!!.itemView
}

fun View.text(id: Int): String = findViewById<TextView>(id).text.toString()

/** The message of the CustomAlertDialog shown last ("" if none). */
fun latestAlertMessage(): String =
    ShadowDialog.getLatestDialog()?.findViewById<TextView>(R.id.tv_message)?.text?.toString().orEmpty()

/** Today minus [days] as the date fields show it (dd/MM/yyyy). */
fun shownDate(days: Long): String = LocalDate.now().minusDays(days).format(DateTimeFormatter.ofPattern("dd/MM/yyyy"))
