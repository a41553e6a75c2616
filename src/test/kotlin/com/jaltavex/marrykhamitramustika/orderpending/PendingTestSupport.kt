package com.jaltavex.marrykhamitramustika.orderpending

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.jaltavex.marrykhamitramustika.login.UserSession
import com.jaltavex.marrykhamitramustika.models.network.AddOrderRequest
import com.jaltavex.marrykhamitramustika.models.network.OrderItemRequest
import com.jaltavex.marrykhamitramustika.network.RetrofitInstance
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertTrue

/** Places an order of the logged-in user through the app's checkout call; lines are (noBarang, qty, price). */
fun placeOrder(noCustomer: String, vararg lines: Triple<String, Int, Double>): String {
    // Each line gets its 1-based position, with both trailing fields zero.
    val items = lines.mapIndexed { i, (no, qty, price) -> OrderItemRequest(no, qty, price, i + 1, 0.0, 0L) }
    // Uses the session's username and noUser, so the order belongs to whoever is logged in; log in
    // first.
    val request = AddOrderRequest(noCustomer, UserSession.username, UserSession.noUser, null, items)
    val r = runBlocking { RetrofitInstance.api.checkout(request) }.body()!!
    // Fails with the server's message when success is false.
    assertTrue(r.message, r.success)
    return r.noorder!!
}

/** Each row of the list, made and bound by the list's own adapter. */
fun rows(rv: RecyclerView): List<View> {
    @Suppress("UNCHECKED_CAST") val a = rv.adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>
    // Creates and binds a new view holder for every position instead of reading attached children.
    // This returns rows beyond the screen too, but they are not attached to the list.
    return (0 until a.itemCount).map { i -> a.createViewHolder(rv, a.getItemViewType(i)).also { a.bindViewHolder(it, i) }.itemView }
}
