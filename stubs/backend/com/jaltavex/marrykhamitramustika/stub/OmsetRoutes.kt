// Stand-in for the app's backend (for tests and the start command): omset area endpoints.
// Serves: get_omset_area_v2.php, get_omset_area_clean.php, get_omset_koord_clean.php, get_omset_koord_all.php,
// get_omset_spv.php, get_omset_spv_all.php, get_omset_principal.php, get_omset_principal_report.php,
// omset_lastupdate.php, get_call_efektif.php, get_call_efektif_details.php.
// Omset = approved and printed orders of an area's customers; target = the area's monthlyTarget for each
// month from its first sale up to now (a principal's share of it by targetShare); rows with neither are
// left out. Omset months are 0-based, Call Efektif months 1-based.
package com.jaltavex.marrykhamitramustika.stub

import java.time.YearMonth

object OmsetRoutes {
    /** An inclusive month range; from/to months 0-based as the app sends them. */
    private class Period(fromMonth: Int, fromYear: Int, toMonth: Int, toYear: Int) {
        val from: YearMonth = YearMonth.of(fromYear, fromMonth + 1)
        val to: YearMonth = YearMonth.of(toYear, toMonth + 1)
        fun has(tanggal: String) = YearMonth.parse(tanggal.take(7)).let { it >= from && it <= to }
        /** The months of the range that lie between [start] and the current month. */
        fun monthsFrom(start: YearMonth): Int {
            val a = maxOf(from, start)
            val b = minOf(to, YearMonth.now(Store.clock))
            return if (b < a) 0 else (b.year * 12 + b.monthValue) - (a.year * 12 + a.monthValue) + 1
        }
    }

    private fun period(call: Call, m1: String, y1: String, m2: String, y2: String): Period {
        val now = YearMonth.now(Store.clock)
        return Period(
            call.int(m1) ?: (now.monthValue - 1), call.int(y1) ?: now.year,
            call.int(m2) ?: (now.monthValue - 1), call.int(y2) ?: now.year
        )
    }

    private fun pct(achieved: Double, target: Double) = if (target > 0) achieved * 100 / target else 0.0

