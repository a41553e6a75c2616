/*
 * Shows the details of one pending order. The header fields come from the PendingOrder passed in
 * the launching Intent, and the line items are fetched by order ID through
 * DetailOtorisasiViewModel, which is built with a DetailOtorisasiRepository. onCreate reads the
 * extra first. If it is missing, onCreate shows an error dialog and stops, so none of the views or
 * the view model are set up. The list, header and observers are all prepared before the fetch
 * starts, so its results land in a ready list. Three LiveData observers (items, loading, error)
 * together decide whether the list is visible and whether the loading dialog shows.
 */
package com.jaltavex.marrykhamitramustika.otorisasi.detail

import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.card.MaterialCardView
import com.jaltavex.marrykhamitramustika.R
import com.jaltavex.marrykhamitramustika.otorisasi.PendingOrder
import com.jaltavex.marrykhamitramustika.otorisasi.detail.viewmodel.DetailOtorisasiViewModel
import com.jaltavex.marrykhamitramustika.otorisasi.detail.viewmodel.DetailOtorisasiViewModelFactory
import com.jaltavex.marrykhamitramustika.utils.CurrencyUtils
import com.jaltavex.marrykhamitramustika.utils.CustomAlertDialog
import com.jaltavex.marrykhamitramustika.utils.CustomLoadingDialog
import com.jaltavex.marrykhamitramustika.utils.DateUtils

class DetailOtorisasiActivity : AppCompatActivity() {

    // UI Components
    private lateinit var backButton: MaterialCardView
    private lateinit var tvCustomerName: TextView
    private lateinit var tvTotalItems: TextView
    private lateinit var tvOrderDate: TextView
    private lateinit var tvOrderStatus: TextView
    private lateinit var rvOrderItems: RecyclerView
    private lateinit var tvGrandTotal: TextView // Akan diisi dari data order awal

    // ViewModel & Adapter
    private lateinit var viewModel: DetailOtorisasiViewModel
    private lateinit var detailAdapter: DetailOtorisasiAdapter
    private lateinit var loadingDialog: CustomLoadingDialog

    // Data
    private var pendingOrder: PendingOrder? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_detail_otorisasi)

        // This is created before the early return below, so onDestroy can always check it, even
        // when the rest of setup was skipped.
        loadingDialog = CustomLoadingDialog(this)

        // Ambil data dari Intent
        pendingOrder = if (Build.VERSION.SDK_INT >= 33) {
            intent.getParcelableExtra("extra_pending_order", PendingOrder::class.java)
        } else {
            intent.getParcelableExtra("extra_pending_order")
        }

        // Returning here leaves every other lateinit field uninitialized. No code after this point
        // may run when the order is missing.
        if (pendingOrder == null) {
            CustomAlertDialog.showError(this, "Error", "Gagal memuat data order.") {
                finish() // Tutup activity jika data order tidak ada
            }
            return
        }

        initViews()
        setupBackButton()

        // Inisialisasi ViewModel
        val repository = DetailOtorisasiRepository()
        val factory = DetailOtorisasiViewModelFactory(repository)
        // The provider is scoped to this activity, and the factory supplies the repository the
        // view model needs.
        viewModel = ViewModelProvider(this, factory).get(DetailOtorisasiViewModel::class.java)

        // The adapter must exist before the observers are registered, because the items observer
        // calls detailAdapter.updateData.
        setupRecyclerView()
        populateOrderHeaderData() // Populate header dengan data PendingOrder
        setupObservers() // Setup observer untuk data items

        // Ambil ID Order dari data yang diterima dan panggil ViewModel
        pendingOrder?.orderId?.let {
            viewModel.fetchOrderDetailItems(it)
        }
    }

    private fun initViews() {
        backButton = findViewById(R.id.backButton)
        tvCustomerName = findViewById(R.id.tvCustomerName)
        tvTotalItems = findViewById(R.id.tvTotalItems)
        tvOrderDate = findViewById(R.id.tvOrderDate)
        tvOrderStatus = findViewById(R.id.tvOrderStatus)
        rvOrderItems = findViewById(R.id.rvOrderItems)
        tvGrandTotal = findViewById(R.id.tvGrandTotal)
    }

    private fun setupBackButton() {
        backButton.setOnClickListener { finish() }
    }

    private fun populateOrderHeaderData() {
        pendingOrder?.let {
            tvCustomerName.text = it.customerName
            // For example, itemsCount 3 is shown as "3 Barang".
            tvTotalItems.text = "${it.itemsCount} Barang"
            tvOrderDate.text = DateUtils.formatDisplayDateTime(it.orderTime)
            // The status is fixed text. It is not read from the order.
            tvOrderStatus.text = "Pending" // Barang dari Pending Order pasti Pending

            // Tampilkan total amount dari PendingOrder
            tvGrandTotal.text = CurrencyUtils.formatCurrency(it.totalAmount)
        }
    }

    private fun setupRecyclerView() {
        // The adapter starts with an empty list, and fetched items replace it through updateData.
        detailAdapter = DetailOtorisasiAdapter(emptyList())
        rvOrderItems.layoutManager = LinearLayoutManager(this)
        rvOrderItems.adapter = detailAdapter
    }

    private fun setupObservers() {
        // A non-empty list is shown. An empty list hides the list only once loading has finished
        // with no error. In the other cases the loading and error observers control visibility.
        viewModel.orderItems.observe(this) { items ->
            if (items.isNotEmpty()) {
                detailAdapter.updateData(items)
                rvOrderItems.visibility = View.VISIBLE
            } else if (viewModel.isLoading.value == false && viewModel.errorMessage.value == null) {
                rvOrderItems.visibility = View.GONE
            }
        }

        viewModel.isLoading.observe(this) { isLoading ->
            if (isLoading) {
                loadingDialog.show("Memuat detail barang...", "Mohon tunggu")
                // The list stays hidden while loading. The items observer shows it again when
                // non-empty items arrive.
                rvOrderItems.visibility = View.GONE
            } else {
                loadingDialog.hide()
            }
        }

        viewModel.errorMessage.observe(this) { error ->
            error?.let {
                loadingDialog.hide()
                // The dialog's callback does nothing, so the activity stays open after an
                // item-loading error, unlike the missing-order case.
                CustomAlertDialog.showError(this, "Error", it) { }
                rvOrderItems.visibility = View.GONE
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Closes the loading dialog if it is still showing when the activity is destroyed.
        if (loadingDialog.isShowing()) {
            loadingDialog.forceHide()
        }
    }
}
