/*
 * Shows app notices in a RecyclerView, one notification_item row per AppNewsDataItems, with only
 * its MSG text in tvTitle. The list may be null, and getItemCount then reports 0 rows, so
 * onBindViewHolder is never called for it.
 */
package com.torrelin.user.varanasimultirecharge.Adapters.Reports

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.torrelin.user.varanasimultirecharge.MODELS.NewsResponse
import com.torrelin.user.varanasimultirecharge.R

class NotificationList_Adapter(private val context: Context,private var list: MutableList<NewsResponse.LoginData.AppNewsDataItems>?) : RecyclerView.Adapter<NotificationList_Adapter.MyViewHolder>() {


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        return MyViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.notification_item,parent,false))
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        val model = list?.get(position)

        // A null item leaves tvTitle with whatever text the recycled row last held, while a null
        // MSG clears the title to empty.
        model?.let {
            holder.tvTitle.text = it.MSG ?: ""
        }
    }

    override fun getItemCount(): Int {
        return list?.size ?: 0
    }


    inner class MyViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var tvTitle = view.findViewById<TextView>(R.id.tvTitle)
    }

}
