/*
 * Provides an app-wide clock that prefers network time from TrueTime, then a device-clock offset
 * saved in SharedPreferences less than 24 hours ago, and finally the plain device clock.
 * initialize loads any saved offset, then tries the hosts on an IO coroutine, records the winning
 * source in currentTimeSource, and reports back on the main thread. now() reads that source, and
 * the Jakarta-zone helpers all format its result. initCache must run before the cache is read or
 * written, because cachedPrefs stays null until then.
 */
package com.jaltavex.marrykhamitramustika.utils

import android.content.Context
import android.content.SharedPreferences
import com.instacart.library.truetime.TrueTime
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

object NtpTimeUtils {
    private const val PREFS_NAME = "ntp_cache"
    private const val KEY_LAST_SYNC = "last_sync_timestamp"
    private const val KEY_TIME_OFFSET = "time_offset_ms"
    private const val CACHE_VALIDITY_HOURS = 24
    private const val MAX_RETRIES = 3
    private const val BASE_TIMEOUT_MS = 5000L

    private val NTP_HOSTS = listOf(
        "pool.ntp.org",
        "time.google.com",
        "time.cloudflare.com"
    )

    /**
     * Set only after a successful connection and cleared by refresh; cacheOffset does nothing
     * while it is false.
     */
    private var ntpInitialized = false
    private var cachedPrefs: SharedPreferences? = null
    /**
     * Network millis minus device millis; only the CACHED_NTP branch of now() adds it.
     */
    private var cachedOffset: Long = 0L
    internal var syncing = false
    val isSyncing: Boolean get() = syncing

    val isReady: Boolean get() = true

    fun initCache(context: Context) {
        if (cachedPrefs == null) {
            cachedPrefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
        }
    }

    enum class TimeSource {
        NTP, SYSTEM, CACHED_NTP
    }

    private var currentTimeSource: TimeSource = TimeSource.SYSTEM

    val isUsingNtp: Boolean
        get() = currentTimeSource == TimeSource.NTP || currentTimeSource == TimeSource.CACHED_NTP

    fun getTimeSource(): TimeSource = currentTimeSource

    fun initialize(context: Context, onComplete: ((Boolean, String?) -> Unit)? = null) {
        // An overlapping call is answered at once with false and starts no second sync.
        if (syncing) {
            onComplete?.invoke(false, "NTP sync already in progress")
            return
        }

        initCache(context)
        // Loading the offset here first lets trySyncWithRetry fall back to CACHED_NTP with a
        // usable offset if every host fails.
        loadCachedOffset()

        CoroutineScope(Dispatchers.IO).launch {
            syncing = true

            val success = trySyncWithRetry()

            syncing = false

            withContext(Dispatchers.Main) {
                if (success) {
                    onComplete?.invoke(true, null)
                } else {
                    // The device clock is still usable, so completion is reported as successful
                    onComplete?.invoke(true, "Using system time as fallback")
                }
            }
        }
    }
    fun refresh(context: Context, onComplete: ((Boolean, String?) -> Unit)? = null) {
        // Until a new connection succeeds, cacheOffset will not overwrite the stored offset.
        ntpInitialized = false
        initialize(context, onComplete)
    }
    /**
     * Makes up to 9 connection attempts, 3 rounds over 3 hosts, with timeouts of 5000, 10000 and
     * 20000 ms and pauses of 1 s and then 2 s between rounds. Returns true for live network time
     * or a valid cache, and false only when the device clock is the sole source.
     */
    internal suspend fun trySyncWithRetry(): Boolean {
        repeat(MAX_RETRIES) { attempt ->
            for (host in NTP_HOSTS) {
                // Timeout doubles with each attempt
                val timeout = BASE_TIMEOUT_MS * (1 shl attempt)
                if (tryConnect(host, timeout)) {
                    ntpInitialized = true
                    currentTimeSource = TimeSource.NTP
                    cacheOffset()
                    return true
                }
            }
            if (attempt < MAX_RETRIES - 1) {
                delay(1000L * (attempt + 1))
            }
        }

        val prefs = cachedPrefs
        if (prefs != null && isCacheValid(prefs)) {
            currentTimeSource = TimeSource.CACHED_NTP
            return true
        }

        currentTimeSource = TimeSource.SYSTEM
        // Zeroing the offset keeps an expired value from leaking into later reads.
        cachedOffset = 0L
        return false
    }

