package com.jaltavex.marrykhamitramustika.home.omset

import android.app.Activity
import androidx.recyclerview.widget.RecyclerView
import com.jaltavex.marrykhamitramustika.testing.TestBackend
import com.jaltavex.marrykhamitramustika.testing.waitUntil
import com.jaltavex.marrykhamitramustika.utils.CurrencyUtils
import java.time.YearMonth

/** Waits for [count] rows in the list [id] of [activity] and returns the list. */
fun rowsOf(activity: Activity, id: Int, count: Int): RecyclerView {
    val list = activity.findViewById<RecyclerView>(id)
    // Lists fill asynchronously. A null adapter counts as not ready yet.
    waitUntil { list.adapter?.itemCount == count }
    return list
}

/**
 * Expectations use the app's own formatter, so they never depend on the separator rules, e.g. "Rp
 * 1.500.000".
 */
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
