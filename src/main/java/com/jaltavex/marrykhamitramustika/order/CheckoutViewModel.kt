/*
 * Drives a checkout screen from the shared CartManager state: it copies the cart into LiveData
 * along with summary texts, and turns edit and delete taps into Event payloads for the view. Edits
 * and removals are written back to CartManager and followed by loadCartDetails, which recomputes
 * the texts from a fresh read. processOrder checks customer and session data locally, emits
 * Loading, then calls OrderRepository inside viewModelScope and clears the cart only when the
 * response reports success.
 */
package com.jaltavex.marrykhamitramustika.order

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.jaltavex.marrykhamitramustika.login.UserSession
import com.jaltavex.marrykhamitramustika.models.CartItem
import com.jaltavex.marrykhamitramustika.repositories.OrderRepository
import com.jaltavex.marrykhamitramustika.utils.CurrencyUtils
import kotlinx.coroutines.launch

class CheckoutViewModel : ViewModel() {

    private val orderRepository = OrderRepository()

    private val _items = MutableLiveData<List<CartItem>>()
    val items: LiveData<List<CartItem>> = _items

    private val _grandTotalText = MutableLiveData<String>()
    val grandTotalText: LiveData<String> = _grandTotalText

    private val _itemCountText = MutableLiveData<String>()
    val itemCountText: LiveData<String> = _itemCountText

    private val _totalItemsText = MutableLiveData<String>()
    val totalItemsText: LiveData<String> = _totalItemsText

    /**
     * Carries both local validation errors and repository results, each wrapped in an Event.
     */
    private val _orderState = MutableLiveData<Event<OrderState>>()
    val orderState: LiveData<Event<OrderState>> = _orderState

    private val _navigateToHomeEvent = MutableLiveData<Event<Unit>>()
    val navigateToHomeEvent: LiveData<Event<Unit>> = _navigateToHomeEvent

    private val _finishActivityEvent = MutableLiveData<Event<Unit>>()
    val finishActivityEvent: LiveData<Event<Unit>> = _finishActivityEvent

    private val _showEditDialogEvent = MutableLiveData<Event<EditItemArgs>>()
    val showEditDialogEvent: LiveData<Event<EditItemArgs>> = _showEditDialogEvent

    private val _showDeleteConfirmationEvent = MutableLiveData<Event<Pair<CartItem, Int>>>()
    val showDeleteConfirmationEvent: LiveData<Event<Pair<CartItem, Int>>> = _showDeleteConfirmationEvent

    init {
        // Runs on creation, so if the cart is already empty the finish event is emitted straight
        // away.
        loadCartDetails()
    }

    fun loadCartDetails() {
        val cartItems = CartManager.getItems()
        // toList makes a new list, so the published list does not change when CartManager's list
        // is later modified, though the items inside it are the same objects.
        _items.value = cartItems.toList()

        // On an empty cart the count and total texts are not recomputed and keep whatever values
        // they had before.
        if (cartItems.isEmpty()) {
            _orderState.value = Event(OrderState.Error("Keranjang kosong"))
            _finishActivityEvent.value = Event(Unit)
            return
        }

        // For example, items with quantities 3 and 2 give "2 jenis barang" and "Total 5 barang".
        val totalPcs = cartItems.sumOf { it.quantity }
        val grandTotal = cartItems.sumOf { it.getSubtotal() }

        _itemCountText.value = "${cartItems.size} jenis barang"
        _totalItemsText.value = "Total $totalPcs barang"
        _grandTotalText.value = CurrencyUtils.formatCurrency(grandTotal)
    }

    fun onEditClicked(position: Int) {
        val cartItems = CartManager.getItems()
        // A position outside the list is ignored, and no dialog event is emitted.
        if (position >= 0 && position < cartItems.size) {
            val item = cartItems[position]
            _showEditDialogEvent.value = Event(EditItemArgs(item, position))
        }
    }

    fun updateItem(position: Int, quantity: Int, price: Double, diskonPersen: Double, diskonRp: Long) {
        // Harga hanya diperbarui bila jumlah berhasil diperbarui
        if (CartManager.updateItemQuantity(position, quantity) && CartManager.updateItemPrice(position, price)) {
            // The discount fields are set directly on the item read back at the same position,
            // after both updates have returned true.
            val updatedItem = CartManager.getItems()[position]
            updatedItem.diskonPersen = diskonPersen
            updatedItem.diskonRp = diskonRp
            loadCartDetails()
        }
    }

    fun onDeleteItemClicked(position: Int) {
        val cartItems = CartManager.getItems()
        if (position >= 0 && position < cartItems.size) {
            val item = cartItems[position]
            _showDeleteConfirmationEvent.value = Event(Pair(item, position))
        } else {
            // For an out-of-range position the list is reloaded, so the view picks up the current
            // cart.
            loadCartDetails()
        }
    }

    fun confirmRemoveItem(position: Int) {
        // The list is reloaded whether or not the removal succeeded.
        val isRemoved = CartManager.removeItem(position)
        if (isRemoved) {
            loadCartDetails()
        } else {
            loadCartDetails()
        }
    }

    fun processOrder(catatan: String? = null) {
        // The checks run in order: customer, customer number, cart, username, user number. The
        // first one that fails emits Error and returns before Loading is set.
        val selectedCustomer = CartManager.getSelectedCustomer()

        if (selectedCustomer == null) {
            _orderState.value = Event(OrderState.Error("Customer belum dipilih"))
            return
        }

        val noCustomer = selectedCustomer.noCustomer
        if (noCustomer.isNullOrEmpty()) {
            _orderState.value = Event(OrderState.Error("Data customer tidak valid"))
            return
        }

        if (CartManager.getItems().isEmpty()) {
            _orderState.value = Event(OrderState.Error("Keranjang kosong"))
            return
        }

        val username = UserSession.username
        if (username.isNullOrEmpty()) {
            _orderState.value = Event(OrderState.Error("Data user tidak valid, silakan login ulang"))
            return
        }

        val noUser = UserSession.noUser
        if (noUser.isNullOrEmpty()) {
            _orderState.value = Event(OrderState.Error("Data user tidak lengkap, silakan login ulang"))
            return
        }

        // Loading is set synchronously, before the coroutine starts.
        _orderState.value = Event(OrderState.Loading)

        viewModelScope.launch {
            try {
                val response = orderRepository.checkout(
                    noCustomer,
                    username,
                    noUser,
                    CartManager.getItems(),
                    catatan
                )

                if (response.success) {
                    // The cart is cleared only on success, so after a failed response it stays
                    // unchanged.
                    CartManager.clear()
                    // A noorder of "A1" appends "\nNomor order: A1" to the message; a null noorder
                    // appends nothing.
                    val orderInfo = response.noorder?.let { "\nNomor order: $it" } ?: ""
                    _orderState.value = Event(OrderState.Success(
                        "Order berhasil! ${response.totalInserted} produk telah dipesan$orderInfo"
                    ))
                } else {
                    _orderState.value = Event(OrderState.Error(
                        "Gagal memproses order: ${response.message}"
                    ))
                }
            } catch (e: Exception) {
                // Any exception thrown by checkout becomes an Error whose text includes e.message,
                // which may be null.
                _orderState.value = Event(OrderState.Error(
                    "Terjadi kesalahan: ${e.message}"
                ))
            }
        }
    }
}