    private fun tryConnect(host: String, timeout: Long): Boolean {
        return try {
            // Any exception during setup counts as failure, and the loop moves on to the next
            // host.
            TrueTime.build()
                .withNtpHost(host)
                .withConnectionTimeout(timeout.toInt())
                .initialize()
            true
        } catch (_: Exception) {
            false
        }
    }

    private fun isCacheValid(prefs: SharedPreferences): Boolean {
        val lastSync = prefs.getLong(KEY_LAST_SYNC, 0)
        if (lastSync == 0L) return false
        // Integer division truncates, so an age of 23 h 59 min reads as 23 and is still valid,
        // while exactly 24 h is not. A missing timestamp of 0 is rejected first.
        val ageHours = (System.currentTimeMillis() - lastSync) / (1000 * 60 * 60)
        return ageHours < CACHE_VALIDITY_HOURS
    }

    private fun cacheOffset() {
        if (!ntpInitialized || !TrueTime.isInitialized()) return
        try {
            val system = System.currentTimeMillis()
            val ntp = TrueTime.now().time
            // If network time reads 1,000,500 and the device reads 1,000,000, the offset is 500,
            // so CACHED_NTP time runs 500 ms ahead of the device.
            cachedOffset = ntp - system
            cachedPrefs?.edit()?.apply {
                // The sync time is stored in device-clock millis, the same clock isCacheValid
                // compares against.
                putLong(KEY_LAST_SYNC, System.currentTimeMillis())
                putLong(KEY_TIME_OFFSET, cachedOffset)
                apply()
            }
        } catch (_: Exception) {}
    }

    private fun loadCachedOffset() {
        val prefs = cachedPrefs ?: return
        if (isCacheValid(prefs)) {
            cachedOffset = prefs.getLong(KEY_TIME_OFFSET, 0L)
        } else {
            cachedOffset = 0L
        }
    }

    fun now(): Date {
        return when (currentTimeSource) {
            TimeSource.NTP -> {
                try {
                    // Even with the NTP source, the device clock is used if TrueTime is not
                    // initialized or throws.
                    if (TrueTime.isInitialized()) {
                        TrueTime.now()
                    } else {
                        Date()
                    }
                } catch (_: Exception) {
                    Date()
                }
            }
            TimeSource.CACHED_NTP -> Date(System.currentTimeMillis() + cachedOffset)
            TimeSource.SYSTEM -> Date()
        }
    }
    fun getWibDate(): Date {
        val wib = Calendar.getInstance(TimeZone.getTimeZone("Asia/Jakarta"))
        // The returned Date is the same instant as now(); the calendar's zone affects only field
        // reads.
        wib.time = now()
        return wib.time
    }

    fun getFormattedWibDate(format: String = "yyyy-MM-dd"): String {
        // A new formatter on each call means no SimpleDateFormat is shared between threads.
        val sdf = SimpleDateFormat(format, Locale("id", "ID"))
        sdf.timeZone = TimeZone.getTimeZone("Asia/Jakarta")
        return sdf.format(now())
    }

    fun getFormattedWibTime(format: String = "HH:mm:ss"): String {
        val sdf = SimpleDateFormat(format, Locale("id", "ID"))
        sdf.timeZone = TimeZone.getTimeZone("Asia/Jakarta")
        return sdf.format(now())
    }

    fun getDisplayWibDate(): String {
        // The Indonesian locale gives full local day and month names, for example a weekday
        // followed by day, month and year.
        val sdf = SimpleDateFormat("EEEE, d MMMM yyyy", Locale("id", "ID"))
        sdf.timeZone = TimeZone.getTimeZone("Asia/Jakarta")
        return sdf.format(now())
    }

    fun getTimeSourceDescription(): String = when (currentTimeSource) {
        TimeSource.NTP -> "Waktu Akurat (NTP)"
        TimeSource.CACHED_NTP -> "Waktu Cache"
        TimeSource.SYSTEM -> "Waktu Perangkat"
    }
}
