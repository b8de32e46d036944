/*
 * Binds each T into a row of one data-binding layout and gives the item what it needs to report
 * clicks. On every bind, the item's position and the two listeners are written into the item
 * itself. The adapter keeps its own copy of the items, and addItems redraws every row.
 */
package net.fenvizo.favorapp.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import net.fenvizo.favorapp.BR

/**
 * A list of rows of one data-binding layout whose variable "item" takes a T. addItems replaces
 * what the list shows; click positions are positions in the list last given to addItems.
 */
class GenericAdapter<T : ListItemView>(@LayoutRes private val layoutId: Int) :
    RecyclerView.Adapter<GenericAdapter.ViewHolder>() {

    /**
     * A private copy: changes to the list passed to addItems do not show until addItems is called
     * again.
     */
    private val items = ArrayList<T>()
    /**
     * Items receive the listeners only when they are bound, so a listener set after rows are shown
     * reaches them at their next bind.
     */
    private var onListItemViewClickListener: OnListItemViewClickListener? = null
    private var onListSubItemViewClickListener: OnListSubItemViewClickListener? = null

    fun addItems(items: List<T>) {
        this.items.clear()
        this.items.addAll(items)
        notifyDataSetChanged()
    }

    fun setOnListItemViewClickListener(listener: OnListItemViewClickListener) {
        onListItemViewClickListener = listener
    }

    fun setOnListSubItemViewClickListener(listener: OnListSubItemViewClickListener) {
        onListSubItemViewClickListener = listener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding: ViewDataBinding =
            DataBindingUtil.inflate(LayoutInflater.from(parent.context), layoutId, parent, false)
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = items[position]
        // Stored on the item so its click handlers can report the position of this bind; it goes
        // stale if rows move without a rebind.
        item.adapterPosition = position
        item.onListItemViewClickListener = onListItemViewClickListener
        item.onListSubItemViewClickListener = onListSubItemViewClickListener
        holder.binding.setVariable(BR.item, item)
        // Applies the new item at once, so a reused row is never drawn with the previous item's
        // values.
        holder.binding.executePendingBindings()
    }

    override fun getItemCount(): Int = items.size

    class ViewHolder(val binding: ViewDataBinding) : RecyclerView.ViewHolder(binding.root)

    interface OnListItemViewClickListener {
        fun onClick(view: View, position: Int)
    }

    interface OnListSubItemViewClickListener {
        fun onClick(view: View, position: Int)
    }
}
