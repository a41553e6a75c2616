// Stand-in for the app's backend (for tests and the start command): histori area endpoints.
// get_histori_order_api.php, ho2area.php, ho2list.php, histori_lastupdate.php,
// get_historibarang_barang.php, get_historibarang_pelanggan.php, get_piutang_api.php.
// Histories are the lines of sold (approved or printed) orders; receivables are the open invoices.
package com.jaltavex.marrykhamitramustika.stub

import java.time.LocalDate
import java.time.temporal.ChronoUnit

object HistoriRoutes {
    fun register(server: StubServer, store: Store) {
        /** One HistoriOrder row per line of [orders], newest first, then by order and line. */
        fun rows(orders: List<StoredOrder>) = orders.sortedWith(compareByDescending<StoredOrder> { it.tanggal }.thenBy { it.noorder })
            .flatMap { o ->
                o.lines.sortedBy { it.urut }.map { l ->
                    linkedMapOf(
                        "tanggal" to o.tanggal, "nmlgn" to (store.customer(o.noCustomer)?.namaPelanggan ?: o.noCustomer),
                        "nobon" to o.noorder, "urut" to l.urut, "barang" to (store.product(l.noBarang)?.namaBarang ?: l.noBarang),
                        "jumlah" to l.jumlah, "hrgsat" to l.hrgsat.toLong(), "idisc" to l.idisc, "idiscrp" to l.idiscrp,
                        "jmlharga" to l.total
                    )
                }
            }

        /** Orders within the request's dates (either bound alone also applies) and customer name (contains). */
        fun filtered(c: Call, orders: List<StoredOrder>): List<StoredOrder> {
            val from = c.param("fromDate") ?: c.param("from_date")
            val to = c.param("toDate") ?: c.param("to_date")
            val name = (c.param("customerName") ?: c.param("customer") ?: c.param("customer_name"))?.trim()?.lowercase()
            return orders.filter { o ->
                (from.isNullOrBlank() || o.tanggal >= from) && (to.isNullOrBlank() || o.tanggal <= to) &&
                    (name.isNullOrEmpty() || store.customer(o.noCustomer)?.namaPelanggan?.lowercase()?.contains(name) == true)
            }
        }

        // The logged-in user's own orders (sales = his noUser), every line, no paging.
        server.post("get_histori_order_api.php") { c ->
            val user = store.user(c.param("username")) ?: return@post fail("User not logged in", "data" to null)
            val data = rows(filtered(c, store.soldOrders().filter { it.sales == user.noUser }))
            ok("OK", "data" to data, "total_count" to data.size, "has_more" to false)
        }

        // Areas the role sees: owner all, koordinator his own, supervisor those of his koordinators.
        server.post("ho2area.php") { c ->
            val noUser = c.param("noUser")
            val areas = when (c.param("role")?.lowercase()) {
                Store.ROLE_OWNER -> store.areas.toList()
                Store.ROLE_KOORDINATOR -> store.areasOfKoord(noUser)
                Store.ROLE_SUPERVISOR -> store.areasOfSpv(noUser)
                else -> return@post fail("Role tidak memiliki akses histori area")
            }
            ok("OK", "data" to areas.map { a ->
                val koord = store.koordOf(a.noarea)
                linkedMapOf(
                    "noArea" to a.noarea, "namaArea" to a.nmarea, "koordinator" to koord?.nmkoord,
                    "supervisor" to store.supervisors.firstOrNull { it.nospv == koord?.nospv }?.nmspv, "isActive" to a.isActive
                )
            })
        }

        // Lines of every user's orders for customers of the area, paged by rows; orderNumber is exact.
        server.post("ho2list.php") { c ->
            val area = c.param("areaNumber") ?: c.param("no_area") ?: return@post fail("areaNumber wajib diisi")
            val nota = c.param("orderNumber")
            val all = rows(filtered(c, store.soldOrders().filter { store.areaOf(it) == area && (nota.isNullOrBlank() || it.noorder == nota) }))
            val (slice, pagination) = page(all, c.int("limit"), c.int("offset"))
            ok("OK", "data" to slice, "total_count" to all.size, "has_more" to pagination["has_more"])
        }

        // When the order data last changed: the newest sold order.
        server.get("histori_lastupdate.php") {
            val last = store.soldOrders().maxWithOrNull(compareBy({ it.tanggal }, { it.jam }))
            val d = (last?.tanggal ?: Store.today()).split("-")
            linkedMapOf("success" to true, "message" to "OK", "code" to 200, "data" to linkedMapOf(
                "tanggal" to "${d[2]}/${d[1]}/${d[0]}", "jam" to (last?.jam ?: Store.now().substringAfter(" ")).take(5)
            ))
        }

        // One row per sold line to the customer, newest first; hrgnetto = the line total per unit.
        server.get("get_historibarang_barang.php") { c ->
            val customer = store.customer(c.param("noCustomer")) ?: return@get fail("Customer tidak ditemukan", "data" to emptyList<Any>())
            val q = c.param("q")?.trim().orEmpty().lowercase()
            val all = store.soldOrders().filter { it.noCustomer == customer.noCustomer }
                .sortedWith(compareByDescending<StoredOrder> { it.tanggal }.thenBy { it.noorder })
                .flatMap { o -> o.lines.sortedBy { it.urut }.map { o to it } }
                .mapNotNull { (o, l) ->
                    val p = store.product(l.noBarang)
                    val name = p?.namaBarang ?: l.noBarang
                    if (q.isNotEmpty() && !name.lowercase().contains(q)) return@mapNotNull null
                    linkedMapOf(
                        "nmbrg" to name, "tanggal" to o.tanggal, "jumlah" to l.jumlah, "satuan" to (p?.satuan ?: ""),
                        "hrgsat" to l.hrgsat.toLong(), "hrgnetto" to if (l.jumlah > 0) l.total / l.jumlah else 0L
                    )
                }
            val info = "${customer.noCustomer} - ${customer.alamat}, ${customer.kota}"
            if (c.int("total_only") == 1) return@get ok("OK", "data" to emptyList<Any>(), "total_count" to all.size, "customer_info" to info)
            val (slice, pagination) = page(all, c.int("limit"), c.int("offset"))
            ok("OK", "data" to slice, "pagination" to pagination, "total_count" to all.size, "customer_info" to info)
        }

        // Customers that bought anything (sold orders), by name.
        server.get("get_historibarang_pelanggan.php") { c ->
            val q = c.param("q")?.trim().orEmpty().lowercase()
            val buyers = store.soldOrders().map { it.noCustomer }.toSet()
            val all = store.customers.filter { it.noCustomer in buyers && (q.isEmpty() || it.namaPelanggan.lowercase().contains(q)) }
                .sortedBy { it.namaPelanggan }
            if (c.int("total_only") == 1) return@get ok("OK", "data" to emptyList<Any>(), "total_count" to all.size)
            val (slice, pagination) = page(all, c.int("limit"), c.int("offset"))
            ok("OK", "data" to slice.map { linkedMapOf("noCustomer" to it.noCustomer, "namaPelanggan" to it.namaPelanggan) },
                "pagination" to pagination, "total_count" to all.size)
        }

        // Open invoices (saldo != 0) of the customer by date; umur = days since the invoice date.
        server.get("get_piutang_api.php") { c ->
            val customer = store.customer(c.param("noCustomer")) ?: return@get fail("Customer tidak ditemukan", "data" to emptyList<Any>())
            val open = store.invoices.filter { it.noCustomer == customer.noCustomer && it.saldo != 0L }.sortedBy { it.tanggal }
            val sorted = if (c.param("sort").equals("desc", ignoreCase = true)) open.reversed() else open
            val today = LocalDate.now(Store.clock)
            ok("OK", "data" to sorted.map {
                linkedMapOf(
                    "noBond" to it.noBond, "tanggal" to it.tanggal, "saldo" to it.saldo,
                    "umur" to ChronoUnit.DAYS.between(LocalDate.parse(it.tanggal), today)
                )
            }, "total_count" to sorted.size)
        }
    }
}
