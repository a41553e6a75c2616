// Stand-in for the app's backend (for tests and the start command): absensi area endpoints.
// To do (area helper): absensi_api.php, get_absensi_report.php, export_absensi_report.php (CSV),
// get_sales_users.php, get_barang_buy_price.php, update_barang_price.php (notes absensi.md §7).
// Done: none yet.
package com.jaltavex.marrykhamitramustika.stub

object AbsensiRoutes {
    @Suppress("UNUSED_PARAMETER")
    fun register(server: StubServer, store: Store) {
    }
}
