/*
 * Binds a list of MenuItems to dashboard_item rows. Each row shows the item's icon resource and
 * title, and a tap hands that item to the onClick callback the owner supplied. Nothing in this
 * class replaces the list after construction.
 */
package com.torrelin.user.varanasimultirecharge.Adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.torrelin.user.varanasimultirecharge.MODELS.MenuItems
import com.torrelin.user.varanasimultirecharge.R

/**
 * Dashboard tiles: icon and label of each MenuItems; a tap hands the tile to onClick.
 */
class DashboardMenu_Adapter(private val context: Context, private var list: List<MenuItems>, private val onClick: (MenuItems) -> Unit) : RecyclerView.Adapter<DashboardMenu_Adapter.MyViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        return MyViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.dashboard_item, parent, false))
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        val item = list[position]
        holder.img_icon.setImageResource(item.icon)
        holder.txt_title.text = item.title
        // The listener captures the item rather than the position, so a tap reports the item bound
        // at bind time. Each rebind replaces the listener.
        holder.itemView.setOnClickListener { onClick(item) }
    }

    override fun getItemCount(): Int {
        return list.size
    }

    inner class MyViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var img_icon: ImageView = view.findViewById(R.id.img_icon)
        var txt_title: TextView = view.findViewById(R.id.txt_title)
    }
}
