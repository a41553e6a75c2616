// Stand-in for the app's backend (for tests and the start command): attendance and price edits.
// Serves: absensi_api.php, get_absensi_report.php,
// export_absensi_report.php (CSV), get_sales_users.php, get_barang_buy_price.php,
// update_barang_price.php. One check-in per sales person and day.
package com.jaltavex.marrykhamitramustika.stub

import java.time.LocalTime
import java.time.format.DateTimeFormatter

object AbsensiRoutes {
    fun register(server: StubServer, store: Store) {
        server.post("absensi_api.php") { call ->
            val sales = call.param("sales")
            val posisi = call.param("posisi").orEmpty()
            val today = Store.today()
            when {
                store.userByNo(sales) == null -> mapOf("status" to "error", "message" to "Sales tidak dikenal")
                posisi.isBlank() -> mapOf("status" to "error", "message" to "Lokasi wajib diisi")
                store.attendance.any { it.sales == sales && it.tanggal == today } ->
                    mapOf("status" to "error", "message" to "Anda sudah absen hari ini")
                else -> {
                    store.attendance += Attendance(
                        id = (store.attendance.maxOfOrNull { it.id } ?: 0) + 1, sales = sales!!, tanggal = today,
                        jam = LocalTime.now(Store.clock).format(DateTimeFormatter.ofPattern("HH:mm:ss")), posisi = posisi,
                        nmposisi = call.param("nmposisi").orEmpty(), catsales = call.param("catsales").orEmpty()
                    )
                    mapOf("status" to "success", "message" to "Absensi berhasil")
                }
            }
        }

        server.post("get_absensi_report.php") { call ->
            val sales = call.param("sales") ?: return@post fail("Parameter sales wajib diisi")
            val rows = attendanceOf(store, sales, call.param("start_date"), call.param("end_date"))
            val (slice, _) = page(rows, call.int("limit"), call.int("offset"))
            ok(if (rows.isEmpty()) "Tidak ada data absensi" else "OK", "data" to slice.map {
                val ll = it.posisi.split(",").map { p -> p.trim().toDoubleOrNull() }
                linkedMapOf(
                    "id" to it.id, "tanggal" to it.tanggal, "jam" to it.jam, "posisi" to it.posisi,
                    "nmposisi" to it.nmposisi, "catsales" to it.catsales,
                    "latitude" to ll.getOrNull(0), "longitude" to ll.getOrNull(1)
                )
            })
        }

        // The same rows as the report, unpaged, as a downloadable CSV.
        server.get("export_absensi_report.php") { call ->
            val sales = call.param("sales").orEmpty()
            val rows = attendanceOf(store, sales, call.param("start_date"), call.param("end_date"))
            val csv = buildString {
                append("Tanggal,Jam,Posisi,Lokasi,Catatan\n")
                rows.forEach { r ->
                    append(listOf(r.tanggal, r.jam, r.posisi, r.nmposisi, r.catsales)
                        .joinToString(",") { "\"" + it.replace("\"", "\"\"") + "\"" }).append("\n")
                }
            }
            Reply(200, csv.toByteArray(), "text/csv; charset=utf-8",
                mapOf("Content-Disposition" to "attachment; filename=\"absensi_$sales.csv\""))
        }

        server.post("get_sales_users.php") {
            ok("OK", "data" to store.users.filter { it.role == Store.ROLE_SALES }.sortedBy { it.nama }.map {
                linkedMapOf("nomor" to it.noUser, "nama" to it.nama, "area" to (store.area(it.noArea)?.nmarea ?: it.area))
            })
        }

        server.get("get_barang_buy_price.php") { call ->
            val p = store.product(call.param("nobrg")) ?: return@get fail("Barang tidak ditemukan")
            ok("OK", "data" to linkedMapOf("noBarang" to p.noBarang, "namaBarang" to p.namaBarang, "hargaBeli" to p.hargaBeli))
        }

        // hargap/hargag/hargasg/hargae = partai, grosir, sub grosir, retail (eceran).
        server.post("update_barang_price.php") { call ->
            val p = store.product(call.param("nobrg")) ?: return@post fail("Barang tidak ditemukan")
            val prices = listOf("hargap", "hargag", "hargasg", "hargae").map { call.param(it)?.toDoubleOrNull() }
            if (prices.any { it == null || it < 0 }) return@post fail("Harga tidak valid")
            p.hargaPartai = prices[0]!!
            p.hargaGrosir = prices[1]!!
            p.hargaSubGrosir = prices[2]!!
            p.hargaRetail = prices[3]!!
            ok("Harga berhasil diupdate")
        }
    }

    /** A sales person's attendance, newest first, within the inclusive dates when given (blank = open). */
    private fun attendanceOf(store: Store, sales: String, from: String?, to: String?) = store.attendance
        .filter { it.sales == sales && (from.isNullOrBlank() || it.tanggal >= from) && (to.isNullOrBlank() || it.tanggal <= to) }
        .sortedWith(compareByDescending<Attendance> { it.tanggal }.thenByDescending { it.jam })
}