    fun register(server: StubServer, store: Store) {
        fun sold(areas: Collection<Area>, p: Period): List<StoredOrder> {
            val ids = areas.map { it.noarea }.toSet()
            return store.soldOrders().filter { store.areaOf(it) in ids && p.has(it.tanggal) }
        }
        fun achieved(areas: Collection<Area>, p: Period) = sold(areas, p).sumOf { it.total }.toDouble()
        fun firstSale(area: Area) = store.soldOrders().filter { store.areaOf(it) == area.noarea }
            .minOfOrNull { YearMonth.parse(it.tanggal.take(7)) }
        fun target(areas: Collection<Area>, p: Period) =
            areas.sumOf { a -> firstSale(a)?.let { a.monthlyTarget * p.monthsFrom(it) } ?: 0L }.toDouble()
        fun row(vararg key: Pair<String, String>, areas: Collection<Area>, p: Period): Map<String, Any?>? {
            val t = target(areas, p)
            val a = achieved(areas, p)
            if (t <= 0 && a <= 0) return null
            return linkedMapOf<String, Any?>(*key, "total_target" to t, "total_achieved" to a, "percentage" to pct(a, t))
        }
        fun areaRows(areas: List<Area>, p: Period) =
            areas.mapNotNull { row("noarea" to it.noarea, "nmarea" to it.nmarea, areas = listOf(it), p = p) }
        fun omsetPeriod(call: Call) = period(call, "fromMonth", "fromYear", "toMonth", "toYear")

        // Principal rows of a set of areas: sales of each principal's products, target by share.
        fun principalRows(areas: List<Area>, p: Period): List<Map<String, Any?>> {
            val lines = sold(areas, p).flatMap { it.lines }
            return store.principals.map { pr ->
                val a = lines.filter { store.product(it.noBarang)?.principal == pr.nomor }.sumOf { it.total }.toDouble()
                val t = target(areas, p) * pr.targetShare
                linkedMapOf<String, Any?>("nmmerek" to pr.nama, "jumlahP" to a, "jumlahT" to t, "pcn" to pct(a, t).toInt())
            }.filter { (it["jumlahP"] as Double) > 0 || (it["jumlahT"] as Double) > 0 }
        }

        server.post("get_omset_area_v2.php") { call ->
            val value = call.param("filterValue")
            val areas = when (call.param("filterType")) {
                "none" -> store.areas.toList()
                "nokoord" -> value?.let { store.areasOfKoord(it) }
                "nospv" -> value?.let { store.areasOfSpv(it) }
                else -> return@post fail("filterType tidak valid", "data" to null)
            } ?: return@post fail("filterValue is required", "data" to null)
            ok("Data omset area", "data" to areaRows(areas, omsetPeriod(call)))
        }

        server.post("get_omset_area_clean.php") { call ->
            val user = store.userByNo(call.param("noUser")) ?: return@post fail("User tidak ditemukan", "data" to null)
            ok("Data omset area", "data" to areaRows(store.areasOfUser(user), omsetPeriod(call)))
        }

        server.post("get_omset_koord_clean.php") { call ->
            val p = omsetPeriod(call)
            val rows = store.koordsOfSpv(call.param("noUser")).mapNotNull {
                row("nokoord" to it.nokoord, "nmkoord" to it.nmkoord, areas = store.areasOfKoord(it.nokoord), p = p)
            }
            ok("Data omset koordinator", "data" to rows)
        }

        server.post("get_omset_koord_all.php") { call ->
            val nospv = call.param("nospv")
            val areas = if (nospv == null) store.areas.toList() else store.areasOfSpv(nospv)
            ok("Data omset semua area", "data" to listOfNotNull(row("nokoord" to "ALL", "nmkoord" to "All Area", areas = areas, p = omsetPeriod(call))))
        }

        server.post("get_omset_spv.php") { call ->
            val p = omsetPeriod(call)
            val rows = store.supervisors.mapNotNull {
                row("nospv" to it.nospv, "nmspv" to it.nmspv, areas = store.areasOfSpv(it.nospv), p = p)
            }
            ok("Data omset supervisor", "data" to rows)
        }

        server.post("get_omset_spv_all.php") { call ->
            ok("Data omset semua area", "data" to listOfNotNull(row("nospv" to "ALL", "nmspv" to "All Area", areas = store.areas.toList(), p = omsetPeriod(call))))
        }

        server.post("get_omset_principal.php") { call ->
            val areas = store.areas.filter { it.nmarea == call.param("nmarea") }
            ok("Data omset principal", "data" to principalRows(areas, period(call, "d", "m", "d2", "m2")))
        }

        // noType SM: every area; SPV / KOORD: the areas under noUser; USER: the area numbered noUser.
        server.post("get_omset_principal_report.php") { call ->
            val no = call.param("noUser")
            val areas = when (call.param("noType")) {
                "SM" -> store.areas.toList()
                "SPV" -> store.areasOfSpv(no)
                "KOORD" -> store.areasOfKoord(no)
                "USER" -> store.areas.filter { it.noarea == no }
                else -> return@post fail("noType tidak valid", "data" to null)
            }
            ok("Data omset principal", "data" to principalRows(areas, period(call, "d", "m", "d2", "m2")))
        }

        // The newest sold order stands for the last import of the sales data.
        server.get("omset_lastupdate.php") {
            val last = store.soldOrders().maxWithOrNull(compareBy({ it.tanggal }, { it.jam }))
            if (last == null) ok("Belum ada data", "data" to null, "code" to 200)
            else ok("Last update", "data" to linkedMapOf("tanggal" to last.tanggal, "jam" to last.jam), "code" to 200)
        }

        // Customers of an area with a sold order in the month (1-based), each with whether it ordered before.
        fun callsOf(noarea: String, month: Int, year: Int): List<Pair<Customer, Boolean>> {
            val ym = YearMonth.of(year, month)
            val orders = store.soldOrders()
            return store.customers.filter { it.noArea == noarea }.mapNotNull { c ->
                val own = orders.filter { it.noCustomer == c.noCustomer }
                if (own.none { YearMonth.parse(it.tanggal.take(7)) == ym }) null
                else c to own.any { YearMonth.parse(it.tanggal.take(7)) < ym }
            }
        }

        // exist = the area's customers; jumlah = exist * callTargetPcn %; jmlcall = re-orders (ordered
        // before the month too), jmlnew = first orders; jmlpcn = (jmlcall + jmlnew) / jumlah * 100.
        server.post("get_call_efektif.php") { call ->
            val month = call.int("month") ?: return@post fail("month wajib", "data" to emptyList<Any>())
            val year = call.int("year") ?: return@post fail("year wajib", "data" to emptyList<Any>())
            if (month !in 1..12) return@post fail("month tidak valid", "data" to emptyList<Any>())
            val noarea = call.param("noarea") ?: ""
            val role = call.param("role")
            val areas = when {
                noarea == "ALL" -> store.areas.toList()
                role == Store.ROLE_SUPERVISOR || role == Store.ROLE_KOORDINATOR -> store.areasOfUser(store.userByNo(call.param("no_user")))
                else -> store.areas.filter { it.noarea == noarea }
            }
            val rows = areas.map { a ->
                val exist = store.customers.count { it.noArea == a.noarea }
                val jumlah = Math.round(exist * a.callTargetPcn / 100).toInt()
                val calls = callsOf(a.noarea, month, year)
                val reorder = calls.count { it.second }
                val new = calls.size - reorder
                linkedMapOf(
                    "noarea" to a.noarea, "nmarea" to a.nmarea, "exist" to exist, "pcn" to a.callTargetPcn,
                    "jumlah" to jumlah, "jmlcall" to reorder, "jmlnew" to new, "jmlpcn" to pct(calls.size.toDouble(), jumlah.toDouble())
                )
            }
            ok("Data call efektif", "data" to rows)
        }

        server.post("get_call_efektif_details.php") { call ->
            val month = call.int("month") ?: 0
            val year = call.int("year") ?: 0
            if (month !in 1..12 || year <= 0) return@post fail("Periode tidak valid", "data" to emptyList<Any>())
            val rows = callsOf(call.param("noarea") ?: "", month, year).map { (c, _) ->
                linkedMapOf("noCustomer" to c.noCustomer, "namaPelanggan" to c.namaPelanggan)
            }
            ok("Data pelanggan call efektif", "data" to rows)
        }
    }
}
