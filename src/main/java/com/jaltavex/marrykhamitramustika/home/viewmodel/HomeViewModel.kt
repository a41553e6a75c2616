/*
 * Runs the home screen. On creation and on each resume it checks the stored session, then either
 * signals a redirect to login or loads the display name, the daily and monthly omset figures and
 * the role-based menu list. Results reach the screen only through LiveData fields, which are set
 * on the main thread or from viewModelScope coroutines. Pinned menu ids are kept per user in
 * private SharedPreferences as a JSON array and merged into every menu list the server returns.
 * allMenus holds the merged copy, which togglePin rewrites. When omset loading fails, cached
 * repository figures are shown instead of an error if both are present.
 */
package com.jaltavex.marrykhamitramustika.home.viewmodel

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.jaltavex.marrykhamitramustika.home.repository.HomeRepository
import com.jaltavex.marrykhamitramustika.login.UserSession
import com.jaltavex.marrykhamitramustika.models.HomeMenu
import com.jaltavex.marrykhamitramustika.repositories.OmsetRepository
import com.jaltavex.marrykhamitramustika.repositories.ReminderRepository
import com.jaltavex.marrykhamitramustika.repositories.ReminderResult
import com.jaltavex.marrykhamitramustika.utils.CurrencyUtils
import com.jaltavex.marrykhamitramustika.utils.FeatureToggleManager
import com.jaltavex.marrykhamitramustika.utils.ResultWrapper
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import java.util.Calendar
import javax.inject.Inject
import kotlinx.coroutines.launch

