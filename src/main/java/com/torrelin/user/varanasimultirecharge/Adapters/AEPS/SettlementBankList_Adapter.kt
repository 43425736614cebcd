/*
 * Shows a scrolling list of settlement bank accounts, one row per SettlementBanksListModel, with
 * each row giving the account name, account number and IFSC in the sattlementbanks_lay layout.
 * RecyclerView calls onCreateViewHolder to inflate a row and find its three TextViews once. It
 * then calls onBindViewHolder to fill those views for a position, and getItemCount limits the
 * positions to the list given at construction.
 */
package com.torrelin.user.varanasimultirecharge.Adapters.AEPS

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.torrelin.user.varanasimultirecharge.MODELS.Reports.SettlementBanksListModel
import com.torrelin.user.varanasimultirecharge.R

class SettlementBankList_Adapter(private val context: Context, private var list: List<SettlementBanksListModel>) : RecyclerView.Adapter<SettlementBankList_Adapter.MyViewHolder>() {

    /**
     * Holds the row's three TextViews so that each rebind only sets text and does not repeat the
     * findViewById lookups.
     */
    inner class MyViewHolder( view: View) : RecyclerView.ViewHolder(view) {
        var txt_acc_name: TextView = view.findViewById<TextView>(R.id.txt_acc_name)
        var txt_accno: TextView = view.findViewById<TextView>(R.id.txt_accno)
        var txt_ifsc: TextView = view.findViewById<TextView>(R.id.txt_ifsc)

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SettlementBankList_Adapter.MyViewHolder {
        return MyViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.sattlementbanks_lay, parent, false)
        )
    }


    override fun onBindViewHolder(holder: SettlementBankList_Adapter.MyViewHolder, position: Int) {
        val item =list[position]
        try {
            holder.txt_acc_name.text = item.name
            holder.txt_accno.text = item.account
            holder.txt_ifsc.text = item.ifsc
        }
        catch (e:Exception){

        }
    }

    override fun getItemCount(): Int {
        return list.size
    }
}
