// Stand-in for the app's backend (for tests and the start command): order area endpoints.
// To do (area helper): get_customers_api.php, get_products_api.php, get_principal_list.php, checkout_v1.2.7.php,
// get_pending_orders.php, process_otorisasi.php, get_pending_order_complete.php, get_op_tbpending.php,
// get_op_tborder.php (notes order.md §7).
// Done: none yet.
package com.jaltavex.marrykhamitramustika.stub

object OrderRoutes {
    @Suppress("UNUSED_PARAMETER")
    fun register(server: StubServer, store: Store) {
    }
}
