/*
 * Shows the cart for checkout, lets the user edit, swipe away or delete items, and places an order
 * with a free-text note. The activity keeps no cart logic: taps, swipes and dialog results go to
 * CheckoutViewModel, which sends list data, summary texts and one-shot events back through
 * LiveData. Each event is read with getContentIfNotHandled, so a dialog or navigation runs once
 * and is not replayed when an observer re-attaches. Views and the adapter must exist before
 * observers fire, and loading starts only after observers are registered.
 */
package com.jaltavex.marrykhamitramustika.order

import android.content.Intent
import android.os.Bundle
import android.widget.EditText
import android.widget.ImageButton
import android.widget.TextView
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.button.MaterialButton
import com.jaltavex.marrykhamitramustika.R
import com.jaltavex.marrykhamitramustika.adapters.CheckoutAdapter
import com.jaltavex.marrykhamitramustika.dialogs.EditItemBottomSheet
import com.jaltavex.marrykhamitramustika.home.HomeActivity
import com.jaltavex.marrykhamitramustika.models.CartItem
import com.jaltavex.marrykhamitramustika.utils.CustomAlertDialog
import com.jaltavex.marrykhamitramustika.utils.CustomLoadingDialog

class CheckoutActivity : AppCompatActivity() {

    private val viewModel: CheckoutViewModel by viewModels()

    private lateinit var checkoutAdapter: CheckoutAdapter
    private lateinit var recyclerView: RecyclerView
    private lateinit var grandTotalText: TextView
    private lateinit var itemCountText: TextView
    private lateinit var totalItemsText: TextView
    private lateinit var orderButton: MaterialButton
    private lateinit var backButton: ImageButton
    private lateinit var etCatatan: EditText
    private lateinit var loadingDialog: CustomLoadingDialog

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setDefaultNightMode applies to the whole app process, so light mode is forced everywhere
        // once this screen opens.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
        setContentView(R.layout.activity_checkout)
        // Created before observeViewModel because the Loading state calls show on it.
        loadingDialog = CustomLoadingDialog(this)

        initViews()
        setupRecyclerView()
        setupClickListeners()
        observeViewModel()

