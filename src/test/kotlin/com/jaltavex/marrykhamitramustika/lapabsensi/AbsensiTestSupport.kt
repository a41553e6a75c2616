package com.jaltavex.marrykhamitramustika.lapabsensi

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** Lays the list out tall enough to hold every row and returns the row at [position]. */
fun RecyclerView.row(position: Int): View {
    measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
    layout(0, 0, 1080, measuredHeight)
    return findViewHolderForAdapterPosition(position)!!.itemView
}
