// Stand-in for BaseRecyclerViewAdapterHelper MultiItemEntity: an item that names its view type. Kotlin, so that
// Kotlin items can override the property (`override val itemType`) and Java items implement getItemType().
package com.chad.library.adapter.base.entity

interface MultiItemEntity {
    val itemType: Int
}
