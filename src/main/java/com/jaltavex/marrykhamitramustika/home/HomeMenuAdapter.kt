/*
 * Shows a searchable home menu list in a RecyclerView, with section header rows and menu card
 * rows. submitMenus filters the menus by the query and splits pinned from unpinned. It then builds
 * a flat list of MenuItem rows and passes it to DiffUtil, which compares it with the current items
 * and notifies the adapter. getItemViewType picks the holder kind for each row, and the two
 * holders bind text, icon, colours and click handlers. Taps on a card or its pin button go back
 * through the two constructor callbacks. The adapter never changes a menu's pin state itself, so
 * the caller must call submitMenus again to show a toggle.
 */
package com.jaltavex.marrykhamitramustika.home

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.jaltavex.marrykhamitramustika.R
import com.jaltavex.marrykhamitramustika.databinding.ItemHomeMenuBinding
import com.jaltavex.marrykhamitramustika.databinding.ItemMenuHeaderBinding
import com.jaltavex.marrykhamitramustika.models.HomeMenu
import com.jaltavex.marrykhamitramustika.utils.FeatureToggleManager

/**
 * Adapter dengan fitur Pin Menu
 */
class HomeMenuAdapter(
    private val onMenuClick: (HomeMenu) -> Unit,
    private val onPinToggle: (HomeMenu) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * The row kinds returned by getItemViewType; onCreateViewHolder throws on any other value, so
     * a new MenuItem subtype needs a constant here too.
     */
    companion object {
        private const val VIEW_TYPE_HEADER = 0
        private const val VIEW_TYPE_MENU = 1
    }

    /**
     * The rows currently shown. They are replaced only in submitMenus and read by position in
     * getItemViewType and onBindViewHolder, so they must always match what the adapter last told
     * RecyclerView.
     */
    private val items = mutableListOf<MenuItem>()

    /**
     * Update menu list dengan pin menu handling
     * Logic: Menu pinned di atas, menu unpinned di bawah
     * Jika pin menu toggle OFF, semua menu ditampilkan tanpa grouping
     */
    fun submitMenus(allMenus: List<HomeMenu>, searchQuery: String = "") {
        // Filter berdasarkan search query
        val filteredMenus = if (searchQuery.isNotBlank()) {
            // Keeps a menu whose title or subtitle contains the query, ignoring case; a null
            // subtitle counts as no match. For example, the query "abc" keeps a menu titled
            // "XABCY".
            allMenus.filter { menu ->
                menu.title.contains(searchQuery, ignoreCase = true) ||
                        (menu.subTitle?.contains(searchQuery, ignoreCase = true) ?: false)
            }
        } else {
            // A blank query (empty or only whitespace) keeps every menu in its original order.
            allMenus
        }

        // Separate pinned and unpinned menus
        val pinnedMenus = filteredMenus.filter { it.isPinned }
        // Both filters keep the input order inside each group.
        val unpinnedMenus = filteredMenus.filter { !it.isPinned }

        // Build display list
        val newItems = mutableListOf<MenuItem>()
        // The toggle is read once per call, and bind reads it again per row. Flipping it changes
        // nothing on screen until submitMenus or a rebind runs.
        val isPinMenuEnabled = FeatureToggleManager.isPinMenuEnabled()

        // Jika pin menu enabled dan ada pinned menu
        if (isPinMenuEnabled && pinnedMenus.isNotEmpty()) {
            // Header untuk pinned menu
            newItems.add(MenuItem.Header("⭐ Menu Favorit", pinnedMenus.size))
            // Example: 2 pinned and 5 unpinned menus give a header with count 2, 2 menu rows, a
            // header with count 5 and 5 menu rows, 9 rows in total.
            pinnedMenus.forEach { menu ->
                newItems.add(MenuItem.Menu(menu))
            }

            // Header untuk unpinned menu (hanya jika ada)
            if (unpinnedMenus.isNotEmpty()) {
                // If every filtered menu is pinned, no second header is added.
                newItems.add(MenuItem.Header("📋 Semua Menu", unpinnedMenus.size))
                unpinnedMenus.forEach { menu ->
                    newItems.add(MenuItem.Menu(menu))
                }
            }
        } else {
            // Jika pin menu disabled atau tidak ada pinned menu
            // Tampilkan semua menu dalam satu list
            val allMenusList = (unpinnedMenus + pinnedMenus)
            // With grouping off, pinned menus come after the unpinned ones under one header that
            // counts them all. If nothing matches the query, the list ends up empty with no header
            // at all.
            if (allMenusList.isNotEmpty()) {
                newItems.add(MenuItem.Header("📋 Semua Menu", allMenusList.size))
                allMenusList.forEach { menu ->
                    newItems.add(MenuItem.Menu(menu))
                }
            }
        }

        // Use DiffUtil untuk update yang smooth
        val diffCallback = MenuDiffCallback(items, newItems)
        // The diff is computed on the calling thread against the old items before they are
        // replaced.
        val diffResult = DiffUtil.calculateDiff(diffCallback)

        // Items must hold the new list before dispatching, because RecyclerView reads rows by
        // their new positions while it handles the notifications.
        items.clear()
        items.addAll(newItems)
        // Sends fine-grained insert, remove, move and change notifications instead of a full
        // refresh.
        diffResult.dispatchUpdatesTo(this)
    }

    override fun getItemViewType(position: Int): Int {
        // The when is exhaustive because MenuItem is sealed, so there is no else branch.
        return when (items[position]) {
            is MenuItem.Header -> VIEW_TYPE_HEADER
            is MenuItem.Menu -> VIEW_TYPE_MENU
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            VIEW_TYPE_HEADER -> {
                val binding = ItemMenuHeaderBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
                HeaderViewHolder(binding)
            }
            VIEW_TYPE_MENU -> {
                val binding = ItemHomeMenuBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
                MenuViewHolder(binding)
            }
            else -> throw IllegalArgumentException("Unknown view type: $viewType")
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast relies on getItemViewType having given this position the matching holder type.
        when (val item = items[position]) {
            is MenuItem.Header -> (holder as HeaderViewHolder).bind(item)
            is MenuItem.Menu -> (holder as MenuViewHolder).bind(item.menu)
        }
    }

    /**
     * Counts header rows as well as menu rows.
     */
    override fun getItemCount(): Int = items.size

    // Header ViewHolder
    inner class HeaderViewHolder(private val binding: ItemMenuHeaderBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(header: MenuItem.Header) {
            binding.tvHeaderTitle.text = header.title
            // Shows the count in parentheses, e.g. 3 becomes "(3)".
            binding.tvHeaderCount.text = "(${header.count})"
        }
    }

    // Menu ViewHolder
    inner class MenuViewHolder(private val binding: ItemHomeMenuBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(menu: HomeMenu) {
            // Bind basic data
            binding.tvMenuTitle.text = menu.title
            // The subtitle may be null, which leaves the text view empty.
            binding.tvMenuSubTitle.text = menu.subTitle

            // Set icon
            val context = binding.root.context
            // Finds the icon by its resource name among this package's drawables.
            val iconResId = context.resources.getIdentifier(
                menu.icon,
                "drawable",
                context.packageName
            )
            // getIdentifier returns 0 when no drawable has that name, so unknown icon names get
            // the fallback image.
            if (iconResId != 0) {
                binding.ivMenuIcon.setImageResource(iconResId)
            } else {
                binding.ivMenuIcon.setImageResource(R.drawable.ic_location)
            }

            // Apply styling based on background type
            val cardColor = applyMenuStyling(menu.background)

            // Bind pin button (hanya jika pin menu feature enabled)
            val isPinMenuEnabled = FeatureToggleManager.isPinMenuEnabled()

            // When the toggle is off the button is GONE, so it takes no space in the card.
            if (isPinMenuEnabled) {
                binding.btnPinMenu.visibility = View.VISIBLE
                updatePinButton(menu.isPinned, cardColor)

                // Listeners are set on every bind so that a recycled holder reports the menu it
                // currently shows, not an earlier one.
                binding.btnPinMenu.setOnClickListener {
                    onPinToggle(menu)
                }
            } else {
                binding.btnPinMenu.visibility = View.GONE
            }

            // Click listener
            binding.root.setOnClickListener {
                // This tap covers the whole card; tapping the pin button triggers onPinToggle
                // instead.
                onMenuClick(menu)
            }
        }

        /**
         * Update tampilan button pin (pinned/unpinned)
         */
        private fun updatePinButton(isPinned: Boolean, cardColor: Int) {
            val context = binding.root.context

            // Both branches tint with the card's stroke colour; only the drawable shows whether
            // the menu is pinned.
            if (isPinned) {
                binding.btnPinMenu.setImageResource(R.drawable.ic_crown)

                // Menggunakan warna yang sama dengan card stroke
                binding.btnPinMenu.setColorFilter(cardColor)
            } else {
                binding.btnPinMenu.setImageResource(R.drawable.ic_star_border)

                binding.btnPinMenu.setColorFilter(cardColor)
            }
        }

        /**
         * Apply styling berdasarkan tipe background
         */
        private fun applyMenuStyling(backgroundType: String): Int {
            val context = binding.root.context

            // Each branch sets every styled property, so a recycled holder keeps no colours or
            // background from a previous menu type. Any value other than the three named ones
            // falls to the default branch. The returned colour is the card's stroke colour and is
            // reused by updatePinButton.
            when (backgroundType) {
                "success" -> {
                    binding.menuContainer.setBackgroundResource(android.R.color.white)
                    binding.menuCard.strokeColor = ContextCompat.getColor(context, R.color.success_color)
                    binding.iconCard.setCardBackgroundColor(ContextCompat.getColor(context, R.color.success_color_light))
                    binding.ivMenuIcon.setColorFilter(ContextCompat.getColor(context, R.color.success_color))
                    binding.tvMenuTitle.setTextColor(ContextCompat.getColor(context, R.color.text_primary))
                    binding.tvMenuSubTitle.setTextColor(ContextCompat.getColor(context, R.color.text_secondary))

                    // Return warna untuk pin button
                    return ContextCompat.getColor(context, R.color.success_color)
                }

                "gold" -> {
                    // Gold gradient background untuk premium
                    binding.menuContainer.setBackgroundResource(R.drawable.premium_gold_gradient)
                    // The gold style is the only one that swaps the container background for a
                    // drawable and draws the icon and texts in white.
                    binding.menuCard.strokeColor = ContextCompat.getColor(context, R.color.gold_dark)
                    binding.iconCard.setCardBackgroundColor(ContextCompat.getColor(context, R.color.white_20))
                    binding.ivMenuIcon.setColorFilter(ContextCompat.getColor(context, R.color.white))
                    binding.tvMenuTitle.setTextColor(ContextCompat.getColor(context, R.color.white))
                    binding.tvMenuSubTitle.setTextColor(ContextCompat.getColor(context, R.color.white_80))

                    // Return warna untuk pin button
                    return ContextCompat.getColor(context, R.color.gold_dark)
                }

                "warning" -> {
                    binding.menuContainer.setBackgroundResource(android.R.color.white)
                    binding.menuCard.strokeColor = ContextCompat.getColor(context, R.color.warning_color)
                    binding.iconCard.setCardBackgroundColor(ContextCompat.getColor(context, R.color.warning_color_light))
                    binding.ivMenuIcon.setColorFilter(ContextCompat.getColor(context, R.color.warning_color))
                    binding.tvMenuTitle.setTextColor(ContextCompat.getColor(context, R.color.text_primary))
                    binding.tvMenuSubTitle.setTextColor(ContextCompat.getColor(context, R.color.text_secondary))

                    // Return warna untuk pin button
                    return ContextCompat.getColor(context, R.color.warning_color)
                }

                else -> { // default
                    binding.menuContainer.setBackgroundResource(android.R.color.white)
                    binding.menuCard.strokeColor = ContextCompat.getColor(context, R.color.primary_color)
                    binding.iconCard.setCardBackgroundColor(ContextCompat.getColor(context, R.color.primary_color_light))
                    binding.ivMenuIcon.setColorFilter(ContextCompat.getColor(context, R.color.primary_color))
                    binding.tvMenuTitle.setTextColor(ContextCompat.getColor(context, R.color.text_primary))
                    binding.tvMenuSubTitle.setTextColor(ContextCompat.getColor(context, R.color.text_secondary))

                    // Return warna untuk pin button
                    return ContextCompat.getColor(context, R.color.primary_color)
                }
            }
        }
    }

    /**
     * DiffUtil callback untuk smooth updates
     */
    class MenuDiffCallback(
        private val oldItems: List<MenuItem>,
        private val newItems: List<MenuItem>
    ) : DiffUtil.Callback() {

        override fun getOldListSize(): Int = oldItems.size

        override fun getNewListSize(): Int = newItems.size

        /**
         * Decides row identity: headers match by title and menus by id. A header never matches a
         * menu, so switching a row's kind is seen as a remove plus an insert.
         */
        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            val oldItem = oldItems[oldItemPosition]
            val newItem = newItems[newItemPosition]

            return when {
                oldItem is MenuItem.Header && newItem is MenuItem.Header -> {
                    oldItem.title == newItem.title
                }
                oldItem is MenuItem.Menu && newItem is MenuItem.Menu -> {
                    oldItem.menu.id == newItem.menu.id
                }
                else -> false
            }
        }

        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            val oldItem = oldItems[oldItemPosition]
            val newItem = newItems[newItemPosition]

            return when {
                oldItem is MenuItem.Header && newItem is MenuItem.Header -> {
                    // Only the count can differ here, since areItemsTheSame already matched on
                    // title.
                    oldItem.count == newItem.count
                }
                oldItem is MenuItem.Menu && newItem is MenuItem.Menu -> {
                    // Uses equals on HomeMenu; when it returns false, the row is rebound in place.
                    oldItem.menu == newItem.menu
                }
                else -> false
            }
        }
    }
}
