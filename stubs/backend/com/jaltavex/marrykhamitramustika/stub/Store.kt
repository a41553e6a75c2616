// Stand-in for the app's backend (for tests and the start command): the in-memory store, loaded
// from the one data file stubs/backend-data.json (or the file named by system property stub.data).
// Dates in the file are given as daysAgo (relative to today); repetitive rows come from the
// *Series entries, expanded here in a fixed order, so every load gives the same world.
package com.jaltavex.marrykhamitramustika.stub

import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName
import java.io.File
import java.time.Clock
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.ZoneId
import java.time.format.DateTimeFormatter

data class User(
    val username: String = "", val password: String = "", val noUser: String = "", val nama: String = "",
    val role: String = "", val area: String = "", val noArea: String = "", val flag: String = "N",
    val accessLevel: String = ""
)

data class Supervisor(val nospv: String = "", val nmspv: String = "")
data class Koordinator(val nokoord: String = "", val nmkoord: String = "", val nospv: String = "")

/** callTargetPcn: the area's Call Efektif target in % of its existing customers. */
data class Area(
    val noarea: String = "", val nmarea: String = "", val nokoord: String = "",
    val isActive: Boolean = true, val callTargetPcn: Double = 0.0, val monthlyTarget: Long = 0
)

/** sales = the noUser of the sales person who serves the customer. */
data class Customer(
    var id: Int = 0, var noCustomer: String = "", var namaPelanggan: String = "", var alamat: String = "",
    var kota: String = "", var noArea: String = "", var sales: String = "", var plafon: Long? = null,
    var tglIjinApotek: String? = null, var tglIjinApoteker: String? = null, var tglIjinCDOB: String? = null
)

data class Principal(val nomor: String = "", val nama: String = "", val targetShare: Double = 0.0)

/** principal = Principal.nomor; the four tiers and the buy price are mutable (edit harga). */
data class Product(
    val noBarang: String = "", val namaBarang: String = "", val principal: String = "", val satuan: String = "",
    var saldo: Int = 0, var hargaBeli: Double = 0.0, var hargaPartai: Double = 0.0,
    var hargaGrosir: Double = 0.0, var hargaSubGrosir: Double = 0.0, var hargaRetail: Double = 0.0,
    var ed: String? = null
)

data class OrderLine(
    var urut: Int = 0, var noBarang: String = "", var jumlah: Int = 0, var hrgsat: Double = 0.0,
    var idisc: Double = 0.0, var idiscrp: Long = 0
) {
    /** jumlah*hrgsat - idiscrp, whole Rupiah. */
    val total: Long get() = (jumlah * hrgsat).toLong() - idiscrp
}

/** status: one of Store.PENDING, Store.APPROVED, Store.PRINTED; sales = the placing user's noUser. */
data class StoredOrder(
    var noorder: String = "", var daysAgo: Int = 0, var tanggal: String = "", var jam: String = "",
    var noCustomer: String = "", var sales: String = "", var status: String = Store.PRINTED,
    var catatan: String = "", var lines: MutableList<OrderLine> = mutableListOf()
) {
    val total: Long get() = lines.sumOf { it.total }
}

data class Invoice(
    var noBond: String = "", var noCustomer: String = "", var daysAgo: Int = 0, var tanggal: String = "",
    var saldo: Long = 0
)

data class Attendance(
    var id: Int = 0, var sales: String = "", var daysAgo: Int = 0, var tanggal: String = "", var jam: String = "",
    var posisi: String = "", var nmposisi: String = "", var catsales: String = ""
)

data class Toggle(
    @SerializedName("feature_name") val featureName: String = "",
    @SerializedName("is_enabled") var isEnabled: Boolean = false,
    @SerializedName("description") val description: String? = null,
    @SerializedName("created_at") var createdAt: String? = null,
    @SerializedName("updated_at") var updatedAt: String? = null
)

/** roles: the roles that see the entry; empty = every role. */
data class Menu(
    val id: Int = 0, val title: String = "", @SerializedName("sub_title") val subTitle: String? = null,
    val icon: String = "", val target: String = "", val background: String = "primary",
    val roles: List<String> = emptyList()
)

data class Reminder(
    val title: String = "", val message: String = "", @SerializedName("alert_type") val alertType: String = "info"
)

data class AppVersion(
    @SerializedName("latest_version") val latestVersion: String = "",
    @SerializedName("download_url") val downloadUrl: String = "",
    @SerializedName("release_notes") val releaseNotes: String? = null,
    @SerializedName("mandatory") val mandatory: Boolean = true,
    @SerializedName("file_size") val fileSize: String = ""
)

private data class CustomerSeries(
    val prefix: String = "C", val from: Int = 1, val to: Int = 0, val name: String = "", val noArea: String = "",
    val sales: String = "", val kota: String = "", val plafon: Long? = null, val licenceUntil: String = ""
)

