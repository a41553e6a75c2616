// Stand-in for the app's backend (for tests and the start command): histori area endpoints.
// To do (area helper): get_histori_order_api.php, ho2area.php, ho2list.php, histori_lastupdate.php,
// get_historibarang_barang.php, get_historibarang_pelanggan.php, get_piutang_api.php (notes histori.md §7).
// Done: none yet.
package com.jaltavex.marrykhamitramustika.stub

object HistoriRoutes {
    @Suppress("UNUSED_PARAMETER")
    fun register(server: StubServer, store: Store) {
    }
}