@HiltViewModel
class HomeViewModel @Inject constructor(
    private val omsetRepository: OmsetRepository,
    private val reminderRepository: ReminderRepository,
    private val homeRepository: HomeRepository,
    @ApplicationContext private val context: Context
) : ViewModel() {

    // Preferences untuk menyimpan status pin
    private val prefs by lazy {
        // Lazy, so the preferences file is opened only on the first pin read or write; the
        // application context means it does not hold a screen.
        context.getSharedPreferences("home_menu_prefs", Context.MODE_PRIVATE)
    }

    private val _uiState = MutableLiveData<OmsetUiState>()
    val uiState: LiveData<OmsetUiState> = _uiState

    private val _greeting = MutableLiveData<String>()
    val greeting: LiveData<String> = _greeting

    private val _username = MutableLiveData<String>()
    val username: LiveData<String> = _username

    private val _navigateToLogin = MutableLiveData<Boolean>()
    val navigateToLogin: LiveData<Boolean> = _navigateToLogin

    private val _isSupervisor = MutableLiveData<Boolean>()
    val isSupervisor: LiveData<Boolean> = _isSupervisor

    private val _reminderState = MutableLiveData<ReminderUiState>()
    val reminderState: LiveData<ReminderUiState> = _reminderState

    // === home menu data ===
    private val _homeMenus = MutableLiveData<List<HomeMenu>>()
    val homeMenus: LiveData<List<HomeMenu>> = _homeMenus

    private val _searchQuery = MutableLiveData("")
    val searchQuery: LiveData<String> = _searchQuery

    private val _menuError = MutableLiveData<String>()
    val menuError: LiveData<String> = _menuError

    // Simpan salinan lokal menu beserta status pin
    private val allMenus = mutableListOf<HomeMenu>()

    /**
     * checkUserSession runs first, so a stale session raises the login signal before any data
     * loads; the greeting is fixed to the hour at which the ViewModel is created.
     */
    init {
        checkUserSession()
        setupGreeting()
    }

    fun checkUserSession() {
        // A missing login and a session not valid today are each enough to send the user to login,
        // and none of the loads start then.
        if (!UserSession.isUserLoggedIn() || !UserSession.isSessionValidToday()) {
            _navigateToLogin.value = true
        } else {
            // Cache clearing comes before loadOmset, so figures cached for a previous user can't
            // be shown or used as the error fallback for this one.
            omsetRepository.clearCacheIfUserChanged()
            loadUsernameAndSupervisorStatus()
            loadOmset()
            loadHomeMenus() // Muat menu saat home ditampilkan
        }
    }

    fun onResume() {
        // Each resume repeats the full check, so omset and menus reload every time the screen
        // becomes visible again.
        checkUserSession() // re-check sesi saat fragment visible lagi
    }

    private fun loadUsernameAndSupervisorStatus() {
        val name = UserSession.getUsernameOrDefault("Admin")
        val isSpv = UserSession.isSupervisor
        _isSupervisor.value = isSpv
        // For example, supervisor "Budi" becomes "SPV Budi"; with no stored name the default
        // "Admin" is used.
        _username.value = if (isSpv) "SPV $name" else name
    }

    // ===========================
    //  HOME MENUS
    // ===========================
    fun loadHomeMenus() {
        // A null role is sent to the repository as "all".
        val userRole = UserSession.getRole() ?: "all"

        viewModelScope.launch {
            // Refresh feature toggles saat load menu
            FeatureToggleManager.refreshAllFeatures()

            when (val res = homeRepository.getHomeMenus(userRole)) {
                is ResultWrapper.Success -> {
                    // A successful response with a null list counts as empty and clears any
                    // previously shown menus.
                    val fromServer = res.value ?: emptyList()
                    allMenus.clear()
                    // Pin flags read from preferences replace whatever isPinned the server sent.
                    allMenus.addAll(applyPinnedState(fromServer))
                    _homeMenus.value = allMenus
                }
                is ResultWrapper.GenericError -> {
                    // Both error branches leave allMenus and the last published list as they were.
                    _menuError.value = res.message ?: "Gagal memuat menu"
                }
                is ResultWrapper.NetworkError -> {
                    _menuError.value = "Kesalahan jaringan saat memuat menu"
                }
            }
        }
    }

    fun onSearchQueryChanged(query: String) {
        _searchQuery.value = query
    }

    fun togglePin(menu: HomeMenu) {
        // Cek apakah fitur pin menu enabled
        if (!FeatureToggleManager.isPinMenuEnabled()) {
            return // Fitur pin menu disabled, tidak lakukan apa-apa
        }

        // The new state is flipped from the passed item's own flag, not from the copy in allMenus.
        val newPinned = !menu.isPinned
        // The whole id set is read, changed and written back on every toggle; adding a stored id
        // or removing an absent one leaves it unchanged.
        val pinnedIds = getPinnedMenuIds().toMutableSet()
        if (newPinned) pinnedIds.add(menu.id) else pinnedIds.remove(menu.id)
        savePinnedMenuIds(pinnedIds)

        // Update status di allMenus dan publish ulang
        allMenus.forEach { if (it.id == menu.id) (it as? HomeMenu)?.copy(isPinned = newPinned) }
        // Matching items are replaced by copies with the new flag, and the rebuilt list is then
        // written back into allMenus.
        val updated = allMenus.map { if (it.id == menu.id) it.copy(isPinned = newPinned) else it }
        allMenus.clear()
        allMenus.addAll(updated)
        _homeMenus.value = allMenus
    }

    private fun getPinnedMenuIds(): Set<Int> {
        // Keys are per user number, so user "12" reads "pinned_menus_12"; with no user number, all
        // pins share "pinned_menus_default".
        val userId = UserSession.getNoUser() ?: "default"
        val key = "pinned_menus_$userId"
        // A missing key gives an empty array; elements are read with getInt, so each stored
        // element must be an integer.
        val json = prefs.getString(key, "[]") ?: "[]"
        val arr = org.json.JSONArray(json)
        val set = mutableSetOf<Int>()
        for (i in 0 until arr.length()) set.add(arr.getInt(i))
        return set
    }

    private fun savePinnedMenuIds(ids: Set<Int>) {
        val userId = UserSession.getNoUser() ?: "default"
        val key = "pinned_menus_$userId"
        val arr = org.json.JSONArray()
        ids.forEach { arr.put(it) }
        prefs.edit().putString(key, arr.toString()).apply()
    }

    private fun applyPinnedState(list: List<HomeMenu>): List<HomeMenu> {
        val pin = getPinnedMenuIds()
        return list.map { it.copy(isPinned = pin.contains(it.id)) }
    }

	fun loadOmset(forceRefresh: Boolean = false) {
		// Loading is published synchronously, before the coroutine starts.
		_uiState.value = OmsetUiState.Loading
		viewModelScope.launch {
			try {
				val response = omsetRepository.getOmsetData(forceRefresh)
				val data = response.data
				when {
					response.success && data != null -> {
						val daily = data.totharian ?: 0L
						val monthly = data.totbulanan ?: 0L
						_uiState.value = OmsetUiState.Success(
							daily = CurrencyUtils.formatCurrency(daily),
							monthly = CurrencyUtils.formatCurrency(monthly),
							message = if (forceRefresh) "Data omset berhasil diperbarui" else null
						)
					}
					// A null payload whose message contains "No omset data" in any letter case
					// shows zero figures even when success is false, instead of the cache fallback
					// or an error.
					data == null && response.message.contains("No omset data", ignoreCase = true) -> {
						emitEmptyOmsetState()
					}
					response.success && data == null -> {
						emitEmptyOmsetState()
					}
					else -> handleApiError(response.message, forceRefresh)
				}
			} catch (e: Exception) {
				// Any exception from the repository goes through the same fallback as an API
				// failure, with its message appended.
				handleApiError("Terjadi kesalahan: ${e.message}", forceRefresh)
			}
		}
	}

	/**
	 * Zero figures go through the same formatter as real values and carry no message.
	 */
	private fun emitEmptyOmsetState() {
		_uiState.value = OmsetUiState.Success(
			daily = CurrencyUtils.formatCurrency(0L),
			monthly = CurrencyUtils.formatCurrency(0L),
			message = null
		)
	}

    private fun handleApiError(errorMessage: String, isManualRefresh: Boolean) {
        val cachedDaily = omsetRepository.getCachedDailyOmset()
        val cachedMonthly = omsetRepository.getCachedMonthlyOmset()

        // Both cached values must exist; if only one does, the error is shown rather than partial
        // figures.
        if (cachedDaily != null && cachedMonthly != null) {
            _uiState.value = OmsetUiState.Success(
                daily = CurrencyUtils.formatCurrency(cachedDaily),
                monthly = CurrencyUtils.formatCurrency(cachedMonthly),
                message = "Gagal memuat data baru, menggunakan data tersimpan."
            )
        } else {
            _uiState.value = OmsetUiState.Error(errorMessage)
        }
    }

    private fun setupGreeting() {
        // Ranges are inclusive: hour 11 gives the morning greeting, 12 to 15 the midday one, 16 to
        // 18 the afternoon one, and 19 through 4 the night one.
        val hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY)
        _greeting.value = when (hour) {
            in 5..11 -> "Selamat pagi! ☀️"
            in 12..15 -> "Selamat siang! 🌤️"
            in 16..18 -> "Selamat sore! 🌅"
            else -> "Selamat malam! 🌙"
        }
    }

    fun navigationToLoginHandled() {
        // Resetting to false lets an observer ignore the value after navigating; the next failed
        // check sets it to true again.
        _navigateToLogin.value = false
    }

    fun checkReminder() {
        // Neither init nor onResume calls this. Each call replaces reminderState with one of three
        // states, mapped one to one from the repository result.
        viewModelScope.launch {
            val result = reminderRepository.fetchLatestReminder()
            _reminderState.value = when (result) {
                is ReminderResult.Success -> ReminderUiState.Show(result.reminder)
                is ReminderResult.NoReminder -> ReminderUiState.None(result.reason)
                is ReminderResult.Error -> ReminderUiState.Error(result.message)
            }
        }
    }
}
