package net.fenvizo.favorapp.ui.adapter

/**
 * A row model for GenericAdapter. The adapter fills these in when it binds the row; the row's
 * binding reads them when the row or its action view is clicked.
 */
open class ListItemView {
    var adapterPosition: Int = -1
    var onListItemViewClickListener: GenericAdapter.OnListItemViewClickListener? = null
    var onListSubItemViewClickListener: GenericAdapter.OnListSubItemViewClickListener? = null
}
