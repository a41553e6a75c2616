package com.jaltavex.marrykhamitramustika.login

import android.content.Context
import android.content.SharedPreferences
import com.jaltavex.marrykhamitramustika.utils.TextUtils
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Global singleton untuk menyimpan data user login sesi saat ini
 */
object UserSession {
    private const val PREFS_NAME = "user_session_prefs"
    private const val KEY_USERNAME = "username"
    private const val KEY_AREA = "area"
    private const val KEY_NO_AREA = "no_area"
    private const val KEY_PASSWORD = "password"
    private const val KEY_NO_USER = "no_user"
    private const val KEY_IS_SUPERVISOR = "is_supervisor"
    private const val KEY_IS_LOGGED_IN = "is_logged_in"
    private const val KEY_LAST_LOGIN_DATE = "last_login_date"
    private const val KEY_AREA_LIST = "area_list"
    private const val KEY_ROLE = "role"
    private const val KEY_ACCESS_LEVEL = "access_level"

    /**
     * Stays null until init; persisting and clearing then do nothing on disk, while the in-memory
     * values still change.
     */
    private var prefs: SharedPreferences? = null

    var username: String? = null
        private set
    var area: String? = null
        private set
    var noArea: String? = null
        private set
    var password: String? = null
        private set
    var noUser: String? = null
        private set
    var isSupervisor: Boolean = false
        private set
    var role: String? = null
        private set
    var accessLevel: String? = null
        private set

    private var isLoggedIn: Boolean = false
    private var savedAreaList: List<String>? = null

    /**
     * Inisialisasi UserSession dengan Context untuk load data dari SharedPreferences
     * Harus dipanggil sebelum menggunakan UserSession
     */
    fun init(context: Context) {
        // The application context is used so this singleton never holds on to an Activity.
        prefs = context.applicationContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
        // Replaces every in-memory value with what is stored, so calling init again drops changes
        // that were never persisted.
        loadUserDataFromPrefs()
    }

    /**
     * Load data user dari SharedPreferences ke memory
     */
    private fun loadUserDataFromPrefs() {
        prefs?.let { sharedPrefs ->
            username = sharedPrefs.getString(KEY_USERNAME, null)
            area = sharedPrefs.getString(KEY_AREA, null)
            noArea = sharedPrefs.getString(KEY_NO_AREA, null)
            password = sharedPrefs.getString(KEY_PASSWORD, null)
            noUser = sharedPrefs.getString(KEY_NO_USER, null)
            isSupervisor = sharedPrefs.getBoolean(KEY_IS_SUPERVISOR, false)
            isLoggedIn = sharedPrefs.getBoolean(KEY_IS_LOGGED_IN, false)
            role = sharedPrefs.getString(KEY_ROLE, null)
            accessLevel = sharedPrefs.getString(KEY_ACCESS_LEVEL, null)
            
            // Load area list
            val areaListStr = sharedPrefs.getString(KEY_AREA_LIST, null)
            // The list is stored as one comma-joined string, so ["A","B"] is saved as "A,B". An
            // area name that contains a comma comes back split in two.
            savedAreaList = if (areaListStr.isNullOrEmpty()) {
                null
            } else {
                areaListStr.split(",").filter { it.isNotBlank() }
            }
        }
    }

    /**
     * Simpan data user ke SharedPreferences
     */
    fun saveUserData(
        username: String,
        area: String,
        noArea: String?,
        password: String,
        noUser: String?,
        flag: String? = null,
        role: String? = null,
        accessLevel: String? = null
    ) {
        // Clean semua data text sebelum disimpan
        val cleanedUsername = TextUtils.cleanText(username)
        val cleanedArea = TextUtils.cleanText(area)
        val cleanedNoArea = TextUtils.cleanText(noArea)
        val cleanedPassword = TextUtils.cleanText(password)
        val cleanedNoUser = TextUtils.cleanText(noUser)
        val cleanedRole = TextUtils.cleanText(role)
        val cleanedAccessLevel = TextUtils.cleanText(accessLevel)
        
        this.username = cleanedUsername
        this.area = cleanedArea
        this.noArea = cleanedNoArea
        this.password = cleanedPassword
        this.noUser = cleanedNoUser
        // Set isSupervisor berdasarkan flag
        this.isSupervisor = flag == "Y"
        this.isLoggedIn = true
        this.role = cleanedRole
        this.accessLevel = cleanedAccessLevel

        // Simpan ke SharedPreferences
        persistUserData()
    }

