// Stand-in for the app's backend (for tests and the start command): taking an order and stock on
// hand. get_customers_api.php, get_products_api.php, get_principal_list.php, checkout_v1.2.7.php
// (stores a pending order; PendingRoutes lists and authorises it).
package com.jaltavex.marrykhamitramustika.stub

object OrderRoutes {
    fun register(server: StubServer, store: Store) {
        // Customers of the asking user: a sales person's own, else those of the areas the user sees.
        server.get("get_customers_api.php") { c ->
            val user = store.userByNo(c.param("noUser"))
            val noArea = c.param("noArea")
            val q = c.param("q")?.trim().orEmpty().lowercase()
            val rows = store.customers.filter { cu ->
                when {
                    user?.role == Store.ROLE_SALES -> cu.sales == user.noUser
                    user != null -> store.areasOfUser(user).any { it.noarea == cu.noArea }
                    !noArea.isNullOrBlank() -> cu.noArea == noArea
                    else -> true
                }
            }.filter { cu ->
                q.isEmpty() || listOf(cu.noCustomer, cu.namaPelanggan, cu.alamat, cu.kota).any { it.lowercase().contains(q) }
            }
            if (c.int("total_only") == 1) return@get ok("OK", "data" to emptyList<Any>(), "total_count" to rows.size)
            val (slice, pagination) = page(rows, c.int("limit"), c.int("offset"))
            ok("OK", "data" to slice.map {
                linkedMapOf(
                    "id" to it.id, "noCustomer" to it.noCustomer, "namaPelanggan" to it.namaPelanggan,
                    "alamat" to it.alamat, "kota" to it.kota, "plafon" to it.plafon,
                    "tglIjinApotek" to it.tglIjinApotek, "tglIjinApoteker" to it.tglIjinApoteker, "tglIjinCDOB" to it.tglIjinCDOB
                )
            }, "pagination" to pagination, "total_count" to rows.size)
        }

        // Products with stock and the four price tiers; principal_name is the principal's nama.
        server.get("get_products_api.php") { c ->
            val q = c.param("search")?.trim().orEmpty().lowercase()
            val principalName = c.param("principal_name")
            val rows = store.products.filter { p ->
                (q.isEmpty() || p.namaBarang.lowercase().contains(q) || p.noBarang.lowercase().contains(q)) &&
                    (principalName.isNullOrBlank() || store.principal(p.principal)?.nama == principalName)
            }
            if (c.int("total_only") == 1) return@get ok("OK", "data" to emptyList<Any>(), "total_count" to rows.size)
            val (slice, pagination) = page(rows, c.int("limit"), c.int("offset"))
            ok("OK", "data" to slice.map {
                linkedMapOf(
                    "noBarang" to it.noBarang, "namaBarang" to it.namaBarang, "saldo" to it.saldo, "satuan" to it.satuan,
                    "hargaPartai" to it.hargaPartai, "hargaGrosir" to it.hargaGrosir,
                    "hargaSubGrosir" to it.hargaSubGrosir, "hargaRetail" to it.hargaRetail,
                    "ed" to it.ed, "namaMerek" to store.principal(it.principal)?.nama
                )
            }, "pagination" to pagination, "total_count" to rows.size)
        }

        server.get("get_principal_list.php") {
            ok("OK", "data" to store.principals.map { linkedMapOf("nomor" to it.nomor, "nama" to it.nama) })
        }

        // Stores the cart as a PENDING order of the placing user (sales = noUser), lines in urutan order.
        server.post("checkout_v1.2.7.php") { c ->
            val body = c.json
            val customer = store.customer(c.param("noCustomer")) ?: return@post fail("Customer tidak ditemukan")
            val user = store.userByNo(c.param("noUser")) ?: return@post fail("User tidak ditemukan")
            val items = body.getAsJsonArray("items")?.map { it.asJsonObject } ?: emptyList()
            if (items.isEmpty()) return@post fail("Tidak ada barang")
            val lines = items.map { i ->
                val p = store.product(i.get("noBarang")?.asString) ?: return@post fail("Barang ${i.get("noBarang")} tidak ditemukan")
                val qty = i.get("qty")?.asInt ?: 0
                if (qty <= 0) return@post fail("Jumlah ${p.namaBarang} tidak valid")
                OrderLine(
                    urut = i.get("urutan")?.asInt ?: 0, noBarang = p.noBarang, jumlah = qty,
                    hrgsat = i.get("harga")?.asDouble ?: 0.0, idisc = i.get("diskonPersen")?.asDouble ?: 0.0,
                    idiscrp = i.get("diskonRp")?.asLong ?: 0L
                )
            }.sortedBy { it.urut }
            val now = Store.now()
            val order = StoredOrder(
                noorder = store.nextOrderNo(), tanggal = now.substringBefore(" "), jam = now.substringAfter(" "),
                noCustomer = customer.noCustomer, sales = user.noUser, status = Store.PENDING,
                catatan = c.param("catatan").orEmpty(), lines = lines.toMutableList()
            )
            store.orders += order
            ok("Order berhasil disimpan", "noorder" to order.noorder, "total_inserted" to lines.size,
                "data" to lines.mapIndexed { idx, l ->
                    linkedMapOf("id" to idx + 1, "noorder" to order.noorder, "noBarang" to l.noBarang,
                        "quantity" to l.jumlah, "customPrice" to l.hrgsat, "urut" to l.urut)
                })
        }
    }
}
