/*
 * Shows the line items of one nota for one customer, with an item count and a rupiah total.
 * onCreate runs in a fixed order: check the login, read the intent extras, bind the views and
 * repositories, then start loading. In "area" mode the items come from HO2ListRepository. Every
 * other source type reads all orders from HistoriOrderRepository and filters them. Each load ends
 * in exactly one of the loading, empty or data layouts, and a failed API response falls back to
 * the cached orders in HistoriOrderRepository.
 */
package com.jaltavex.marrykhamitramustika.historiorder

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.card.MaterialCardView
import com.jaltavex.marrykhamitramustika.R
import com.jaltavex.marrykhamitramustika.adapters.NotaDetailAdapter
import com.jaltavex.marrykhamitramustika.historiorder2.repository.HO2ListRepository
import com.jaltavex.marrykhamitramustika.login.UserSession
import com.jaltavex.marrykhamitramustika.models.HistoriOrder
import com.jaltavex.marrykhamitramustika.historiorder.repository.HistoriOrderRepository
import com.jaltavex.marrykhamitramustika.utils.CustomAlertDialog
import com.jaltavex.marrykhamitramustika.utils.CustomLoadingDialog
import java.text.NumberFormat
import java.util.Locale
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch

/**
 * Callers should build the launch intent with createIntent so the extra keys match the ones read
 * in extractIntentData.
 */
class NotaDetailActivity : AppCompatActivity() {

    // UI Components
    private lateinit var headerLayout: LinearLayout
    private lateinit var backButton: ImageView
    private lateinit var headerTitle: TextView
    private lateinit var notaSummaryCard: MaterialCardView
    private lateinit var notaNumberTextView: TextView
    private lateinit var notaTotalTextView: TextView
    private lateinit var totalBarangTextView: TextView
    private lateinit var detailRecyclerView: RecyclerView
    private lateinit var emptyStateLayout: LinearLayout
    private lateinit var loadingStateLayout: LinearLayout

    // Data & Repository
    private lateinit var adapter: NotaDetailAdapter
    private lateinit var historiRepository: HistoriOrderRepository
    private lateinit var ho2Repository: HO2ListRepository
    private lateinit var loadingDialog: CustomLoadingDialog

    // Intent Data
    private var notaNumber: String = ""
    private var customerName: String = ""
    /**
     * Only the exact value "area" selects area mode; any other value, including a missing extra,
     * takes the user path.
     */
    private var sourceType: String = "user"
    private var sourceIdentifier: String = ""

    // Data Storage
    private var allHistoriData: List<HistoriOrder> = emptyList()
    private var notaItems: List<HistoriOrder> = emptyList()

    companion object {
        private const val TAG = "NotaDetailActivity"
        private const val EXTRA_NOTA_NUMBER = "NOTA_NUMBER"
        private const val EXTRA_CUSTOMER_NAME = "CUSTOMER_NAME"
        private const val EXTRA_SOURCE_TYPE = "SOURCE_TYPE"
        private const val EXTRA_SOURCE_IDENTIFIER = "SOURCE_IDENTIFIER"

        // Leaving sourceType at its default opens the user path, and an empty sourceIdentifier
        // only matters in area mode, where it is rejected.
        fun createIntent(
            context: Context,
            notaNumber: String,
            customerName: String,
            sourceType: String = "user",
            sourceIdentifier: String = ""
        ): Intent {
            return Intent(context, NotaDetailActivity::class.java).apply {
                putExtra(EXTRA_NOTA_NUMBER, notaNumber)
                putExtra(EXTRA_CUSTOMER_NAME, customerName)
                putExtra(EXTRA_SOURCE_TYPE, sourceType)
                putExtra(EXTRA_SOURCE_IDENTIFIER, sourceIdentifier)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_nota_detail)

        // Handle window insets
        setupSystemBars()

        // If either check fails, the method returns before initializeComponents, so every lateinit
        // view and repository stays unset; onResume and onDestroy guard against this.
        if (!validateUserLogin()) return

        if (!extractIntentData()) return

        initializeComponents()
        setupUI()
        loadNotaDetailData()
    }

    /**
     * Sets the header's top padding to the system bar inset plus 24 pixels, not dp: an inset of 63
     * gives padding 87. Any top padding from the layout is replaced.
     */
    private fun setupSystemBars() {
        val headerLayout = findViewById<LinearLayout>(R.id.headerLayout)
        ViewCompat.setOnApplyWindowInsetsListener(headerLayout) { view, windowInsets ->
            val insets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars())
            view.updatePadding(top = insets.top + 24)
            windowInsets
        }
    }

    private fun validateUserLogin(): Boolean {
        // Returns false right away; finish only runs from the dialog's callback once the user
        // responds to it.
        if (!UserSession.isUserLoggedIn()) {
            CustomAlertDialog.showError(
                this,
                "Akses Ditolak",
                "Silakan login terlebih dahulu"
            ) { finish() }
            return false
        }
        return true
    }

