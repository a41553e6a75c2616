// Stand-in for the app's backend (for tests and the start command): core endpoints.
// Serves: login_api.php, get_menu_config.php, get_omset_api.php, mysolve_reminder.php,
// mysolve_update.php, validate_user.php, feature_toggle.php (GET list, GET ?feature=, POST update).
package com.jaltavex.marrykhamitramustika.stub

object CoreRoutes {
    fun register(server: StubServer, store: Store) {
        server.post("login_api.php") { call ->
            val user = store.user(call.param("username"))
            if (user == null || user.password != call.param("password")) {
                Reply.json(401, fail("Username atau password salah"))
            } else {
                ok("Login berhasil", "data" to linkedMapOf(
                    "username" to user.username, "area" to user.area, "noArea" to user.noArea, "flag" to user.flag,
                    "noUser" to user.noUser, "role" to user.role, "accessLevel" to user.accessLevel
                ))
            }
        }

        server.post("get_menu_config.php") { call ->
            val role = call.param("role") ?: "all"
            val menus = store.menus.filter { it.roles.isEmpty() || role in it.roles }.map {
                linkedMapOf(
                    "id" to it.id, "title" to it.title, "sub_title" to it.subTitle, "icon" to it.icon,
                    "target" to it.target, "background" to it.background, "is_pinned" to false
                )
            }
            ok("Menu untuk role $role", "data" to menus)
        }

        // Today's and this month's omset (approved and printed orders) of the user's scope:
        // a sales person's own orders; the areas of a koordinator, supervisor or owner.
        server.post("get_omset_api.php") { call ->
            val user = store.user(call.param("username")) ?: return@post fail("User tidak ditemukan", "data" to null)
            val areas = store.areasOfUser(user).map { it.noarea }.toSet()
            val orders = store.soldOrders().filter {
                if (user.role == Store.ROLE_SALES) it.sales == user.noUser else store.areaOf(it) in areas
            }
            val today = Store.today()
            val month = today.substring(0, 7)
            val monthly = orders.filter { it.tanggal.startsWith(month) && it.tanggal <= today }
            if (monthly.isEmpty()) return@post fail("No omset data found for ${user.username}", "data" to null)
            ok("Data omset ditemukan", "data" to linkedMapOf(
                "id" to 1, "totharian" to monthly.filter { it.tanggal == today }.sumOf { it.total },
                "totbulanan" to monthly.sumOf { it.total }
            ))
        }

        server.get("mysolve_reminder.php") {
            val r = store.reminder
            if (r == null) ok("Tidak ada reminder") else ok("Reminder ditemukan", "data" to r)
        }

        server.post("mysolve_update.php") { call ->
            val current = call.param("current_version") ?: "0.0.0"
            val latest = store.appVersion
            val newer = compareVersions(latest.latestVersion, current) > 0
            ok(if (newer) "Versi ${latest.latestVersion} tersedia" else "Aplikasi sudah versi terbaru", "data" to latest)
        }

        // A koordinator with areas under him may open the omset screen filtered by his number.
        server.post("validate_user.php") { call ->
            val noUser = call.param("noUser")
            val user = store.userByNo(noUser)
            if (user == null) {
                linkedMapOf("status" to "error", "hasAccess" to false, "message" to "User tidak ditemukan")
            } else {
                val areas = store.areasOfKoord(noUser)
                val access = user.role == Store.ROLE_KOORDINATOR && areas.isNotEmpty()
                linkedMapOf(
                    "status" to "success", "hasAccess" to access,
                    "message" to if (access) "Akses diberikan" else "User tidak memiliki akses", "userCount" to areas.size
                )
            }
        }

        server.get("feature_toggle.php") { call ->
            val name = call.query["feature"]
            if (name == null) {
                ok("OK", "data" to store.toggles)
            } else {
                val t = store.toggle(name) ?: return@get Reply.json(404, fail("Fitur $name tidak ditemukan"))
                ok("OK", "feature_name" to t.featureName, "is_enabled" to t.isEnabled)
            }
        }

        server.post("feature_toggle.php") { call ->
            val name = call.param("feature_name")
            val enabled = call.bool("is_enabled")
            val t = store.toggle(name)
            when {
                t == null -> fail("Fitur $name tidak ditemukan")
                enabled == null -> fail("is_enabled wajib diisi")
                else -> {
                    t.isEnabled = enabled
                    t.updatedAt = Store.now()
                    ok("Fitur ${t.featureName} ${if (enabled) "diaktifkan" else "dinonaktifkan"}")
                }
            }
        }
    }

    /** Compares major.minor.patch numerically. */
    fun compareVersions(a: String, b: String): Int {
        val x = a.split(".").map { it.toIntOrNull() ?: 0 }
        val y = b.split(".").map { it.toIntOrNull() ?: 0 }
        for (i in 0 until 3) {
            val c = (x.getOrElse(i) { 0 }).compareTo(y.getOrElse(i) { 0 })
            if (c != 0) return c
        }
        return 0
    }
}