    /**
     * Tulis seluruh data user di memory ke SharedPreferences
     */
    private fun persistUserData() {
        prefs?.let {
            // Local date in the device time zone. isSessionValidToday compares plain strings, so
            // both places must use the same pattern.
            val today = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(Date())
            it.edit().apply {
                putString(KEY_USERNAME, this@UserSession.username)
                putString(KEY_AREA, this@UserSession.area)
                putString(KEY_NO_AREA, this@UserSession.noArea)
                putString(KEY_PASSWORD, this@UserSession.password)
                putString(KEY_NO_USER, this@UserSession.noUser)
                putBoolean(KEY_IS_SUPERVISOR, this@UserSession.isSupervisor)
                putBoolean(KEY_IS_LOGGED_IN, this@UserSession.isLoggedIn)
                putString(KEY_ROLE, this@UserSession.role)
                putString(KEY_ACCESS_LEVEL, this@UserSession.accessLevel)
                // Rewritten on every persist, so saveAreaList, setRole and setAccessLevel also
                // make the session count as valid today.
                putString(KEY_LAST_LOGIN_DATE, today)
                // Simpan area list
                putString(KEY_AREA_LIST, savedAreaList?.joinToString(","))
                // The disk write is asynchronous; the in-memory fields are already updated when
                // this returns.
                apply()
            }
        }
    }

    /**
     * Simpan data user login saat berhasil login
     */
    fun saveUserLogin(
        username: String,
        area: String,
        noArea: String?,
        password: String,
        noUser: String?,
        flag: String? = null,
        role: String? = null,
        accessLevel: String? = null
    ) {
        saveUserData(username, area, noArea, password, noUser, flag, role, accessLevel)
    }

    /**
     * Clear user data dari memory dan SharedPreferences
     */
    fun clearUserData() {
        username = null
        area = null
        noArea = null
        password = null
        noUser = null
        isSupervisor = false
        isLoggedIn = false
        savedAreaList = null
        role = null
        accessLevel = null

        // Clear dari SharedPreferences
        prefs?.edit()?.clear()?.apply()
    }

    /**
     * Cek apakah session masih valid (login di hari yang sama)
     */
    fun isSessionValidToday(): Boolean {
        // Returns false before init even if the in-memory state says logged in.
        if (!isLoggedIn || prefs == null) return false
        
        val lastLoginDateStr = prefs?.getString(KEY_LAST_LOGIN_DATE, null)
        val today = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(Date())
        
        // A missing stored date is null and never equals today.
        return lastLoginDateStr == today
    }

    /**
     * Helper function: cek apakah user sudah login
     */
    fun isUserLoggedIn(): Boolean = isLoggedIn

    /**
     * Ambil nilai yang tersimpan, atau default jika belum ada
     */
    fun getUsernameOrDefault(default: String = "Admin"): String {
        // A logged-out user reads as "Admin" unless the caller passes another default.
        return username ?: default
    }

    fun getAreaOrDefault(default: String = ""): String {
        return area ?: default
    }

    fun getNoAreaOrDefault(default: String = ""): String {
        return noArea ?: default
    }

    fun getNoUserOrDefault(default: String = ""): String {
        return noUser ?: default
    }

    // Callers read these values through getter calls as well as through the properties.
    @JvmName("usernameValue") fun getUsername(): String? = username
    /**
     * The JvmName renames keep these functions from clashing with the JVM getters the properties
     * already generate, such as getNoUser().
     */
    @JvmName("noUserValue") fun getNoUser(): String? = noUser
    @JvmName("roleValue") fun getRole(): String? = role
    @JvmName("passwordValue") fun getPassword(): String? = password

    /**
     * Simpan area list
     */
    fun saveAreaList(areaList: List<String>) {
        // Filter out empty values and remove duplicates
        savedAreaList = areaList.filter { it.isNotBlank() }.distinct()
        // Simpan ke SharedPreferences
        persistUserData()
    }

    /**
     * Ambil area list yang disimpan
     */
    fun getAreaList(): List<String> {
        return savedAreaList ?: emptyList()
    }

    /**
     * Check apakah user memiliki multiple areas
     */
    fun hasMultipleAreas(): Boolean {
        // True only with at least two distinct, non-blank areas.
        return getAreaList().size > 1
    }

    /**
     * Get count of areas
     */
    fun getAreaCount(): Int {
        return getAreaList().size
    }

    /**
     * Clear area list
     */
    fun clearAreaList() {
        savedAreaList = null
        // Update SharedPreferences
        persistUserData()
    }

    /**
     * Check apakah data user lengkap
     */
    fun isUserDataComplete(): Boolean {
        // Whitespace-only values pass this check, and role and accessLevel are not checked at all.
        return !username.isNullOrEmpty() && !area.isNullOrEmpty() && 
               !noArea.isNullOrEmpty() && !password.isNullOrEmpty() && 
               !noUser.isNullOrEmpty()
    }
    
    /**
     * Simpan role user
     */
    fun setRole(role: String?) {
        // Persists the whole state, not only the role, and also refreshes the last login date.
        this.role = TextUtils.cleanText(role)
        // Update SharedPreferences
        persistUserData()
    }
    
    /**
     * Simpan access_level user
     */
    fun setAccessLevel(accessLevel: String?) {
        this.accessLevel = TextUtils.cleanText(accessLevel)
        // Update SharedPreferences
        persistUserData()
    }
    
    /**
     * Get role user atau default
     */
    fun getRoleOrDefault(default: String = ""): String {
        return role ?: default
    }
    
    /**
     * Get access_level user atau default
     */
    fun getAccessLevelOrDefault(default: String = ""): String {
        return accessLevel ?: default
    }
}
