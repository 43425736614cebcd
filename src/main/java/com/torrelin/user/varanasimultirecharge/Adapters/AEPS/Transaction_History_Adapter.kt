/*
 * Renders AEPS transaction history rows, each showing the date, bank name, mode and status from a
 * TransactionHistoryModel. The list is fixed when the adapter is built. RecyclerView inflates
 * transaction_history_lay rows through onCreateViewHolder, fills them by position in
 * onBindViewHolder, and uses getItemCount to know how many positions exist.
 */
package com.torrelin.user.varanasimultirecharge.Adapters.AEPS

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.torrelin.user.varanasimultirecharge.MODELS.AEPS.TransactionHistoryModel
import com.torrelin.user.varanasimultirecharge.R

class Transaction_History_Adapter(private val context: Context, private var list: List<TransactionHistoryModel>) : RecyclerView.Adapter<Transaction_History_Adapter.MyViewHolder>() {

    inner class MyViewHolder( view: View) : RecyclerView.ViewHolder(view) {
        var txt_date: TextView = view.findViewById<TextView>(R.id.txt_date)
        var txt_bank: TextView = view.findViewById<TextView>(R.id.txt_bank)
        var txt_mode: TextView = view.findViewById<TextView>(R.id.txt_mode)
        var txt_status: TextView = view.findViewById<TextView>(R.id.txt_status)

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Transaction_History_Adapter.MyViewHolder {
        return MyViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.transaction_history_lay, parent, false)
        )
    }


    override fun onBindViewHolder(holder: Transaction_History_Adapter.MyViewHolder, position: Int) {
        val item =list[position]
        // The date comes from the model's getdate() accessor, while the other three fields are
        // read as properties. Each bind overwrites all four views, so a recycled row keeps nothing
        // from the item it showed before.
        holder.txt_date.text = item.getdate()
        holder.txt_bank.text = item.bankname
        holder.txt_mode.text = item.mode
        holder.txt_status.text = item.status
    }

    override fun getItemCount(): Int {
        return list.size
    }
}
