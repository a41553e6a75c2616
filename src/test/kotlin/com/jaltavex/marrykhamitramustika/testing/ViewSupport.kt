package com.jaltavex.marrykhamitramustika.testing

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

/** Lays the list out tall enough to hold every row, so its end is on screen. */
fun RecyclerView.layoutAll() {
    // An UNSPECIFIED height lets the list measure itself to the full height of all its rows, so
    // every position gets a laid-out view.
    measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
    layout(0, 0, 1080, measuredHeight)
}

/** The row at [position], with every row laid out. */
fun RecyclerView.rowAt(position: Int): View {
    layoutAll()
    return findViewHolderForAdapterPosition(position)!!.itemView
}

fun View.text(id: Int): String = findViewById<TextView>(id).text.toString()
