/*
 * Shows a list of feature toggles loaded from the server and lets the user switch them only after
 * entering a matching developer password. onCreate inflates the view, wires the back button, the
 * list and the password button, then loads the list. Switch changes from the adapter reach
 * updateFeature only while isAuthorized is true. Each update, whatever its outcome, ends by
 * reloading the list, so the shown switches follow the server's state.
 */
package com.jaltavex.marrykhamitramustika.kelolafitur

import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.jaltavex.marrykhamitramustika.databinding.ActivityKelolaFiturBinding
import com.jaltavex.marrykhamitramustika.models.FeatureToggle
import com.jaltavex.marrykhamitramustika.models.FeatureToggleUpdateRequest
import com.jaltavex.marrykhamitramustika.network.RetrofitInstance
import com.jaltavex.marrykhamitramustika.utils.CustomAlertDialog
import com.jaltavex.marrykhamitramustika.utils.CustomLoadingDialog
import kotlinx.coroutines.launch

class KelolaFiturActivity : AppCompatActivity() {

    private lateinit var binding: ActivityKelolaFiturBinding
    private lateinit var adapter: FeatureToggleAdapter
    lateinit var loadingDialog: CustomLoadingDialog
    private val apiService = RetrofitInstance.api
    
    // Developer authorization state
    private val DEV_PASSWORD = "DEV_PASSWORD_PLACEHOLDER"
    /**
     * Only the password button sets this flag, and nothing resets it, so once true it stays true
     * for this instance. It is not saved in the bundle, so a recreated activity starts locked
     * again.
     */
    private var isAuthorized = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityKelolaFiturBinding.inflate(layoutInflater)
        setContentView(binding.root)

        loadingDialog = CustomLoadingDialog(this)

        setupToolbar()
        setupRecyclerView()
        setupListeners()
        
        fetchFeatures()
    }

    private fun setupToolbar() {
        binding.btnBack.setOnClickListener {
            onBackPressedDispatcher.onBackPressed()
        }
    }

    private fun setupRecyclerView() {
        adapter = FeatureToggleAdapter { feature, isEnabled ->
            if (isAuthorized) {
                updateFeature(feature, isEnabled)
            }
        }
        binding.rvFeatures.layoutManager = LinearLayoutManager(this)
        binding.rvFeatures.adapter = adapter
    }

    private fun setupListeners() {
        binding.btnAuth.setOnClickListener {
            val input = binding.etPassword.text.toString().trim()
            // The input is trimmed first, so leading or trailing spaces still match. Any other
            // difference shows an error dialog and leaves the state unchanged.
            if (input == DEV_PASSWORD) {
                isAuthorized = true
                binding.layoutAuth.visibility = View.GONE
                binding.layoutAuthorized.visibility = View.VISIBLE
                adapter.setAuthorization(true)
                Toast.makeText(this, "Akses Developer Terverifikasi", Toast.LENGTH_SHORT).show()
            } else {
                CustomAlertDialog.showError(
                    this,
                    "Akses Ditolak",
                    "Password otorisasi developer Rina salah"
                )
            }
        }
    }

    private fun fetchFeatures() {
        binding.progressBar.visibility = View.VISIBLE
        lifecycleScope.launch {
            try {
                val response = apiService.getFeatureToggles()
                // The result is used only with a 2xx status, a non-null body and success true in
                // that body. Otherwise a toast is shown and the current list stays as it was.
                if (response.isSuccessful && response.body() != null) {
                    val body = response.body()!!
                    if (body.success) {
                        adapter.submitList(body.data)
                    } else {
                        Toast.makeText(this@KelolaFiturActivity, body.message, Toast.LENGTH_SHORT).show()
                    }
                } else {
                    Toast.makeText(this@KelolaFiturActivity, "Gagal mengambil data", Toast.LENGTH_SHORT).show()
                }
            } catch (e: Exception) {
                Toast.makeText(this@KelolaFiturActivity, "Error: ${e.message}", Toast.LENGTH_SHORT).show()
            } finally {
                // This runs on every path, including exceptions, so the spinner never stays
                // visible after a load.
                binding.progressBar.visibility = View.GONE
            }
        }
    }

    /**
     * Sends the feature name with the requested state. Success, a refused change, an HTTP failure
     * and an exception all call fetchFeatures, so a switch the server did not accept is reset from
     * the fresh list.
     */
    private fun updateFeature(feature: FeatureToggle, isEnabled: Boolean) {
        loadingDialog.show("Memperbarui fitur...")
        lifecycleScope.launch {
            try {
                val request = FeatureToggleUpdateRequest(feature.featureName, isEnabled)
                val response = apiService.updateFeatureToggle(request)
                if (response.isSuccessful && response.body() != null) {
                    val body = response.body()!!
                    if (body.success) {
                        Toast.makeText(this@KelolaFiturActivity, body.message, Toast.LENGTH_SHORT).show()
                        fetchFeatures() // Refresh list
                    } else {
                        Toast.makeText(this@KelolaFiturActivity, body.message, Toast.LENGTH_SHORT).show()
                        fetchFeatures()
                    }
                } else {
                    Toast.makeText(
                        this@KelolaFiturActivity, 
                        "Gagal memperbarui fitur", 
                        Toast.LENGTH_SHORT
                    ).show()
                    fetchFeatures()
                }
            } catch (e: Exception) {
                Toast.makeText(
                    this@KelolaFiturActivity, 
                    "Error: ${e.message}", 
                    Toast.LENGTH_SHORT
                ).show()
                fetchFeatures()
            } finally {
                // fetchFeatures starts its own coroutine, so the dialog hides here right away
                // without waiting for the reload to finish.
                loadingDialog.hide()
            }
        }
    }
}
