/*
 * Renders ledger entries in a RecyclerView. Each LedgerReportModel becomes one ledger_report_lay
 * row, whose eight TextViews MyViewHolder finds once, and onBindViewHolder fills them from the
 * entry at the bound position. The row count comes straight from the list passed in, with no
 * filtering or sorting here.
 */
package com.torrelin.user.varanasimultirecharge.Adapters.Reports

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.torrelin.user.varanasimultirecharge.MODELS.Reports.LedgerReportModel
import com.torrelin.user.varanasimultirecharge.R

class LedgerReport_Adapter(private val context:Context,private var list: MutableList<LedgerReportModel>): RecyclerView.Adapter<LedgerReport_Adapter.MyViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        return MyViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.ledger_report_lay,parent,false))
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        val rModelObj: LedgerReportModel = list[position]
        holder.txt_head.text = rModelObj.gethead()
        holder.txt_date.text = rModelObj.getdate()
        holder.txt_from.text = rModelObj.getfrom()
        // The transaction number comes from gettxtno, while head, date, source and particulars are
        // shown as returned.
        holder.txt_txn_no.text = rModelObj.gettxtno()
        holder.txt_particular.text = rModelObj.getparticular()
        // Balance, in and out each get a rupee-sign prefix, so an entry with in 0 and out 100
        // shows "₹ 0" and "₹ 100".
        holder.txt_bal.text = "₹ "+rModelObj.getbalance()
        holder.txt_in.text = "₹ "+rModelObj.getin_bal()
        holder.txt_out.text = "₹ "+rModelObj.getout_bal()
    }

    override fun getItemCount(): Int {


        // Reads the size live, so the list must not shrink without the adapter being notified, or
        // a bind could index past its end.
        return list.size
    }


    inner class MyViewHolder(view: View): RecyclerView.ViewHolder(view)
    {
        var txt_head=view.findViewById<TextView>(R.id.txt_head)
        var txt_date=view.findViewById<TextView>(R.id.txt_date)
        var txt_from = view.findViewById<TextView>(R.id.txt_from)
        var txt_txn_no = view.findViewById<TextView>(R.id.txt_txn_no)
        var txt_particular = view.findViewById<TextView>(R.id.txt_particular)
        var txt_bal=view.findViewById<TextView>(R.id.txt_bal)
        var txt_in=view.findViewById<TextView>(R.id.txt_in)
        var txt_out=view.findViewById<TextView>(R.id.txt_out)

    }
}