/** Products from..to of one principal, named "name i"; partai rises by 100 a product, the other tiers follow it. */
private data class ProductSeries(
    val prefix: String = "G", val from: Int = 1, val to: Int = 0, val name: String = "", val principal: String = "",
    val satuan: String = "", val saldo: Int = 0, val hargaPartai: Double = 0.0
)

/** count orders of one sales person, one every everyDays days from today back, 2 or 3 lines each. */
private data class OrderSeries(
    val sales: String = "", val count: Int = 0, val everyDays: Int = 1, val status: String = Store.PRINTED
)

private data class AttendanceSeries(
    val sales: String = "", val days: Int = 0, val posisi: String = "", val nmposisi: String = "",
    val catsales: String = ""
)

private data class DataFile(
    val users: List<User> = emptyList(),
    val supervisors: List<Supervisor> = emptyList(),
    val koordinators: List<Koordinator> = emptyList(),
    val areas: List<Area> = emptyList(),
    val customers: List<Customer> = emptyList(),
    val customerSeries: List<CustomerSeries> = emptyList(),
    val principals: List<Principal> = emptyList(),
    val products: List<Product> = emptyList(),
    val productSeries: List<ProductSeries> = emptyList(),
    val orders: List<StoredOrder> = emptyList(),
    val orderSeries: List<OrderSeries> = emptyList(),
    val invoices: List<Invoice> = emptyList(),
    val attendance: List<Attendance> = emptyList(),
    val attendanceSeries: List<AttendanceSeries> = emptyList(),
    val toggles: List<Toggle> = emptyList(),
    val menus: List<Menu> = emptyList(),
    val reminder: Reminder? = null,
    val appVersion: AppVersion = AppVersion()
)

class Store(private val dataFile: File = locateDataFile()) {
    var users = mutableListOf<User>()
    var supervisors = mutableListOf<Supervisor>()
    var koordinators = mutableListOf<Koordinator>()
    var areas = mutableListOf<Area>()
    var customers = mutableListOf<Customer>()
    var principals = mutableListOf<Principal>()
    var products = mutableListOf<Product>()
    /** Pending, approved and printed orders alike, told apart by status. */
    var orders = mutableListOf<StoredOrder>()
    var invoices = mutableListOf<Invoice>()
    var attendance = mutableListOf<Attendance>()
    var toggles = mutableListOf<Toggle>()
    var menus = mutableListOf<Menu>()
    var reminder: Reminder? = null
    var appVersion = AppVersion()
    /** The parsed data file, for sections this class does not model: raw("name"). */
    private var rawData = JsonObject()

    init { reset() }

    @Synchronized
    fun reset() {
        val text = dataFile.readText()
        rawData = Gson().fromJson(text, JsonObject::class.java)
        val d = Gson().fromJson(text, DataFile::class.java)
        users = d.users.toMutableList()
        supervisors = d.supervisors.toMutableList()
        koordinators = d.koordinators.toMutableList()
        areas = d.areas.toMutableList()
        principals = d.principals.toMutableList()
        products = d.products.toMutableList()
        toggles = d.toggles.toMutableList()
        menus = d.menus.toMutableList()
        reminder = d.reminder
        appVersion = d.appVersion
        customers = d.customers.toMutableList()
        for (s in d.customerSeries) for (i in s.from..s.to) {
            customers += Customer(
                noCustomer = s.prefix + "%03d".format(i), namaPelanggan = "${s.name} $i",
                alamat = "Jl. Melati No. $i", kota = s.kota, noArea = s.noArea, sales = s.sales, plafon = s.plafon,
                tglIjinApotek = s.licenceUntil, tglIjinApoteker = s.licenceUntil, tglIjinCDOB = s.licenceUntil
            )
        }
        customers.forEachIndexed { i, c -> if (c.id == 0) c.id = i + 1 }
        orders = d.orders.toMutableList()
        var seq = 0
        val priced = products.filter { it.hargaPartai > 0 }
        for (s in d.orderSeries) {
            val own = customers.filter { it.sales == s.sales && it.plafon != null }
            if (own.isEmpty()) continue
            for (k in 0 until s.count) {
                val o = StoredOrder(
                    noorder = "SO%05d".format(++seq), daysAgo = k * s.everyDays, jam = "09:%02d:00".format(k % 60),
                    noCustomer = own[k % own.size].noCustomer, sales = s.sales, status = s.status
                )
                for (j in 0 until 2 + k % 2) {
                    val p = priced[(k + j) % priced.size]
                    val line = OrderLine(urut = j + 1, noBarang = p.noBarang, jumlah = 5 * (1 + (k + j) % 5), hrgsat = p.hargaGrosir)
                    if (j == 0 && k % 3 == 0) {
                        line.idisc = 5.0
                        line.idiscrp = (line.jumlah * line.hrgsat * 5 / 100).toLong()
                    }
                    o.lines += line
                }
                orders += o
            }
        }
        // After the order series, so those orders draw on the listed products only.
        for (s in d.productSeries) for (i in s.from..s.to) {
            val h = s.hargaPartai + 100 * i
            products += Product(
                noBarang = s.prefix + "%03d".format(i), namaBarang = "${s.name} $i", principal = s.principal,
                satuan = s.satuan, saldo = s.saldo, hargaBeli = h * 0.8, hargaPartai = h, hargaGrosir = h * 1.05,
                hargaSubGrosir = h * 1.1, hargaRetail = h * 1.2, ed = "2027-12-31"
            )
        }
        invoices = d.invoices.toMutableList()
        attendance = d.attendance.toMutableList()
        for (s in d.attendanceSeries) for (day in 1..s.days) {
            attendance += Attendance(
                sales = s.sales, daysAgo = day, jam = "07:%02d:%02d".format(45 + day % 15, day % 60),
                posisi = s.posisi, nmposisi = s.nmposisi, catsales = s.catsales
            )
        }
        attendance.forEachIndexed { i, a -> if (a.id == 0) a.id = i + 1 }
        val today = LocalDate.now(clock)
        orders.forEach { if (it.tanggal.isBlank()) it.tanggal = today.minusDays(it.daysAgo.toLong()).toString() }
        orders.forEach { if (it.jam.isBlank()) it.jam = "10:00:00" }
        invoices.forEach { if (it.tanggal.isBlank()) it.tanggal = today.minusDays(it.daysAgo.toLong()).toString() }
        attendance.forEach { if (it.tanggal.isBlank()) it.tanggal = today.minusDays(it.daysAgo.toLong()).toString() }
    }