    private fun extractIntentData(): Boolean {
        // A missing extra becomes an empty string, and a missing source type becomes "user". Only
        // an empty nota number or customer name is treated as invalid.
        notaNumber = intent.getStringExtra(EXTRA_NOTA_NUMBER) ?: ""
        customerName = intent.getStringExtra(EXTRA_CUSTOMER_NAME) ?: ""
        sourceType = intent.getStringExtra(EXTRA_SOURCE_TYPE) ?: "user"
        sourceIdentifier = intent.getStringExtra(EXTRA_SOURCE_IDENTIFIER) ?: ""

        if (notaNumber.isEmpty()) {
            CustomAlertDialog.showError(
                this,
                "Data Tidak Valid",
                "Data nomor nota tidak valid"
            ) { finish() }
            return false
        }

        if (customerName.isEmpty()) {
            CustomAlertDialog.showError(
                this,
                "Data Tidak Valid",
                "Data customer tidak valid"
            ) { finish() }
            return false
        }

        Log.d(TAG, "Source: $sourceType, Identifier: $sourceIdentifier, Nota: $notaNumber, Customer: $customerName")
        return true
    }

    private fun initializeComponents() {
        // Header components
        headerLayout = findViewById(R.id.headerLayout)
        backButton = findViewById(R.id.backButton)
        headerTitle = findViewById(R.id.headerTitle)

        // Content components
        notaSummaryCard = findViewById(R.id.notaSummaryCard)
        notaNumberTextView = findViewById(R.id.notaNumberTextView)
        notaTotalTextView = findViewById(R.id.notaTotalTextView)
        detailRecyclerView = findViewById(R.id.detailRecyclerView)
        emptyStateLayout = findViewById(R.id.emptyStateLayout)
        loadingStateLayout = findViewById(R.id.loadingStateLayout)
        totalBarangTextView = findViewById(R.id.totalBarangTextView)

        // Adapter & Repository
        adapter = NotaDetailAdapter(emptyList())
        historiRepository = HistoriOrderRepository()
        ho2Repository = HO2ListRepository()
        loadingDialog = CustomLoadingDialog(this)
    }

    private fun setupUI() {
        setupHeader()
        setupRecyclerView()
        setupNotaSummary()
    }

    private fun setupHeader() {
        // Back button
        backButton.setOnClickListener { finish() }
        // Header title
        headerTitle.text = "Histori Nota"
    }

    private fun setupRecyclerView() {
        detailRecyclerView.apply {
            layoutManager = LinearLayoutManager(this@NotaDetailActivity)
            adapter = this@NotaDetailActivity.adapter
        }
    }

    private fun setupNotaSummary() {
        notaNumberTextView.text = notaNumber
    }

    private fun loadNotaDetailData() {
        // Shows both the in-layout loading view and the modal dialog; the dialog is hidden in the
        // finally block whichever branch runs.
        showLoadingState()

        // Tentukan source text untuk loading message
        val sourceText = if (sourceType == "area") {
            "Area $sourceIdentifier"
        } else {
            "User $sourceIdentifier"
        }

        loadingDialog.show(
            mainText = "Memuat detail nota...",
            subText = "Mengambil semua barang untuk nota $notaNumber dari $sourceText"
        )

        lifecycleScope.launch {
            try {
                if (sourceType == "area") {
                    // Mode Area - Fetch spesifik per customer
                    if (sourceIdentifier.isNotEmpty()) {
                        val response = ho2Repository.getHistoriOrdersByAreaAndNota(
                            areaNumber = sourceIdentifier,
                            notaNumber = notaNumber,
                            customerName = customerName
                        )
                        if (response.success && response.data != null) {
                            // response.data is read directly after the null check in the
                            // condition, so the smart cast avoids another lookup.
                            allHistoriData = response.data
                            notaItems = allHistoriData

                            // Saring ulang berdasarkan nomor nota
                            if (notaItems.isNotEmpty()) {
                                notaItems = allHistoriData.filter { it.nobon == notaNumber }
                            }

                            if (notaItems.isEmpty()) {
                                showEmptyState()
                            } else {
                                showDataState()
                                adapter.updateData(notaItems)
                                updateSummaryInfo()
                            }
                        } else {
                            handleApiError(response.message)
                        }
                    } else {
                        // A missing area identifier goes through the same cache fallback as a
                        // failed response.
                        handleApiError("Area identifier tidak valid")
                    }

                } else {
                    // Mode User
                    val response = historiRepository.getHistoriOrders()
                    if (response.success && response.data != null) {
                        allHistoriData = response.data
                        // A row is kept only when both the nota number and the customer name match
                        // exactly, case and spacing included.
                        notaItems = allHistoriData.filter {
                            it.nobon == notaNumber && it.nmlgn == customerName
                        }
                        if (notaItems.isEmpty()) {
                            showEmptyState()
                        } else {
                            showDataState()
                            adapter.updateData(notaItems)
                            updateSummaryInfo()
                        }
                    } else {
                        handleApiError(response.message)
                    }
                }
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                handleLoadError("Terjadi kesalahan saat memuat detail nota", e)
            } finally {
                loadingDialog.hide()
            }
        }
    }

