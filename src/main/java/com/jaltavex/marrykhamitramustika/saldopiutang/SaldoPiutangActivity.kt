/*
 * Lists the user's customers with open receivables, showing each one's nota count and summed
 * balance. loadCustomers reads every page of the customer search, then queries receivables
 * customer by customer and keeps those with at least one entry. Rows go to a private adapter whose
 * click callback opens DetailPiutangActivity. The loading dialog spans the whole load and is
 * forced shut in onDestroy.
 */
package com.jaltavex.marrykhamitramustika.saldopiutang

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageButton
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.button.MaterialButton
import com.jaltavex.marrykhamitramustika.R
import com.jaltavex.marrykhamitramustika.databinding.ItemCustomerReceivableBinding
import com.jaltavex.marrykhamitramustika.login.UserSession
import com.jaltavex.marrykhamitramustika.models.Customer
import com.jaltavex.marrykhamitramustika.models.Piutang
import com.jaltavex.marrykhamitramustika.repositories.CustomersRepository
import com.jaltavex.marrykhamitramustika.repositories.PiutangRepository
import com.jaltavex.marrykhamitramustika.utils.CurrencyUtils
import com.jaltavex.marrykhamitramustika.utils.CustomAlertDialog
import com.jaltavex.marrykhamitramustika.utils.CustomLoadingDialog
import com.jaltavex.marrykhamitramustika.utils.TextUtils
import kotlinx.coroutines.launch

/**
 * The user's customers that have open receivables; a row opens DetailPiutangActivity.
 */
class SaldoPiutangActivity : AppCompatActivity() {

    private lateinit var searchEditText: EditText
    private lateinit var recyclerView: RecyclerView
    private lateinit var emptyStateLayout: LinearLayout
    private lateinit var loadingDialog: CustomLoadingDialog

    private val customersRepository = CustomersRepository()
    private val piutangRepository = PiutangRepository()
    /**
     * Built with the field so it exists before onCreate attaches it; row taps go to openDetail.
     */
    private val adapter = ReceivableAdapter { customer -> openDetail(customer) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_saldo_piutang)

        searchEditText = findViewById(R.id.searchEditText)
        recyclerView = findViewById(R.id.recyclerView)
        emptyStateLayout = findViewById(R.id.emptyStateLayout)
        loadingDialog = CustomLoadingDialog(this)

        findViewById<ImageButton>(R.id.backButton).setOnClickListener { finish() }
        findViewById<MaterialButton>(R.id.searchButton).setOnClickListener {
            loadCustomers(searchEditText.text.toString().trim())
        }
        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.adapter = adapter

        // The first load uses an empty search text.
        loadCustomers("")
    }

    private fun loadCustomers(query: String) {
        loadingDialog.show("Memuat saldo piutang...", "Mohon tunggu sebentar")
        lifecycleScope.launch {
            // Each page repeats the same filters; blank session values go out as null rather than
            // empty strings.
            suspend fun page(offset: Int) = customersRepository.getCustomers(
                searchQuery = query,
                offset = offset,
                noUser = UserSession.getNoUserOrDefault().ifBlank { null },
                role = UserSession.getRoleOrDefault().ifBlank { null },
                noArea = UserSession.getNoAreaOrDefault().ifBlank { null }
            )
            var response = page(0)
            val customers = response.data.toMutableList()
            // Further pages are read as the pagination says, so every customer is checked.
            while (response.success && response.pagination?.hasMore == true) {
                // The next offset is the count gathered so far: after two pages of 20, the third
                // request asks for offset 40.
                response = page(customers.size)
                customers += response.data
            }
            // Only customers with open receivables are listed, with their nota count and balance.
            val rows = customers.mapNotNull { customer ->
                val noCustomer = customer.noCustomer ?: return@mapNotNull null
                // One request per customer, awaited in turn, so load time grows with the customer
                // count.
                val piutang = piutangRepository.getPiutangByCustomer(noCustomer)
                // A failed receivable reply counts as empty, so that customer is left out without
                // any error.
                if (piutang.success && piutang.data.isNotEmpty()) customer to piutang.data else null
            }
            loadingDialog.hide()
            adapter.updateData(rows)
            emptyStateLayout.visibility = if (rows.isEmpty()) View.VISIBLE else View.GONE
            recyclerView.visibility = if (rows.isEmpty()) View.GONE else View.VISIBLE
            // response is the last page read, so a failure on a later page shows this error beside
            // the rows already gathered.
            if (!response.success) CustomAlertDialog.showError(this@SaldoPiutangActivity, "Error", response.message)
        }
    }

    private fun openDetail(customer: Customer) {
        val intent = Intent(this, DetailPiutangActivity::class.java).apply {
            // noCustomer is non-null here, because rows only hold customers that passed the
            // noCustomer check in loadCustomers.
            putExtra(DetailPiutangActivity.EXTRA_NO_CUSTOMER, customer.noCustomer)
            putExtra(DetailPiutangActivity.EXTRA_CUSTOMER_NAME, customer.namaPelanggan)
            putExtra(DetailPiutangActivity.EXTRA_CUSTOMER_ALAMAT, TextUtils.formatAddress(customer.alamat, customer.kota))
        }
        startActivity(intent)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Closes the dialog with the activity, since a load may still be running.
        loadingDialog.forceHide()
    }

    private class ReceivableAdapter(
        private val onCustomerClick: (Customer) -> Unit
    ) : RecyclerView.Adapter<ReceivableAdapter.ViewHolder>() {

        /**
         * Each pair is a customer with its non-empty receivable list.
         */
        private var rows: List<Pair<Customer, List<Piutang>>> = emptyList()

        fun updateData(newRows: List<Pair<Customer, List<Piutang>>>) {
            rows = newRows
            // The whole list is replaced at once, so every row is redrawn.
            notifyDataSetChanged()
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
            ViewHolder(ItemCustomerReceivableBinding.inflate(LayoutInflater.from(parent.context), parent, false))

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            val (customer, piutang) = rows[position]
            holder.binding.customerName.text = customer.namaPelanggan
            holder.binding.areaInfo.text = TextUtils.formatAddress(customer.alamat, customer.kota)
            // The count is the number of receivable entries; three entries show "3 Nota".
            holder.binding.invoiceInfo.text = "${piutang.size} Nota"
            // Balance sums saldo over those entries: 150000 and 50000 give 200000 before
            // CurrencyUtils formats it.
            holder.binding.balanceInfo.text = CurrencyUtils.formatCurrency(piutang.sumOf { it.saldo })
            // Set on each bind so a recycled row opens the customer it now shows.
            holder.binding.root.setOnClickListener { onCustomerClick(customer) }
        }

        override fun getItemCount(): Int = rows.size

        class ViewHolder(val binding: ItemCustomerReceivableBinding) : RecyclerView.ViewHolder(binding.root)
    }
}
