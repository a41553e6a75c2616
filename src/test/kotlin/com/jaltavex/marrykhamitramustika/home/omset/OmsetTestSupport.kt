package com.jaltavex.marrykhamitramustika.home.omset

import android.app.Activity
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.jaltavex.marrykhamitramustika.testing.TestBackend
import com.jaltavex.marrykhamitramustika.testing.waitUntil
import com.jaltavex.marrykhamitramustika.utils.CurrencyUtils
import java.time.YearMonth

/** Lays the list out tall enough to hold every row and returns the row at [position]. */
fun RecyclerView.rowAt(position: Int): View {
    measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
    layout(0, 0, 1080, measuredHeight)
    return findViewHolderForAdapterPosition(position)!!.itemView
}

fun View.text(id: Int): String = findViewById<TextView>(id).text.toString()

/** Waits for [count] rows in the list [id] of [activity] and returns the list. */
fun rowsOf(activity: Activity, id: Int, count: Int): RecyclerView {
    val list = activity.findViewById<RecyclerView>(id)
    waitUntil { list.adapter?.itemCount == count }
    return list
}

fun rp(amount: Double): String = CurrencyUtils.formatCurrency(amount)

/** Sales (approved and printed orders) of the stand-in's store in the given areas and month. */
fun salesOf(areas: Set<String>, month: YearMonth = YearMonth.now()): Double = TestBackend.store.let { s ->
    s.soldOrders().filter { s.areaOf(it) in areas && it.tanggal.startsWith(month.toString()) }.sumOf { it.total }.toDouble()
}

/** The monthly target of the given areas. */
fun targetOf(areas: Set<String>): Double = TestBackend.store.areas.filter { it.noarea in areas }.sumOf { it.monthlyTarget }.toDouble()

/** Sales of the principal [nomor]'s products in the given areas and month. */
fun principalSalesOf(areas: Set<String>, nomor: String, month: YearMonth = YearMonth.now()): Double = TestBackend.store.let { s ->
    s.soldOrders().filter { s.areaOf(it) in areas && it.tanggal.startsWith(month.toString()) }
        .flatMap { it.lines }.filter { s.product(it.noBarang)?.principal == nomor }.sumOf { it.total }.toDouble()
}