    /** A section of the data file that has no field here (null if absent). */
    fun raw(key: String): JsonElement? = rawData.get(key)

    // Lookups and the hierarchy (area -> koordinator -> supervisor).
    fun user(username: String?) = users.firstOrNull { it.username.equals(username, ignoreCase = true) }
    fun userByNo(noUser: String?) = users.firstOrNull { it.noUser == noUser }
    fun customer(noCustomer: String?) = customers.firstOrNull { it.noCustomer == noCustomer }
    fun product(noBarang: String?) = products.firstOrNull { it.noBarang == noBarang }
    fun principal(nomor: String?) = principals.firstOrNull { it.nomor == nomor }
    fun area(noarea: String?) = areas.firstOrNull { it.noarea == noarea }
    fun order(noorder: String?) = orders.firstOrNull { it.noorder == noorder }
    fun toggle(name: String?) = toggles.firstOrNull { it.featureName == name }
    fun areaOf(order: StoredOrder): String = customer(order.noCustomer)?.noArea ?: ""
    fun koordOf(noarea: String?) = koordinators.firstOrNull { it.nokoord == area(noarea)?.nokoord }
    fun areasOfKoord(nokoord: String?) = areas.filter { it.nokoord == nokoord }
    fun areasOfSpv(nospv: String?) =
        areas.filter { a -> koordinators.any { it.nokoord == a.nokoord && it.nospv == nospv } }
    fun koordsOfSpv(nospv: String?) = koordinators.filter { it.nospv == nospv }

    /** The areas a user sees: owner all, supervisor/koordinator their subtree, others their own area. */
    fun areasOfUser(user: User?): List<Area> = when (user?.role) {
        null -> emptyList()
        ROLE_OWNER -> areas.toList()
        ROLE_SUPERVISOR -> areasOfSpv(user.noUser)
        ROLE_KOORDINATOR -> areasOfKoord(user.noUser)
        else -> areas.filter { it.noarea == user.noArea }
    }

    /** Orders that count as sales (omset, histories): approved or printed, not pending. */
    fun soldOrders() = orders.filter { it.status != PENDING }

    fun nextOrderNo(): String {
        val max = orders.filter { it.noorder.startsWith("OP") }.mapNotNull { it.noorder.drop(2).toIntOrNull() }.maxOrNull() ?: 0
        return "OP%05d".format(max + 1)
    }

    companion object {
        const val ROLE_OWNER = "owner"
        const val ROLE_SUPERVISOR = "supervisor"
        const val ROLE_KOORDINATOR = "koordinator"
        const val ROLE_SALES = "sales"
        const val PENDING = "Menunggu Otorisasi"
        const val APPROVED = "Belum Cetak"
        const val PRINTED = "Sudah Cetak"

        /** The stand-in's one clock: the backend keeps Western Indonesian Time (WIB), as the app shows. */
        val clock: Clock = Clock.system(ZoneId.of("Asia/Jakarta"))

        fun today(): String = LocalDate.now(clock).toString()
        fun now(): String = LocalDateTime.now(clock).format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"))

        fun locateDataFile(): File {
            System.getProperty("stub.data")?.let { return File(it) }
            var dir: File? = File("").absoluteFile
            while (dir != null) {
                val f = File(dir, "stubs/backend-data.json")
                if (f.isFile) return f
                dir = dir.parentFile
            }
            error("stubs/backend-data.json not found (set -Dstub.data=PATH)")
        }
    }
}
