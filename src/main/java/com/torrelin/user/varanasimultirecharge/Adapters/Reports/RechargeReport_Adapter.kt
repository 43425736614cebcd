/*
 * Binds RechargeInfoResponse.Data rows to recharge_report_lay views. On a tap it starts
 * RechargeDetailsActivity with that row's seven fields as string extras. The list is read on each
 * bind, and updateList swaps it whole, which makes the RecyclerView redraw every row.
 */
package com.torrelin.user.varanasimultirecharge.Adapters.Reports

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.torrelin.user.varanasimultirecharge.Activities.Home.RechargeDetailsActivity
import com.torrelin.user.varanasimultirecharge.MODELS.Reports.RechargeInfoResponse
import com.torrelin.user.varanasimultirecharge.R

/**
 * One row per recharge; a tap opens RechargeDetailsActivity with the extras it reads.
 */
class RechargeReport_Adapter(private val context: Context, private var list: List<RechargeInfoResponse.Data>) : RecyclerView.Adapter<RechargeReport_Adapter.MyViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        return MyViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.recharge_report_lay, parent, false))
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        // The row is captured here so the click listener below sends the fields of the row shown
        // now. A recycled holder gets a fresh listener on every bind.
        val item = list[position]
        holder.txt_opr_name.text = item.oprname
        holder.txt_number.text = item.number
        holder.txt_amt.text = "₹ " + item.amount
        holder.txt_date.text = item.date
        holder.txt_status.text = item.status
        holder.itemView.setOnClickListener {
            val intent = Intent(it.context, RechargeDetailsActivity::class.java)
            // Extra keys match the Data field names. Values may be null, since every Data field is
            // nullable.
            intent.putExtra("txnid", item.txnid)
            intent.putExtra("oprname", item.oprname)
            intent.putExtra("number", item.number)
            intent.putExtra("date", item.date)
            intent.putExtra("amount", item.amount)
            intent.putExtra("status", item.status)
            intent.putExtra("successid", item.successid)
            it.context.startActivity(intent)
        }
    }

    override fun getItemCount(): Int {
        return list.size
    }

    fun updateList(newList: List<RechargeInfoResponse.Data>) {
        // The new list replaces the reference without any diff, so notifyDataSetChanged rebinds
        // all rows.
        list = newList
        notifyDataSetChanged()
    }

    /**
     * Finds the five TextViews once per inflated row, so binding does not search the view tree
     * again.
     */
    inner class MyViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var txt_opr_name: TextView = view.findViewById(R.id.txt_opr_name)
        var txt_number: TextView = view.findViewById(R.id.txt_number)
        var txt_amt: TextView = view.findViewById(R.id.txt_amt)
        var txt_date: TextView = view.findViewById(R.id.txt_date)
        var txt_status: TextView = view.findViewById(R.id.txt_status)
    }
}