    private fun updateSummaryInfo() {
        // Both summary fields depend on notaItems having been set to the displayed rows just
        // before this call.
        totalBarangTextView.text = "${notaItems.size} Barang"
        calculateAndDisplayTotal()
    }

    private fun calculateAndDisplayTotal() {
        // Summed into a Long: two rows with jmlharga 15000 and 27500 give 42500, shown as "Rp
        // 42.500" with Indonesian grouping.
        var totalHarga = 0L
        for (item in notaItems) {
            totalHarga += item.jmlharga
        }
        notaTotalTextView.text = formatRupiahClean(totalHarga.toDouble())
    }

    private fun formatRupiahClean(price: Double): String {
        val formatter = NumberFormat.getNumberInstance(Locale("id", "ID"))
        // The Double is cut back to a whole number before formatting, so no decimal part is
        // printed.
        return "Rp ${formatter.format(price.toLong())}"
    }

    private fun handleApiError(errorMessage: String) {
        Log.w(TAG, "API Error: $errorMessage")
        // The cache always comes from HistoriOrderRepository, even in area mode, and it is
        // filtered by both nota number and customer name. The cache is used only if that filter
        // finds at least one row.
        val cachedData = historiRepository.getCachedHistoriOrders()

        if (cachedData != null) {
            allHistoriData = cachedData
            notaItems = allHistoriData.filter {
                it.nobon == notaNumber && it.nmlgn == customerName
            }
            if (notaItems.isNotEmpty()) {
                showDataState()
                adapter.updateData(notaItems)
                updateSummaryInfo()
                // Rows from the cache are shown with an info dialog, and no error is shown in this
                // case.
                CustomAlertDialog.showInfo(this, "Info", "Menggunakan data tersimpan")
                return
            }
        }
        showEmptyState()
        // A message containing "not logged in" in any letter case becomes a re-login prompt, and
        // the activity finishes after the dialog. Other messages are shown as they are, and the
        // screen stays open in the empty state.
        val userMessage = if (errorMessage.contains("not logged in", ignoreCase = true)) {
            "Silakan login ulang"
        } else errorMessage

        CustomAlertDialog.showError(this, "API Error", userMessage) {
            if (errorMessage.contains("not logged in", ignoreCase = true)) finish()
        }
    }

    /**
     * Used only for exceptions thrown during loading. Unlike API errors, there is no cache
     * fallback here, and the exception's own message is added to the text shown.
     */
    private fun handleLoadError(message: String, exception: Exception) {
        Log.e(TAG, message, exception)
        showEmptyState()
        CustomAlertDialog.showError(this, "Load Error", "$message: ${exception.message}")
    }

    /**
     * Each state method sets all three content views, so only one of list, empty and loading is
     * visible at a time. The summary card stays visible in every state.
     */
    private fun showLoadingState() {
        detailRecyclerView.visibility = android.view.View.GONE
        emptyStateLayout.visibility = android.view.View.GONE
        loadingStateLayout.visibility = android.view.View.VISIBLE
        notaSummaryCard.visibility = android.view.View.VISIBLE
    }

    private fun showEmptyState() {
        detailRecyclerView.visibility = android.view.View.GONE
        loadingStateLayout.visibility = android.view.View.GONE
        emptyStateLayout.visibility = android.view.View.VISIBLE
        notaSummaryCard.visibility = android.view.View.VISIBLE
        // Resets the totals so that an empty result never leaves numbers from an earlier load.
        totalBarangTextView.text = "0 Barang"
        notaTotalTextView.text = "Rp 0"
    }

    private fun showDataState() {
        loadingStateLayout.visibility = android.view.View.GONE
        emptyStateLayout.visibility = android.view.View.GONE
        detailRecyclerView.visibility = android.view.View.VISIBLE
        notaSummaryCard.visibility = android.view.View.VISIBLE
    }

    override fun onResume() {
        super.onResume()
        // onResume still runs after onCreate returned early, so the login is checked again here,
        // and the isInitialized check below skips the repository call.
        if (!validateUserLogin()) return
        // Komponen belum diinisialisasi bila data intent tidak valid
        if (!::historiRepository.isInitialized) return
        historiRepository.clearCacheIfUserChanged()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Hides the dialog only if it was created and is still showing, which covers an activity
        // that finished before initializeComponents ran.
        if (::loadingDialog.isInitialized && loadingDialog.isShowing()) loadingDialog.hide()
    }
}
