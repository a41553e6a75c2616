/*
 * Shows the orders waiting for authorization and lets the user approve or reject one order,
 * approve a chosen set, or approve every pending order at once. onCreate binds the views, builds
 * the adapter with its callbacks, registers the ViewModel observers and then asks for the first
 * fetch. The observers on pendingOrders, isLoading, errorMessage and otorisasiStatus decide
 * whether the list or the empty state is visible and when the shared loading dialog opens and
 * closes. The adapter holds the selection and reports its count through onSelectionChanged, which
 * updateSelectionUI turns into the info bar and the main button's label. A successful approval
 * clears the selection and fetches the list again.
 */
package com.jaltavex.marrykhamitramustika.otorisasi

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.button.MaterialButton
import com.google.android.material.card.MaterialCardView
import com.jaltavex.marrykhamitramustika.R
import com.jaltavex.marrykhamitramustika.otorisasi.detail.DetailOtorisasiActivity
import com.jaltavex.marrykhamitramustika.otorisasi.viewmodel.OtorisasiResult
import com.jaltavex.marrykhamitramustika.otorisasi.viewmodel.OtorisasiViewModel
import com.jaltavex.marrykhamitramustika.otorisasi.viewmodel.OtorisasiViewModelFactory
import com.jaltavex.marrykhamitramustika.utils.CurrencyUtils
import com.jaltavex.marrykhamitramustika.utils.CustomAlertDialog
import com.jaltavex.marrykhamitramustika.utils.CustomLoadingDialog

class OtorisasiOrderActivity : AppCompatActivity() {

    /**
     * Created through ViewModelProvider in onCreate, so it outlives configuration changes. Every
     * fetch, approve and reject call goes through it.
     */
    private lateinit var viewModel: OtorisasiViewModel
    /**
     * One dialog serves both the list fetch and the authorization request. Each observer hides it
     * when its work ends.
     */
    private lateinit var loadingDialog: CustomLoadingDialog

    // UI Elements
    private lateinit var ordersRecyclerView: RecyclerView
    private lateinit var pendingOrderCountTextView: TextView
    private lateinit var totalPendingValueTextView: TextView
    private lateinit var emptyStateLayout: LinearLayout
    private lateinit var refreshButton: MaterialCardView
    private lateinit var backButton: MaterialCardView

    // Selection UI elements
    private lateinit var selectedOrdersInfoLayout: LinearLayout
    private lateinit var selectedOrdersTextView: TextView
    private lateinit var clearSelectionTextView: TextView
    private lateinit var authorizeAllButton: MaterialButton

    /**
     * Owns the selection state. The activity reads it with getSelectedOrders and
     * getSelectedOrdersCount and resets it with clearAllSelections.
     */
    private lateinit var otorisasiOrderAdapter: OtorisasiOrderAdapter

    companion object {
        /**
         * Intent key under which navigateToDetail passes the tapped PendingOrder to
         * DetailOtorisasiActivity. putExtra accepts an object only if it is Parcelable or
         * Serializable.
         */
        const val EXTRA_PENDING_ORDER = "extra_pending_order"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_otorisasi_order)

        // Inisialisasi ViewModel dan Loading Dialog
        val factory = OtorisasiViewModelFactory()
        viewModel = ViewModelProvider(this, factory).get(OtorisasiViewModel::class.java)
        loadingDialog = CustomLoadingDialog(this)

        // Inisialisasi UI
        ordersRecyclerView = findViewById(R.id.ordersRecyclerView)
        pendingOrderCountTextView = findViewById(R.id.pendingOrderCount)
        totalPendingValueTextView = findViewById(R.id.totalPendingValue)
        emptyStateLayout = findViewById(R.id.emptyStateLayout)
        refreshButton = findViewById(R.id.refreshButton)
        backButton = findViewById(R.id.backButton)

        // Selection UI elements
        selectedOrdersInfoLayout = findViewById(R.id.selectedOrdersInfo)
        selectedOrdersTextView = findViewById(R.id.selectedOrdersText)
        clearSelectionTextView = findViewById(R.id.clearSelectionButton)
        authorizeAllButton = findViewById(R.id.authorizeAllButton)

        // setupRecyclerView runs first so that otorisasiOrderAdapter is assigned before any
        // observer or click handler touches the lateinit field.
        setupRecyclerView()
        setupObservers()
        setupOtorisasiObserver()
        setupClickListeners()

        // Initial state - UI selection hidden
        updateSelectionUI(0)

