/*
 * Shows the pending orders loaded through OrderPendingViewModel, together with a count and a
 * summed total. onCreate binds the views, builds the adapter, sets listeners and attaches the
 * LiveData observers before calling fetchOrders, so the observers are in place for the loading,
 * error and result states that follow. Picking an order stores it in SelectedOrderPending.current
 * and opens OrderPendingDetailActivity. The Intent carries no extras, so the detail screen relies
 * on that shared holder being set first.
 */
package com.jaltavex.marrykhamitramustika.orderpending

import android.content.Intent
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.card.MaterialCardView
import com.jaltavex.marrykhamitramustika.R
import com.jaltavex.marrykhamitramustika.orderpending.detail.OrderPendingDetailActivity
import com.jaltavex.marrykhamitramustika.orderpending.viewmodel.OrderPendingViewModel
import com.jaltavex.marrykhamitramustika.orderpending.viewmodel.OrderPendingViewModelFactory
import com.jaltavex.marrykhamitramustika.utils.CurrencyUtils
import com.jaltavex.marrykhamitramustika.utils.CustomAlertDialog
import com.jaltavex.marrykhamitramustika.utils.CustomLoadingDialog

class OrderPendingActivity : AppCompatActivity() {

    private lateinit var backButtonCard: MaterialCardView
    private lateinit var totalPendingCount: TextView
    private lateinit var totalPendingValue: TextView
    private lateinit var emptyStateLayout: LinearLayout
    private lateinit var recyclerView: RecyclerView

    private lateinit var loadingDialog: CustomLoadingDialog
    private lateinit var adapter: OrderPendingAdapter

    /**
     * Created lazily on first access, with the factory given the application instance.
     */
    private val viewModel: OrderPendingViewModel by viewModels {
        OrderPendingViewModelFactory(application)
    }

    override fun onCreate(savedInstanceState: android.os.Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_order_pending)

        loadingDialog = CustomLoadingDialog(this)

        // Views are bound first because the RecyclerView setup and the listeners use them, and the
        // adapter must exist before the orders observer calls updateData.
        initViews()
        setupRecyclerView()
        setupClickListeners()
        setupObservers()

        viewModel.fetchOrders()
    }

    private fun initViews() {
        backButtonCard = findViewById(R.id.backButtonCard)
        totalPendingCount = findViewById(R.id.totalPendingCount)
        totalPendingValue = findViewById(R.id.totalPendingValue)
        emptyStateLayout = findViewById(R.id.emptyStateLayout)
        recyclerView = findViewById(R.id.recyclerView)
    }

    private fun setupRecyclerView() {
        // The adapter starts empty and is filled by the orders observer.
        adapter = OrderPendingAdapter(this, emptyList()) { selectedOrder ->
            SelectedOrderPending.current = selectedOrder
            val intent = Intent(this, OrderPendingDetailActivity::class.java)
            startActivity(intent)
        }
        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.adapter = adapter
    }


    private fun setupClickListeners() {
        // Closes this screen without returning a result.
        backButtonCard.setOnClickListener { finish() }


    }

    private fun setupObservers() {
        viewModel.isLoading.observe(this) { isLoading ->
            if (isLoading) {
                // Shown while isLoading is true and hidden on false, so the dialog follows each
                // change of the loading flag.
                loadingDialog.show("Memuat order...", "Mohon tunggu sebentar")
            } else {
                loadingDialog.hide()
            }
        }

        viewModel.errorMessage.observe(this) { message ->
            if (message != null) {
                // A null message is skipped, so clearing the error shows no dialog.
                CustomAlertDialog.showError(this, "Error", message)
            }
        }

        viewModel.orders.observe(this) { orders ->
            if (orders.isNullOrEmpty()) {
                emptyStateLayout.visibility = View.VISIBLE
                recyclerView.visibility = View.GONE
            } else {
                emptyStateLayout.visibility = View.GONE
                recyclerView.visibility = View.VISIBLE
                adapter.updateData(orders)
            }
            // Runs in both branches, so a null or empty list resets the summary to "0 Order" and a
            // formatted 0.0.
            updateSummary(orders)
        }
    }


    private fun updateSummary(orders: List<OrderPending>?) {
        val count = orders?.size ?: 0
        // For orders of 150000.0 and 250000.0 this gives a count of 2 and a total of 400000.0,
        // which CurrencyUtils then formats.
        val total = orders?.sumOf { it.totalAmount } ?: 0.0
        totalPendingCount.text = "$count Order"
        totalPendingValue.text = CurrencyUtils.formatCurrency(total)
    }

}
