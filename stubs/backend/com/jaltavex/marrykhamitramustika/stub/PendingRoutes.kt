// Stand-in for the app's backend (for tests and the start command): open orders and their
// authorisation. Done: get_pending_orders.php, get_pending_order_complete.php, get_op_tbpending.php,
// get_op_tborder.php, process_otorisasi.php. Orders are Store.orders told apart by status.
package com.jaltavex.marrykhamitramustika.stub

import com.google.gson.JsonParser

object PendingRoutes {
    fun register(server: StubServer, store: Store) {
        fun header(o: StoredOrder) = linkedMapOf<String, Any?>(
            "noorder" to o.noorder, "tanggal" to "${o.tanggal} ${o.jam}",
            "nmlgn" to (store.customer(o.noCustomer)?.namaPelanggan ?: o.noCustomer),
            "sales" to (store.userByNo(o.sales)?.nama ?: o.sales),
            "itemsCount" to o.lines.size, "totalAmountValue" to o.total.toDouble()
        )

        fun lines(o: StoredOrder?) = o?.lines?.sortedBy { it.urut }?.map {
            val p = store.product(it.noBarang)
            linkedMapOf("nobrg" to it.noBarang, "nama_barang" to (p?.namaBarang ?: it.noBarang),
                "jumlah" to it.jumlah.toDouble(), "hrgsat" to it.hrgsat, "stok_barang" to (p?.saldo ?: 0).toDouble())
        }

        // Every salesman's orders waiting for authorisation, oldest first.
        server.get("get_pending_orders.php") {
            val data = store.orders.filter { it.status == Store.PENDING }.sortedBy { "${it.tanggal} ${it.jam}" }.map { o ->
                header(o).apply {
                    put("id", store.orders.indexOf(o) + 1)
                    put("itemNames", o.lines.joinToString(", ") { store.product(it.noBarang)?.namaBarang ?: it.noBarang })
                }
            }
            linkedMapOf("status" to true, "data" to data)
        }

        // One salesman's (sales_id = noUser) orders waiting for authorisation or for printing, newest first.
        server.get("get_pending_order_complete.php") { call ->
            val salesId = call.param("sales_id").orEmpty()
            val data = store.orders.filter { it.sales == salesId && (it.status == Store.PENDING || it.status == Store.APPROVED) }
                .sortedByDescending { "${it.tanggal} ${it.jam}" }
                .map { o -> linkedMapOf<String, Any?>("status" to o.status).apply { putAll(header(o)) } }
            linkedMapOf("status" to true, "message" to "${data.size} order ditemukan", "data" to data)
        }

        // Lines of a pending order (tbpending) or of an authorised one (tborder).
        server.get("get_op_tbpending.php") { call ->
            val o = store.order(call.param("noorder"))?.takeIf { it.status == Store.PENDING }
                ?: return@get fail("Order tidak ditemukan di order pending")
            ok("Detail order ditemukan", "data" to lines(o))
        }
        server.get("get_op_tborder.php") { call ->
            val o = store.order(call.param("noorder"))?.takeIf { it.status != Store.PENDING }
                ?: return@get fail("Order tidak ditemukan")
            ok("Detail order ditemukan", "data" to lines(o))
        }

        // action=approve moves pending orders to the orders ("Belum Cetak"); reject drops them.
        server.post("process_otorisasi.php") { call ->
            val action = call.param("action")
            val ids = runCatching { JsonParser.parseString(call.param("order_ids")).asJsonArray.map { it.asString } }.getOrNull()
            val found = ids.orEmpty().mapNotNull { store.order(it)?.takeIf { o -> o.status == Store.PENDING } }
            when {
                action != "approve" && action != "reject" -> linkedMapOf("status" to false, "message" to "Aksi tidak dikenal: $action")
                found.isEmpty() -> linkedMapOf("status" to false, "message" to "Tidak ada order pending yang diproses")
                action == "approve" -> {
                    found.forEach { it.status = Store.APPROVED }
                    linkedMapOf("status" to true, "message" to "${found.size} order berhasil disetujui")
                }
                else -> {
                    store.orders.removeAll(found)
                    linkedMapOf("status" to true, "message" to "${found.size} order ditolak")
                }
            }
        }
    }
}