        // Called after the observers are registered, so the loading state and the resulting list
        // reach them.
        viewModel.fetchPendingOrders()
    }

    private fun navigateToDetail(order: PendingOrder) {
        val intent = Intent(this, DetailOtorisasiActivity::class.java).apply {
            putExtra(EXTRA_PENDING_ORDER, order)
        }
        startActivity(intent)
    }

    private fun setupRecyclerView() {
        // The quick-approve and reject callbacks each ask for confirmation and then send a
        // one-element id list. These are the same ViewModel calls the bulk path uses.
        otorisasiOrderAdapter = OtorisasiOrderAdapter(
            onItemClicked = { order ->
                navigateToDetail(order)
            },
            onQuickApproveClicked = { orderToAuthorize ->
                CustomAlertDialog.showConfirmation(
                    context = this,
                    title = "Konfirmasi Approve",
                    message = "Anda yakin ingin langsung approve pesanan ${orderToAuthorize.orderId}?",
                    positiveText = "Ya, Approve",
                    negativeText = "Batal",
                    onPositive = {
                        viewModel.approveOrders(listOf(orderToAuthorize.orderId))
                    }
                )
            },
            onTolakClicked = { orderToReject ->
                CustomAlertDialog.showConfirmation(
                    context = this,
                    title = "Konfirmasi Tolak",
                    message = "Anda yakin ingin menolak pesanan ${orderToReject.orderId}?",
                    positiveText = "Ya, Tolak",
                    negativeText = "Batal",
                    onPositive = {
                        viewModel.rejectOrders(listOf(orderToReject.orderId))
                    }
                )
            },
            onSelectionChanged = { selectedCount ->
                updateSelectionUI(selectedCount)
            }
        )
        ordersRecyclerView.layoutManager = LinearLayoutManager(this)
        ordersRecyclerView.adapter = otorisasiOrderAdapter
    }

    /**
     * The button stays enabled even with nothing selected, because a count of 0 switches it to
     * approving all orders. For example, 3 gives "3 order dipilih" and "Otorisasi 3 Order", 1 uses
     * the singular literals, and 0 hides the bar and restores the default label.
     */
    private fun updateSelectionUI(selectedCount: Int) {
        // Update UI based on selection
        authorizeAllButton.isEnabled = true

        if (selectedCount > 0) {
            selectedOrdersInfoLayout.visibility = View.VISIBLE
            selectedOrdersTextView.text = if (selectedCount == 1) {
                "1 order dipilih"
            } else {
                "$selectedCount order dipilih"
            }
            authorizeAllButton.text = if (selectedCount == 1) {
                "Otorisasi 1 Order"
            } else {
                "Otorisasi $selectedCount Order"
            }
        } else {
            // Sembunyikan info layout dan balik ke text default
            selectedOrdersInfoLayout.visibility = View.GONE
            authorizeAllButton.text = "Otorisasi Semua Order"
        }
    }

    /**
     * Handles the result of approve and reject calls, separately from the list-loading observers.
     */
    private fun setupOtorisasiObserver() {
        viewModel.otorisasiStatus.observe(this) { result ->
            when (result) {
                is OtorisasiResult.Loading -> {
                    loadingDialog.show("Memproses otorisasi...", "Mohon tunggu sebentar")
                }
                is OtorisasiResult.Success -> {
                    // The loading dialog is hidden before the result dialog opens so the two never
                    // stack.
                    loadingDialog.hide()
                    // The selection is cleared and the list fetched again only when the user
                    // presses the success dialog's button. Until then the old list, including
                    // processed orders, stays on screen.
                    CustomAlertDialog.showSuccess(
                        context = this,
                        title = "Berhasil",
                        message = result.message,
                        onPositive = {
                            // Clear selection dan refresh data
                            otorisasiOrderAdapter.clearAllSelections()
                            viewModel.fetchPendingOrders()
                        }
                    )
                }
                is OtorisasiResult.Error -> {
                    loadingDialog.hide()
                    // On failure the selection and the list are left as they are, so the user can
                    // try the same action again.
                    CustomAlertDialog.showError(
                        context = this,
                        title = "Gagal",
                        message = result.message
                    )
                }
            }
        }
    }

    private fun setupObservers() {
        // The statistics are updated on every emission. Visibility changes only when isLoading is
        // exactly false (a null value skips them too), because the isLoading observer sets
        // visibility itself when loading ends.
        viewModel.pendingOrders.observe(this) { orders ->
            otorisasiOrderAdapter.submitList(orders)
            updateStatistics(orders)
            if (viewModel.isLoading.value == false) {
                emptyStateLayout.visibility = if (orders.isEmpty()) View.VISIBLE else View.GONE
                ordersRecyclerView.visibility = if (orders.isEmpty()) View.GONE else View.VISIBLE
            }
        }

        viewModel.isLoading.observe(this) { isLoading ->
            if (isLoading) {
                // While loading, the list, the empty state and the selection bar are all hidden,
                // so no stale content shows under the dialog.
                loadingDialog.show("Memuat data otorisasi...", "Mohon tunggu sebentar")
                // Hide all content during loading
                ordersRecyclerView.visibility = View.GONE
                emptyStateLayout.visibility = View.GONE
                selectedOrdersInfoLayout.visibility = View.GONE
            } else {
                loadingDialog.hide()
                // Show appropriate content after loading
                val currentOrders = viewModel.pendingOrders.value
                // A null list counts as empty, which covers the case where loading ends before any
                // list has been posted.
                if (currentOrders.isNullOrEmpty()) {
                    ordersRecyclerView.visibility = View.GONE
                    emptyStateLayout.visibility = View.VISIBLE
                } else {
                    ordersRecyclerView.visibility = View.VISIBLE
                    emptyStateLayout.visibility = View.GONE
                }
                // Update selection UI based on current adapter state
                updateSelectionUI(otorisasiOrderAdapter.getSelectedOrdersCount())
            }
        }

        viewModel.errorMessage.observe(this) { errorMessage ->
            if (errorMessage != null) {
                // Hides the loading dialog here as well, in case an error arrives without
                // isLoading turning false first.
                loadingDialog.hide()
                CustomAlertDialog.Builder(this)
                    .setTitle("Error")
                    .setMessage(errorMessage)
                    .setPositiveButton("OK")
                    .setAlertType(CustomAlertDialog.AlertType.ERROR)
                    .build()
                    .show()

                // Show empty state if there's an error and no data
                if (viewModel.pendingOrders.value.isNullOrEmpty()) {
                    // The empty state is forced only when there is no data. If an earlier list
                    // exists, it stays visible after the error.
                    emptyStateLayout.visibility = View.VISIBLE
                    ordersRecyclerView.visibility = View.GONE
                }
                // Hide selection UI on error
                selectedOrdersInfoLayout.visibility = View.GONE
                // Resets the button to its approve-all label no matter what the adapter still has
                // selected.
                updateSelectionUI(0)
            }
        }
    }

    private fun setupClickListeners() {
        refreshButton.setOnClickListener {
            viewModel.fetchPendingOrders()
        }

        backButton.setOnClickListener {
            finish()
        }

        // Event listener untuk clear selection
        clearSelectionTextView.setOnClickListener {
            otorisasiOrderAdapter.clearAllSelections()
        }

        // The button has two modes. With a selection it approves only the selected orders; with
        // none it approves every order currently in pendingOrders.
        authorizeAllButton.setOnClickListener {
            // The selected orders are captured when the button is clicked, and the confirmation
            // callback later maps the ids from this captured list.
            val selectedOrders = otorisasiOrderAdapter.getSelectedOrders()
            val selectedCount = selectedOrders.size

            if (selectedCount > 0) {
                // Otorisasi orders yang dipilih
                CustomAlertDialog.showConfirmation(
                    context = this,
                    title = "Konfirmasi Otorisasi",
                    message = "Anda akan mengotorisasi $selectedCount order terpilih. Lanjutkan?",
                    positiveText = "Ya, Lanjutkan",
                    negativeText = "Batal",
                    onPositive = {
                        val idsToAuthorize = selectedOrders.map { it.orderId }
                        viewModel.approveOrders(idsToAuthorize)
                    }
                )
            } else {
                // Tidak ada yang dipilih, proses semua order
                val allPendingOrders = viewModel.pendingOrders.value ?: emptyList()

                // All-orders mode reads the ViewModel's current list, treating null as empty. It
                // uses a WARNING-type dialog because one confirmation approves every pending
                // order.
                if (allPendingOrders.isNotEmpty()) {
                    CustomAlertDialog.Builder(this)
                        .setTitle("PERINGATAN")
                        .setMessage("Anda akan menyetujui SEMUA (${allPendingOrders.size}) order yang menunggu otorisasi dalam satu kali klik. Aksi ini tidak dapat dibatalkan. Apakah Anda benar-benar yakin?")
                        .setAlertType(CustomAlertDialog.AlertType.WARNING)
                        .setPositiveButton("Ya, Setuju Semua") {
                            // The ids come from the list captured at click time, not from whatever
                            // the ViewModel holds when the user confirms.
                            val allOrderIds = allPendingOrders.map { it.orderId }
                            viewModel.approveOrders(allOrderIds)
                        }
                        .setNegativeButton("Batal")
                        .build()
                        .show()
                } else {
                    // Reached only when nothing is selected and no order is pending, so no request
                    // is sent.
                    CustomAlertDialog.showInfo(
                        context = this,
                        title = "Info",
                        message = "Tidak ada order untuk diotorisasi."
                    )
                }
            }
        }
    }

    /**
     * Shows the order count and the sum of totalAmount. For example, orders of 150000 and 50000
     * show "2" and formatCurrency(200000). An empty list shows "0" and the formatted zero sum.
     */
    private fun updateStatistics(orders: List<PendingOrder>) {
        pendingOrderCountTextView.text = orders.size.toString()
        val totalValue = orders.sumOf { it.totalAmount }
        totalPendingValueTextView.text = CurrencyUtils.formatCurrency(totalValue)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Dismisses the loading dialog if it is still open when the activity is destroyed, for
        // example while a fetch or authorization is still running.
        if (loadingDialog.isShowing()) {
            loadingDialog.forceHide()
        }
    }
}