        // Load Data via ViewModel
        viewModel.loadCartDetails()
    }

    private fun initViews() {
        backButton = findViewById(R.id.backButton)
        recyclerView = findViewById(R.id.recyclerView)
        grandTotalText = findViewById(R.id.grandTotalText)
        itemCountText = findViewById(R.id.itemCountText)
        totalItemsText = findViewById(R.id.totalItemsText)
        orderButton = findViewById(R.id.orderButton)
        etCatatan = findViewById(R.id.etCatatan)
    }

    private fun setupRecyclerView() {
        // Starts with an empty list, and rows arrive later through the items observer. Edit and
        // delete taps send only the position, and the view model decides which dialog event to
        // emit.
        checkoutAdapter = CheckoutAdapter(
            items = mutableListOf(),
            onEditClick = { position -> viewModel.onEditClicked(position) },
            onDeleteClick = { position -> viewModel.onDeleteItemClicked(position) }
        )

        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.adapter = checkoutAdapter

        // A drag direction of 0 turns off reordering, and only a left swipe is handled. A swipe
        // goes through the same view model call as the delete button.
        val itemTouchHelper = ItemTouchHelper(object : ItemTouchHelper.SimpleCallback(
            0, ItemTouchHelper.LEFT
        ) {
            override fun onMove(rv: RecyclerView, vh: RecyclerView.ViewHolder, t: RecyclerView.ViewHolder): Boolean = false
            override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
                // The position can be NO_POSITION while the holder is being removed or a layout is
                // pending, so that case is skipped.
                val position = viewHolder.adapterPosition
                if (position != RecyclerView.NO_POSITION) {
                    viewModel.onDeleteItemClicked(position)
                }
            }
        })
        itemTouchHelper.attachToRecyclerView(recyclerView)
    }

    private fun setupClickListeners() {
        backButton.setOnClickListener { onBackPressedDispatcher.onBackPressed() }
        orderButton.setOnClickListener { showOrderConfirmation() }
    }

    private fun observeViewModel() {
        viewModel.items.observe(this) { items ->
            checkoutAdapter.updateData(items)
        }

        viewModel.grandTotalText.observe(this) { text -> grandTotalText.text = text }
        viewModel.itemCountText.observe(this) { text -> itemCountText.text = text }
        viewModel.totalItemsText.observe(this) { text -> totalItemsText.text = text }

        // Loading turns the buttons off, and both Success and Error turn them back on, so the
        // order button cannot submit twice while a request is running.
        viewModel.orderState.observe(this) { event ->
            event.getContentIfNotHandled()?.let { state ->
                when (state) {
                    is OrderState.Loading -> {
                        loadingDialog.show("Memproses Order...", "Mohon tunggu")
                        setButtonsEnabled(false)
                    }
                    is OrderState.Success -> {
                        loadingDialog.hide()
                        setButtonsEnabled(true)
                        // Navigation waits until the user closes the success dialog.
                        CustomAlertDialog.showSuccess(this, "Order Berhasil", state.message) {
                            navigateToHomeClean()
                        }
                    }
                    is OrderState.Error -> {
                        loadingDialog.hide()
                        setButtonsEnabled(true)
                        CustomAlertDialog.showError(this, "Order Gagal", state.message)
                    }
                }
            }
        }

        viewModel.navigateToHomeEvent.observe(this) { event ->
            event.getContentIfNotHandled()?.let { navigateToHomeClean() }
        }

        viewModel.finishActivityEvent.observe(this) { event ->
            event.getContentIfNotHandled()?.let { finish() }
        }

        // Logic Dialog UI
        viewModel.showEditDialogEvent.observe(this) { event ->
            event.getContentIfNotHandled()?.let { data ->
                showEditDialogInternal(data.cartItem, data.position)
            }
        }

        viewModel.showDeleteConfirmationEvent.observe(this) { event ->
            event.getContentIfNotHandled()?.let { data ->
                showDeleteConfirmationInternal(data.first, data.second)
            }
        }
    }

    private fun showOrderConfirmation() {
        CustomAlertDialog.showConfirmation(
            this,
            "Konfirmasi Pesanan",
            "Apakah Anda yakin pesanan sudah benar?",
            "Ya, Proses Pesanan",
            "Batal",
            {
                // Surrounding whitespace is removed, so a blank note reaches processOrder as an
                // empty string.
                val catatan = etCatatan.text.toString().trim()
                viewModel.processOrder(catatan)
            }
        )
    }

    private fun setButtonsEnabled(enabled: Boolean) {
        orderButton.isEnabled = enabled
        backButton.isEnabled = enabled
    }

    private fun showEditDialogInternal(cartItem: CartItem, position: Int) {
        // The position that updateItem receives comes from the bottom sheet's callback, not from
        // the position captured here.
        val bottomSheet = EditItemBottomSheet.newInstance(cartItem, position) { updatedPos, updatedQty, updatedPrice, updatedDiskonPersen, updatedDiskonRp ->
            viewModel.updateItem(updatedPos, updatedQty, updatedPrice, updatedDiskonPersen, updatedDiskonRp)
        }
        bottomSheet.show(supportFragmentManager, "EditItemBottomSheet")
    }

    private fun showDeleteConfirmationInternal(cartItem: CartItem, position: Int) {
        CustomAlertDialog.Builder(this)
            .setTitle("Hapus Produk")
            .setMessage("Yakin ingin menghapus ${cartItem.product.namaBarang} dari keranjang?")
            .setAlertType(CustomAlertDialog.AlertType.WARNING)
            .setPositiveButton("Hapus") { viewModel.confirmRemoveItem(position) }
            .setNegativeButton("Batal") { checkoutAdapter.notifyItemChanged(position) }
            .setCancelable(false)
            .build()
            .show()
    }

    private fun navigateToHomeClean() {
        val intent = Intent(this, HomeActivity::class.java).apply {
            // CLEAR_TOP brings an existing HomeActivity forward instead of stacking a new one on
            // top.
            setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        startActivity(intent)
        // finishAffinity closes this activity and the ones below it in the same affinity, so
        // pressing back from Home cannot return to the finished checkout.
        finishAffinity()
    }
}
