package com.jaltavex.marrykhamitramustika.testing

import android.os.Looper
import com.jaltavex.marrykhamitramustika.login.UserSession
import com.jaltavex.marrykhamitramustika.stub.Store
import com.jaltavex.marrykhamitramustika.stub.StubServer
import com.jaltavex.marrykhamitramustika.stub.User
import com.jaltavex.marrykhamitramustika.updates.UpdateController
import com.jaltavex.marrykhamitramustika.utils.FeatureToggleManager
import org.junit.rules.ExternalResource
import org.robolectric.Shadows.shadowOf

/**
 * Test access to the backend stand-in (stubs/backend). One server per classloader, started lazily
 * on a free port of 127.0.0.1: Robolectric runs tests in a sandbox classloader that it reuses for
 * every test of the same configuration, so in practice one server per JVM. Nothing reads the base
 * URL while the app is created; [BackendRule] sets it before each test body, so the app's Retrofit,
 * Hilt graph and FeatureToggleManager all reach the server of the test's own classloader.
 */
object TestBackend {
    private var started: StubServer? = null

    val server: StubServer
        /**
         * The first access starts the server. Synchronized keeps two threads from starting two of
         * them.
         */
        @Synchronized get() = started ?: StubServer().start().also { started = it }
    val store: Store get() = server.store
    val baseUrl: String get() = server.baseUrl

    /** Points the app at the stand-in (system property api.base.url) and reloads its data. */
    fun prepare() {
        // This must be set before any activity or network client is built; BackendRule does it
        // before each test body.
        System.setProperty("api.base.url", server.baseUrl)
        // Reloads the data so that edits by an earlier test, such as a raised appVersion, do not
        // leak into the next one.
        server.reset()
    }

    /** Clears app singletons whose caches outlive a test: feature toggles and the update check. */
    fun clearAppCaches() {
        FeatureToggleManager.clearCache()
        // UpdateController.init runs in MarrykhaApplication.onCreate; without it there is nothing to clear.
        runCatching { UpdateController.clearCache() }
        // a check whose coroutine died with an earlier test's main looper leaves this flag set
        UpdateController::class.java.getDeclaredField("isChecking").apply { isAccessible = true }.setBoolean(UpdateController, false)
    }

    /**
     * Stores a login of the first user of [role] (Store.ROLE_OWNER, ROLE_SUPERVISOR, ROLE_KOORDINATOR,
     * ROLE_SALES) or of [username], as LoginViewModel does with login_api.php's data. Returns the user.
     */
    fun login(role: String? = null, username: String? = null): User {
        // When both arguments are given, username wins over role. first throws
        // NoSuchElementException if no user matches.
        val u = store.users.first { if (username != null) it.username == username else it.role == role }
        UserSession.saveUserLogin(
            username = u.username, area = u.area, noArea = u.noArea, password = u.password,
            noUser = u.noUser, flag = u.flag, role = u.role, accessLevel = u.accessLevel
        )
        return u
    }
}

/** Before each test: the app points at the stand-in, its store is reloaded, app caches are cleared. */
class BackendRule : ExternalResource() {
    override fun before() {
        TestBackend.prepare()
        TestBackend.clearAppCaches()
    }
}

/**
 * Idles the main looper until [condition] holds (coroutines and OkHttp run on real threads),
 * failing after [timeoutMs].
 */
fun waitUntil(timeoutMs: Long = 10_000, condition: () -> Boolean) {
    val deadline = System.currentTimeMillis() + timeoutMs
    while (true) {
        // idleFor also runs main-thread tasks posted with a delay (the fake clock moves with it)
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(10))
        if (condition()) return
        if (System.currentTimeMillis() > deadline) throw AssertionError("Condition not met within $timeoutMs ms")
        // The real sleep gives coroutine and OkHttp threads time to finish and post back. The
        // deadline is in wall-clock time, not fake time.
        Thread.sleep(10)
    }
}
