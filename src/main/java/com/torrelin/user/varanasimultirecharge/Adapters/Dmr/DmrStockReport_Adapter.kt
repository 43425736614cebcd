/*
 * Shows DMR stock report rows in a RecyclerView. onCreateViewHolder inflates one dmr_report_lay
 * row, and MyViewHolder looks up its eight TextViews once. onBindViewHolder then copies the
 * DmrStockReportModel at that position into them through its getters. The adapter holds no state
 * beyond the list it was given, so getItemCount and binding stay in step only while that list is
 * not changed without notifying the adapter.
 */
package com.torrelin.user.varanasimultirecharge.Adapters.Dmr

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.torrelin.user.varanasimultirecharge.MODELS.Dmr.DmrStockReportModel
import com.torrelin.user.varanasimultirecharge.R

class DmrStockReport_Adapter(private val context: Context, private var list:MutableList<DmrStockReportModel>): RecyclerView.Adapter<DmrStockReport_Adapter.MyViewHolder>() {
    override fun onCreateViewHolder(parent:ViewGroup,viewType:Int): MyViewHolder {
        return MyViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.dmr_report_lay,parent,false))
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        val item = list[position]

        holder.txt_accno.text = item.getacc()
        // Date gets a "Date :" label with no space after the colon, and stock gets a rupee sign
        // and a space, so a stock of 150 shows as "₹ 150". Account, head, mobile, status,
        // transaction number and success id are shown exactly as the model returns them.
        holder.txt_date.text = "Date :"+item.getdate()
        holder.txt_stock.text = "₹ "+item.getstock()
        holder.txt_head.text = item.gethead()
        holder.txt_mobile.text = item.getmobile()
        holder.txt_status.text = item.getstatus()
        holder.txt_txnno.text = item.gettxnno()
        holder.txt_successid.text = item.getsuccessid()
    }

    override fun getItemCount(): Int {
        return list.size
    }

    /**
     * Each findViewById runs once per inflated row, so later binds of a recycled row reuse these
     * references.
     */
    inner class MyViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var txt_accno: TextView = view.findViewById(R.id.txt_accno)
        var txt_stock: TextView = view.findViewById(R.id.txt_stock)
        var txt_date: TextView = view.findViewById(R.id.txt_date)
        var txt_head: TextView = view.findViewById(R.id.txt_head)
        var txt_mobile: TextView = view.findViewById(R.id.txt_mobile)
        var txt_status: TextView = view.findViewById(R.id.txt_status)
        var txt_txnno: TextView = view.findViewById(R.id.txt_txnno)
        var txt_successid: TextView = view.findViewById(R.id.txt_successid)
    }
}
