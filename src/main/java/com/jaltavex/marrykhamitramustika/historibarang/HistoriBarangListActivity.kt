/*
 * Renders a searchable, paged list of items for a customer, driven entirely by
 * HistoriBarangListViewModel. User actions call the view model, and each state it emits is drawn
 * by updateUI. A search starts from the button or the keyboard's search action, and the next page
 * loads when the list reaches its bottom. Errors appear once as a toast and are then cleared.
 */
package com.jaltavex.marrykhamitramustika.historibarang

import android.os.Bundle
import android.view.inputmethod.EditorInfo
import android.widget.Toast
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jaltavex.marrykhamitramustika.databinding.ActivityHistoribarangListBinding
import com.jaltavex.marrykhamitramustika.historibarang.viewmodel.HistoriBarangListViewModel
import com.jaltavex.marrykhamitramustika.historibarang.viewmodel.HistoriBarangUiState
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch

/**
 * Items sold to the customer passed in the "customer" extra, with search and paging.
 */
@AndroidEntryPoint(AppCompatActivity::class)
class HistoriBarangListActivity : Hilt_HistoriBarangListActivity() {

    private val viewModel: HistoriBarangListViewModel by viewModels()
    private lateinit var binding: ActivityHistoribarangListBinding
    private val adapter = HistoriBarangAdapter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityHistoribarangListBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.backButton.setOnClickListener { finish() }
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        binding.recyclerView.adapter = adapter
        // canScrollVertically(1) is false once the bottom is reached, so loadMore runs on every
        // scroll callback there. That can happen several times in a row.
        binding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                if (!recyclerView.canScrollVertically(1)) viewModel.loadMore()
            }
        })

        binding.searchButton.setOnClickListener {
            viewModel.performSearch(binding.searchEditText.text.toString().trim())
        }
        // Only the search IME action is consumed; returning false for other actions lets the
        // default handling run.
        binding.searchEditText.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                viewModel.performSearch(binding.searchEditText.text.toString().trim())
                true
            } else false
        }

        // The collection lasts until the activity is destroyed, so states keep being rendered
        // while it is in the background.
        lifecycleScope.launch {
            viewModel.uiState.collect { updateUI(it) }
        }
    }

    private fun updateUI(state: HistoriBarangUiState) {
        binding.titleTextView.text = state.selectedCustomer?.namaPelanggan ?: "Histori Barang"
        // listOfNotNull drops a null customerInfo. With totalCount 12, the text is either the
        // customer info followed by " • 12 barang", or just "12 barang".
        binding.customerInfoTextView.text = listOfNotNull(state.customerInfo, "${state.totalCount} barang").joinToString(" • ")
        adapter.submitList(state.historiBarangList)

        // clearError follows each toast; without it, any later state that still carried the error
        // would show it again.
        state.error?.let {
            Toast.makeText(this, it, Toast.LENGTH_LONG).show()
            viewModel.clearError()
        }
    }
}
