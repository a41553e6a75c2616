package com.jaltavex.marrykhamitramustika.home

import android.content.Intent
import android.os.Bundle
import android.util.Log
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.jaltavex.marrykhamitramustika.R
import com.jaltavex.marrykhamitramustika.callefektif.CallEfektifActivity
import com.jaltavex.marrykhamitramustika.databinding.ActivityHomeBinding
import com.jaltavex.marrykhamitramustika.historiorder2.HO2AreaActivity
import com.jaltavex.marrykhamitramustika.home.omset.OmsetActivity
import com.jaltavex.marrykhamitramustika.home.omsetkoord.OmsetKoordActivity
import com.jaltavex.marrykhamitramustika.home.omsetspv.OmsetSpvActivity
import com.jaltavex.marrykhamitramustika.home.viewmodel.HomeViewModel
import com.jaltavex.marrykhamitramustika.home.viewmodel.OmsetUiState
import com.jaltavex.marrykhamitramustika.home.viewmodel.ReminderUiState
import com.jaltavex.marrykhamitramustika.login.LoginActivity
import com.jaltavex.marrykhamitramustika.login.UserSession
import com.jaltavex.marrykhamitramustika.models.HomeMenu
import com.jaltavex.marrykhamitramustika.models.ReminderData
import com.jaltavex.marrykhamitramustika.repositories.UserAccessRepository
import com.jaltavex.marrykhamitramustika.settings.SettingsActivity
import com.jaltavex.marrykhamitramustika.updates.ForceUpdateActivity
import com.jaltavex.marrykhamitramustika.updates.UpdateCheckResult
import com.jaltavex.marrykhamitramustika.updates.UpdateController
import com.jaltavex.marrykhamitramustika.utils.CustomAlertDialog
import com.jaltavex.marrykhamitramustika.utils.CustomLoadingDialog
import com.jaltavex.marrykhamitramustika.utils.FeatureToggleManager
import com.jaltavex.marrykhamitramustika.utils.ResultWrapper
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

@AndroidEntryPoint(AppCompatActivity::class)
class HomeActivity : Hilt_HomeActivity() {

    private lateinit var binding: ActivityHomeBinding
    private val viewModel: HomeViewModel by viewModels()
    private lateinit var menuAdapter: HomeMenuAdapter
    /**
     * Loading dialog for async access validation operations
     * Used for the Omset access check
     */
    private lateinit var loadingDialog: CustomLoadingDialog
    
    /**
     * Repository for user access validation
     * Used for validating untuk role non-super/non-owner
     */
    private val userAccessRepository = UserAccessRepository()
    /**
     * Kept so onDestroy can dismiss a reminder that is still showing.
     */
    private var reminderDialog: CustomAlertDialog? = null
    private var hasShownReminder = false
    private var currentSearchQuery: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Enforce light mode app-wide
        androidx.appcompat.app.AppCompatDelegate.setDefaultNightMode(androidx.appcompat.app.AppCompatDelegate.MODE_NIGHT_NO)

        // Initialize binding
        binding = ActivityHomeBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Initialize loading dialog for access validation
        loadingDialog = CustomLoadingDialog(this)

        // Setup RecyclerView
        setupRecyclerView()

        // Setup click listeners
        setupClickListeners()

        // Observe ViewModel data
        observeViewModel()

