/*
 * Shows the current date, time and address from AbsensiViewModel and lets the user submit
 * attendance with a note. A self-reposting main-thread runnable asks the view model to refresh the
 * date and time every second and re-reads NtpTimeUtils.isSyncing to drive the time-source
 * indicator. LocationService updates are started on resume when permissions exist and stopped on
 * pause, and each fix or error is passed to the view model. LiveData observers turn the view
 * model's loading state, messages and display strings into dialogs and view text, and a success
 * message closes the activity.
 */
package com.jaltavex.marrykhamitramustika.absensi

import android.location.Location
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import com.jaltavex.marrykhamitramustika.R
import com.jaltavex.marrykhamitramustika.absensi.viewmodel.AbsensiViewModel
import com.jaltavex.marrykhamitramustika.databinding.ActivityAbsensiBinding
import com.jaltavex.marrykhamitramustika.utils.CustomAlertDialog
import com.jaltavex.marrykhamitramustika.utils.CustomLoadingDialog
import com.jaltavex.marrykhamitramustika.utils.LocationService
import com.jaltavex.marrykhamitramustika.utils.NtpTimeUtils
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

/**
 * Activity for Absensi (Attendance) feature
 * Read-only display of location and time
 */
@AndroidEntryPoint(AppCompatActivity::class)
class AbsensiActivity : Hilt_AbsensiActivity() {

    /**
     * Injected by Hilt during super.onCreate, so it is usable from onCreate onward and in every
     * onResume.
     */
    @Inject
    lateinit var locationService: LocationService

    private lateinit var binding: ActivityAbsensiBinding
    private val viewModel: AbsensiViewModel by viewModels()
    private lateinit var loadingDialog: CustomLoadingDialog
    
    /**
     * Bound to the main looper so the clock ticks run on the UI thread and can touch views
     * directly.
     */
    private val handler = Handler(Looper.getMainLooper())
    private var permissionRequested = false
    /**
     * Reposts itself 1000 ms after each run, so it loops until onDestroy removes it, refreshing
     * the clock and re-checking the sync state on every tick.
     */
    private val clockRunnable = object : Runnable {
        override fun run() {
            viewModel.updateDateTimeDisplay()
            updateTimeSourceIndicator(null)
            handler.postDelayed(this, 1000)
        }
    }

    /**
     * binding must be assigned before setupObservers and startClock, because both the observers
     * and the first clock tick write into binding views.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityAbsensiBinding.inflate(layoutInflater)
        setContentView(binding.root)

        loadingDialog = CustomLoadingDialog(this)

        setupUI()
        setupObservers()
        startClock()
        
        // Initialize NTP time source
        NtpTimeUtils.initialize(this)
    }

    private fun setupUI() {
        binding.backButton.setOnClickListener { finish() }
        
        // Refresh button to update time sync
        binding.refreshButton.setOnClickListener {
            updateTimeSourceIndicator(null)
            // The callback ignores success and error and just re-reads NtpTimeUtils.isSyncing; the
            // clock ticks keep the indicator current after that.
            NtpTimeUtils.refresh(this) { success, error ->
                updateTimeSourceIndicator(null)
            }
        }
        
        binding.absenButton.setOnClickListener {
            val catatan = binding.etCatatan.text.toString()
            // The note is sent exactly as typed and may be an empty string; validation and the
            // result come back through the observed LiveData.
            viewModel.submitAbsensi(catatan)
        }
    }

    private fun setupObservers() {
        viewModel.isLoading.observe(this) { isLoading ->
            if (isLoading) loadingDialog.show() else loadingDialog.hide()
        }

        // clearMessages runs after the dialog is shown, so a LiveData re-delivery (for example to
        // a new observer after recreation) finds null and does not show the same error again.
        viewModel.errorMessage.observe(this) { message ->
            message?.let {
                CustomAlertDialog.showError(this, "Gagal", it)
                viewModel.clearMessages()
            }
        }

        viewModel.successMessage.observe(this) { message ->
            message?.let {
                // finish is passed as the dialog callback, so the activity closes from the success
                // dialog rather than right after it is shown.
                CustomAlertDialog.showSuccess(this, "Berhasil", it) {
                    finish()
                }
                viewModel.clearMessages()
            }
        }
        
        viewModel.timeSourceWarning.observe(this) { warning ->
            updateTimeSourceIndicator(warning)
        }

        viewModel.currentDate.observe(this) { date -> binding.dateText.setText(date) }
        viewModel.currentTime.observe(this) { time -> binding.currentTimeText.setText(time) }
        viewModel.currentAddress.observe(this) { address -> binding.locationText.setText(address) }
    }

    /**
     * Syncing takes precedence over a warning. For example, with isSyncing true and a warning "x",
     * the spinner and "Sinkronisasi waktu..." are shown, not "⚠️ x".
     */
    private fun updateTimeSourceIndicator(warning: String?) {
        val isSyncing = NtpTimeUtils.isSyncing
        
        when {
            isSyncing -> {
                binding.timeSourceContainer.visibility = View.VISIBLE
                binding.ntpSyncProgress.visibility = View.VISIBLE
                binding.timeSourceText.text = "Sinkronisasi waktu..."
                binding.timeSourceText.setTextColor(getColor(R.color.text_secondary))
            }
            warning != null -> {
                binding.timeSourceContainer.visibility = View.VISIBLE
                binding.ntpSyncProgress.visibility = View.GONE
                binding.timeSourceText.text = "⚠️ $warning"
                binding.timeSourceText.setTextColor(getColor(R.color.warning_color))
            }
            else -> {
                // Not syncing and no warning - hide the indicator
                binding.timeSourceContainer.visibility = View.GONE
            }
        }
    }

    private fun startClock() {
        handler.post(clockRunnable)
    }

    private fun startLocationUpdates() {
        locationService.startLocationUpdates(object : LocationService.LocationCallback {
            override fun onLocationReceived(location: Location, address: String, isMockLocation: Boolean) {
                viewModel.updateLocation(location, address, isMockLocation)
            }
            override fun onLocationError(message: String) {
                viewModel.setLocationError(message)
            }
            // Left empty because permission is requested from onResume instead.
            override fun onPermissionRequired() {}
        })
    }

    override fun onResume() {
        super.onResume()
        // Updates start on every resume and are stopped in onPause, so they only run while the
        // activity is in the foreground.
        if (locationService.hasLocationPermissions()) {
            startLocationUpdates()
        } else if (!permissionRequested) {
            // No permission result handler exists here; after a grant, the next onResume starts
            // the updates. The prompt is shown at most once per activity instance.
            permissionRequested = true
            requestPermissions(
                arrayOf(android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION),
                1001
            )
        }
    }

    override fun onPause() {
        super.onPause()
        locationService.stopLocationUpdates()
    }
    
    override fun onDestroy() {
        super.onDestroy()
        // Ends the self-reposting clock loop. Otherwise the main-looper handler would keep running
        // it against the destroyed activity's views.
        handler.removeCallbacks(clockRunnable)
    }
}
