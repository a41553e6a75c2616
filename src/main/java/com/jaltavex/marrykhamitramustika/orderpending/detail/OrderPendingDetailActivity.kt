/*
 * Shows the items of one pending order picked on an earlier screen, read from
 * SelectedOrderPending.current. onCreate fills the header from that order, prepares an empty list
 * and attaches observers to the view model. It then asks the view model to fetch the order's
 * lines. The view model's isLoading, errorMessage and orderItems LiveData drive the loading
 * dialog, the error dialog, the item list and the grand total. If no order is selected, an error
 * dialog is shown and the activity finishes without any setup.
 */
package com.jaltavex.marrykhamitramustika.orderpending.detail

import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.jaltavex.marrykhamitramustika.R
import com.jaltavex.marrykhamitramustika.databinding.ActivityOrderPendingDetailBinding
import com.jaltavex.marrykhamitramustika.orderpending.OrderPending
import com.jaltavex.marrykhamitramustika.orderpending.SelectedOrderPending
import com.jaltavex.marrykhamitramustika.orderpending.detail.viewmodel.OrderPendingDetailViewModel
import com.jaltavex.marrykhamitramustika.orderpending.detail.viewmodel.OrderPendingDetailViewModelFactory
import com.jaltavex.marrykhamitramustika.utils.CurrencyUtils
import com.jaltavex.marrykhamitramustika.utils.CustomAlertDialog
import com.jaltavex.marrykhamitramustika.utils.CustomLoadingDialog
import com.jaltavex.marrykhamitramustika.utils.DateUtils

class OrderPendingDetailActivity : AppCompatActivity() {

    private lateinit var binding: ActivityOrderPendingDetailBinding
    /**
     * The factory takes no arguments, and the view model is first created when setupObservers
     * reads it.
     */
    private val viewModel: OrderPendingDetailViewModel by viewModels {
        OrderPendingDetailViewModelFactory()
    }
    private lateinit var detailAdapter: OrderPendingDetailAdapter
    private lateinit var loadingDialog: CustomLoadingDialog

    /**
     * This is set once in onCreate. When it is null, nothing below it is set up.
     */
    private var orderPendingItem: OrderPending? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityOrderPendingDetailBinding.inflate(layoutInflater)
        setContentView(binding.root)

        loadingDialog = CustomLoadingDialog(this)
        
        orderPendingItem = SelectedOrderPending.current
        if (orderPendingItem == null) {
            CustomAlertDialog.showError(this@OrderPendingDetailActivity, "Error", "Gagal memuat data order.") {
                finish()
            }
            // Returning here leaves detailAdapter uninitialized, so no later setup or observer may
            // run on this path.
            return
        }

        setupHeader()
        setupRecyclerView()
        setupBackButton()
        // Observers are attached before fetchOrderDetails so the loading, error and item states
        // that the fetch produces reach the UI.
        setupObservers()

        fetchOrderDetails()
    }

    private fun setupHeader() {
        orderPendingItem?.let {
            binding.tvCustomerName.text = it.customerName
            binding.tvTotalItems.text = getString(R.string.total_items_format, it.itemsCount)
            
            // Set order date and time
            binding.tvOrderDate.text = DateUtils.formatDisplayDateTime(it.orderTime)
            
            // The status is matched in lowercase, so any casing of the two known statuses picks
            // their colors. These are the same two statuses the repository accepts.
            when (it.status.lowercase()) {
                "menunggu otorisasi" -> {
                    binding.tvOrderStatus.text = "Menunggu Otorisasi"
                    binding.statusCard.setCardBackgroundColor(
                        ContextCompat.getColor(this, R.color.warning_color_light)
                    )
                    binding.tvOrderStatus.setTextColor(
                        ContextCompat.getColor(this, R.color.warning_color)
                    )
                }
                "belum cetak" -> {
                    binding.tvOrderStatus.text = "Belum Cetak"
                    binding.statusCard.setCardBackgroundColor(
                        ContextCompat.getColor(this, R.color.primary_color_light)
                    )
                    binding.tvOrderStatus.setTextColor(
                        ContextCompat.getColor(this, R.color.primary_color)
                    )
                }
                else -> {
                    // Fallback to original status with its first letter capitalized
                    binding.tvOrderStatus.text = it.status.replaceFirstChar { char ->
                        if (char.isLowerCase()) char.titlecase() else char.toString()
                    }
                    // Unrecognized statuses get neutral divider and secondary text colors.
                    binding.statusCard.setCardBackgroundColor(
                        ContextCompat.getColor(this, R.color.divider_color)
                    )
                    binding.tvOrderStatus.setTextColor(
                        ContextCompat.getColor(this, R.color.text_secondary)
                    )
                }
            }
        }
    }

    private fun setupRecyclerView() {
        // The list starts empty and is filled only through updateItems when orderItems emits.
        detailAdapter = OrderPendingDetailAdapter(mutableListOf())
        binding.rvOrderItems.apply {
            layoutManager = LinearLayoutManager(this@OrderPendingDetailActivity)
            adapter = detailAdapter
        }
    }

    private fun setupBackButton() {
        binding.backButton.setOnClickListener {
            finish()
        }
    }

    private fun setupObservers() {
        viewModel.isLoading.observe(this) { isLoading ->
            if (isLoading) {
                loadingDialog.show("Memuat detail...", "Mohon tunggu")
            } else {
                loadingDialog.hide()
            }
        }
        // A null message is ignored. On an error the list is hidden, but the grand total keeps its
        // last value.
        viewModel.errorMessage.observe(this) { errorMessage ->
            errorMessage?.let {
                CustomAlertDialog.showError(this, "Error", it)
                binding.rvOrderItems.visibility = View.GONE
            }
        }
        viewModel.orderItems.observe(this) { items ->
            if (items.isNullOrEmpty()) {
                binding.rvOrderItems.visibility = View.GONE
            } else {
                binding.rvOrderItems.visibility = View.VISIBLE
                detailAdapter.updateItems(items)
            }
            // This runs for every emission, including empty ones, so the total drops to zero when
            // there are no items.
            calculateAndDisplayGrandTotal(items)
        }
    }

    private fun fetchOrderDetails() {
        orderPendingItem?.let {
            // The status goes along so the repository can choose which endpoint to call.
            viewModel.fetchOrderDetails(it.orderId, it.status)
        }
    }

    private fun calculateAndDisplayGrandTotal(items: List<OrderDetailItem>?) {
        // Each line adds quantity times unit price. For example, 2 × 15000 plus 1.5 × 10000 gives
        // 45000.0. A null list gives 0.0.
        val grandTotal = items?.sumOf { it.jumlah * it.hargaSatuan } ?: 0.0
        binding.tvGrandTotal.text = CurrencyUtils.formatCurrency(grandTotal)
    }
}