        // Check for app updates
        checkForAppUpdates()
    }

    /**
     * Setup RecyclerView for dynamic menu
     */
    private fun setupRecyclerView() {
        menuAdapter = HomeMenuAdapter(
            onMenuClick = { menu -> handleMenuClick(menu) },
            onPinToggle = { menu -> viewModel.togglePin(menu) }
        )

        binding.rvHomeMenu.apply {
            layoutManager = LinearLayoutManager(this@HomeActivity)
            adapter = menuAdapter
            // Card heights vary with content, so the list size is not treated as fixed.
            setHasFixedSize(false) // Allow for variable height cards
        }

        // Setup SearchView
        setupSearchView()
    }

    /**
     * Setup SearchView for filtering menu items
     */
    private fun setupSearchView() {
        binding.searchMenu.setOnQueryTextListener(object : androidx.appcompat.widget.SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String): Boolean {
                // Returning false lets the SearchView handle submit itself. Filtering already
                // happens on every text change.
                return false
            }
            
            override fun onQueryTextChange(newText: String): Boolean {
                // The query is stored so that a later menu update from the ViewModel is filtered
                // with the text the user typed, not shown unfiltered.
                currentSearchQuery = newText
                
                // Apply filter directly
                viewModel.homeMenus.value?.let { menus ->
                    menuAdapter.submitMenus(menus, newText)
                }
                
                return true
            }
        })
    }

    /**
     * Setup click listeners for header and omset cards
     */
    private fun setupClickListeners() {
        // Settings card click - navigate to SettingsActivity
        binding.layoutTopBar.settingsCard.setOnClickListener {
            val intent = Intent(this, SettingsActivity::class.java)
            startActivity(intent)
        }

        // Notification card click has no action
        binding.layoutTopBar.notificationCard.setOnClickListener {
        }

        // Harian omset card click -> validate access and open Omset screen
        binding.layoutOmset.dailyOmsetCard.setOnClickListener {
            // Validate access and navigate
            validateAndNavigateToOmset()
        }

        // Bulanan omset card click -> validate access and open Omset screen
        binding.layoutOmset.monthlyOmsetCard.setOnClickListener {
            // Validate access and navigate
            validateAndNavigateToOmset()
        }
    }

    /**
     * Observe ViewModel LiveData
     */
    private fun observeViewModel() {
        // Observe greeting
        viewModel.greeting.observe(this) { greeting ->
            binding.layoutTopBar.tvGreetings.text = greeting
        }

        // Observe username
        viewModel.username.observe(this) { username ->
            binding.layoutTopBar.usernameTextView.text = username
        }

        // Observe navigation to login
        viewModel.navigateToLogin.observe(this) { shouldNavigate ->
            if (shouldNavigate) {
                // Marks the event handled after navigating, so the observer does not redirect
                // again when it is re-delivered the same true value.
                redirectToLogin()
                viewModel.navigationToLoginHandled()
            }
        }

        // Observe supervisor status for premium gold design
        viewModel.isSupervisor.observe(this) { isSupervisor ->
            updateUiForSupervisor(isSupervisor)
        }

        // Observe home menus for RecyclerView
        viewModel.homeMenus.observe(this) { menus ->
            menuAdapter.submitMenus(menus, currentSearchQuery)
        }

        // Observe search query for filtering
        viewModel.searchQuery.observe(this) { query ->
            currentSearchQuery = query
            viewModel.homeMenus.value?.let { menus ->
                menuAdapter.submitMenus(menus, query)
            }
        }

        // Observe menu error
        viewModel.menuError.observe(this) { error ->
            Log.e("HomeActivity", "Menu error: $error")
        }

        // Observe omset state
        viewModel.uiState.observe(this) { state ->
            when (state) {
                is OmsetUiState.Loading -> {
                    // Keep existing UI while loading
                }
                is OmsetUiState.Success -> {
                    binding.layoutOmset.dailyOmsetAmount.text = state.daily
                    binding.layoutOmset.monthlyOmsetAmount.text = state.monthly
                }
                is OmsetUiState.Error -> {
                    // Show fallback values
                    val fallback = getString(R.string.omset_fallback_value)
                    binding.layoutOmset.dailyOmsetAmount.text = fallback
                    binding.layoutOmset.monthlyOmsetAmount.text = fallback
                }
            }
        }

        // Observe reminder state
        viewModel.reminderState.observe(this) { state ->
            when (state) {
                is ReminderUiState.Show -> {
                    showReminderDialog(state.reminder)
                }
                is ReminderUiState.None -> {
                    Log.d("HomeActivity", "Reminder skipped: ${state.reason}")
                }
                is ReminderUiState.Error -> {
                    Log.e("HomeActivity", "Reminder error: ${state.message}")
                    // Silent failure - do not block user
                }
            }
        }
    }

    /**
     * Update UI for supervisor with premium gold design
     */
    private fun updateUiForSupervisor(isSupervisor: Boolean) {
        if (isSupervisor) {
            // Apply premium gold background
            binding.backgroundOverlay.background = 
                ContextCompat.getDrawable(this, R.drawable.premium_gold_gradient)

            // Update title
            binding.menuTitle.text = "👑 Menu Supervisor"
        } else {
            // Apply default background
            binding.backgroundOverlay.background = 
                ContextCompat.getDrawable(this, R.drawable.smooth_gradient_background)

            // Update title
            binding.menuTitle.text = "🚀 Menu Utama"
        }
    }

    /**
     * Handle menu item click with smart navigation
     */
    private fun handleMenuClick(menu: HomeMenu) {
        // Special handling for Omset menu
        if (menu.target.contains("OmsetActivity")) {
            validateAndNavigateToOmset()
            return
        }

        // Special handling for Histori Order 2 menu
        if (menu.target.contains("HO2AreaActivity")) {
            validateAndNavigateToHistoriOrder2()
            return
        }

        // Special handling for Call Efektif menu - requires feature flag
        if (menu.target.contains("CallEfektifActivity")) {
            validateAndNavigateToCallEfektif()
            return
        }

        try {
            // Target is a fully qualified class name resolved by reflection
            val targetClass = Class.forName(menu.target)
            val intent = Intent(this, targetClass)
            startActivity(intent)
        } catch (e: ClassNotFoundException) {
            Log.e("HomeActivity", "Activity not found: ${menu.target}", e)
            // Show "Coming Soon" dialog - DO NOT crash
            showComingSoonDialog(menu.title)
        } catch (e: Exception) {
            Log.e("HomeActivity", "Failed to navigate to ${menu.target}", e)
            CustomAlertDialog.showError(
                this,
                "Error",
                "Gagal membuka halaman: ${menu.title}"
            )
        }
    }

    private fun validateAndNavigateToCallEfektif() {
        // The flag is read at click time, so toggling it takes effect without restarting the
        // screen.
        if (FeatureToggleManager.isCallEfektifEnabled()) {
            startActivity(Intent(this, CallEfektifActivity::class.java))
        } else {
            CustomAlertDialog.showInfo(
                this,
                "Info",
                "Menu ini sedang dalam maintenance. Silahkan tunggu info selanjutnya"
            )
        }
    }

    /**
     * Show "Coming Soon" dialog for non-existent activities
     */
    private fun showComingSoonDialog(menuTitle: String) {
        CustomAlertDialog.showInfo(
            this,
            "Info",
            "Fitur ini akan segera hadir"
        )
    }

    /**
     * Validate and navigate to Omset Activity
     * 
     * Role-based navigation & filtering:
     * - supervisor: OmsetKoordActivity (no filtering needed)
     * - owner: OmsetSpvActivity (no filtering needed, see all data)
     * - Others: Validate access via API then OmsetActivity with nokoord filter
     */
    private fun validateAndNavigateToOmset() {
        val nokoord = UserSession.getNoUser()
        val role = UserSession.getRole()

        // Validate nokoord is not null or empty
        if (nokoord.isNullOrEmpty()) {
            CustomAlertDialog.showWarning(
                this,
                "Akses Ditolak",
                "Anda tidak login. Silakan login kembali."
            )
            // redirectToLogin finishes this activity right after the warning is shown, so the
            // warning may not stay visible.
            redirectToLogin()
            return
        }

        // Check role-based navigation
        when (role) {
            "supervisor" -> {
                // Supervisor goes to OmsetKoordActivity (coordinator-level view)
                startActivity(Intent(this, OmsetKoordActivity::class.java))
            }
            "owner" -> {
                // Owner goes to OmsetSpvActivity (supervisor-level view with full access)
                startActivity(Intent(this, OmsetSpvActivity::class.java))
            }
            else -> {
                // All other roles go to OmsetActivity
                // They need access validation and are filtered by their nokoord
                
                loadingDialog.show("Memvalidasi akses...")

                // The coroutine is tied to the activity lifecycle, so if the activity is destroyed
                // mid-request none of the branches run and the loading dialog is never hidden.
                lifecycleScope.launch {
                    val result = userAccessRepository.validateUserAccess(nokoord)

                    when (result) {
                        is ResultWrapper.Success -> {
                            // Every result branch hides the loading dialog first, so no outcome
                            // leaves it on screen.
                            loadingDialog.hide()
                            if (result.value.hasAccess) {
                                // User has access - pass both FILTER_TYPE and FILTER_VALUE for filtering
                                val intent = Intent(this@HomeActivity, OmsetActivity::class.java)
                                // OmsetActivity reads these two extras together. Changing either
                                // key here means changing the receiver too.
                                intent.putExtra("FILTER_TYPE", "nokoord")
                                intent.putExtra("FILTER_VALUE", nokoord)
                                startActivity(intent)
                            } else {
                                // User does not have access
                                CustomAlertDialog.showWarning(
                                    this@HomeActivity,
                                    "Akses Ditolak",
                                    "Anda tidak memiliki akses untuk mengakses halaman ini"
                                )
                            }
                        }
                        is ResultWrapper.NetworkError -> {
                            loadingDialog.hide()
                            CustomAlertDialog.showError(
                                this@HomeActivity,
                                "Koneksi Error",
                                "Terjadi kesalahan koneksi."
                            )
                        }
                        is ResultWrapper.GenericError -> {
                            loadingDialog.hide()
                            val errorMessage = result.message ?: "Terjadi kesalahan"
                            CustomAlertDialog.showError(
                                this@HomeActivity,
                                "Error",
                                errorMessage
                            )
                        }
                    }
                }
            }
        }
    }

    /**
     * Validate and navigate to Histori Order 2 Activity
     * 
     * Role-based navigation:
     * - supervisor, owner, koordinator: HO2AreaActivity
     * - Others: access denied
     */
    private fun validateAndNavigateToHistoriOrder2() {
        val nokoord = UserSession.getNoUser()
        val role = UserSession.getRole()

        // Validate nokoord is not null or empty
        if (nokoord.isNullOrEmpty()) {
            CustomAlertDialog.showWarning(
                this,
                "Akses Ditolak",
                "Anda tidak login. Silakan login kembali."
            )
            redirectToLogin()
            return
        }

        // Check role-based navigation
        when (role?.lowercase()) {
            "supervisor", "owner", "koordinator" -> {
                // Supervisor, Owner, and Koordinator go directly to HO2AreaActivity
                startActivity(Intent(this, HO2AreaActivity::class.java))
            }
            else -> {CustomAlertDialog.showWarning(
                this,
                "Akses Ditolak",
                "Anda tidak memiliki akses menuju halaman ini"
            )}
        }
    }

    /**
     * Check for app updates using UpdateController
     * 
     * When no update is available, check for reminder
     */
    private fun checkForAppUpdates() {
        // Runs once per onCreate, after a 200 ms delay. A mandatory update finishes this activity
        // before any reminder is checked, and a reminder is requested only on NoUpdate, so a down
        // server or an in-progress check never shows one.
        lifecycleScope.launch {
            // Small delay to ensure activity is fully visible
            delay(200)
            
            val result = UpdateController.checkUpdate(this@HomeActivity)
            
            when (result) {
                is UpdateCheckResult.MandatoryUpdate -> {
                    // Navigate to ForceUpdateActivity with update info
                    val intent = Intent(this@HomeActivity, ForceUpdateActivity::class.java)
                    intent.putExtra("update_info", result.updateInfo)
                    // Clearing the task removes every earlier screen, and finish() drops this one,
                    // so back cannot bypass the update screen.
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                    startActivity(intent)
                    finish() // Close HomeActivity to prevent back navigation
                }
                is UpdateCheckResult.ServerDown -> {
                    // Silent failure - log error but allow user to continue
                    // Do NOT show dialog for server down (graceful degradation)
                    android.util.Log.w("HomeActivity", "Server down during update check, continuing...")
                }
                is UpdateCheckResult.NoUpdate -> {
                    // No update available, check for reminder
                    if (!hasShownReminder) {
                        viewModel.checkReminder()
                    }
                }
                is UpdateCheckResult.Checking -> {
                    // Nothing to do
                }
            }
        }
    }

    /**
     * Redirect to login screen
     */
    private fun redirectToLogin() {
        val intent = Intent(this, LoginActivity::class.java)
        // Clears the whole back stack, so after login the user cannot return to screens from the
        // old session.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        startActivity(intent)
        finish()
    }

    /**
     * Resume handled by ViewModel
     */
    override fun onResume() {
        super.onResume()
        viewModel.onResume()
    }
    
    /**
     * Clean up dialog references to prevent memory leaks
     */
    override fun onDestroy() {
        // Dismissing before super.onDestroy keeps the dialog from outliving its window and leaking
        // the activity.
        reminderDialog?.dismiss()
        reminderDialog = null
        super.onDestroy()
    }

    /**
     * Show reminder dialog
     * 
     * Uses CustomAlertDialog with mapped alert type and OK button
     */
    private fun showReminderDialog(reminder: ReminderData) {
        // Guards against a second Show state, for example one emitted again after onResume. The
        // isFinishing and isDestroyed checks keep a dialog from being attached to a window that is
        // going away.
        if (hasShownReminder || isFinishing || isDestroyed) {
            return
        }

        // Set before the dialog is built, so a repeated state arriving while this runs still
        // returns early. The flag lives only in this instance, so a recreated activity can show
        // the reminder again.
        hasShownReminder = true

        reminderDialog = CustomAlertDialog.Builder(this)
            .setTitle(reminder.title)
            .setMessage(reminder.message)
            .setAlertType(mapAlertType(reminder.alertType))
            .setPositiveButton("OK")
            .build()

        reminderDialog?.show()
    }

    /**
     * Map alert type string to CustomAlertDialog.AlertType
     */
    private fun mapAlertType(alertType: String): CustomAlertDialog.AlertType {
        // Matching is case-insensitive. Unknown or unexpected strings map to INFO instead of
        // failing.
        return when (alertType.lowercase()) {
            "info" -> CustomAlertDialog.AlertType.INFO
            "warning" -> CustomAlertDialog.AlertType.WARNING
            "error" -> CustomAlertDialog.AlertType.ERROR
            "success" -> CustomAlertDialog.AlertType.SUCCESS
            else -> CustomAlertDialog.AlertType.INFO
        }
    }
}
