/*
 * Shows beneficiary records and opens DmrTransferActivity for the one chosen. Each row displays
 * the name, account number, bank and IFSC from a BenefiaryListModel. Tapping the row's card packs
 * that beneficiary's details into a Bundle and starts the transfer screen with it. The list is
 * fixed at construction, so getItemCount and every bind position refer to that same list.
 */
package com.torrelin.user.varanasimultirecharge.Adapters.Dmr

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView

import com.torrelin.user.varanasimultirecharge.Activities.Home.DmrActivity.DmrTransferActivity
import com.torrelin.user.varanasimultirecharge.MODELS.Dmr.BenefiaryListModel
import com.torrelin.user.varanasimultirecharge.R

class BenefiaryList_Adapter(private val context: Context, private var list: List<BenefiaryListModel>) : RecyclerView.Adapter<BenefiaryList_Adapter.MyViewHolder>() {


    inner class MyViewHolder( view: View) : RecyclerView.ViewHolder(view) {
        var txt_name: TextView = view.findViewById<TextView>(R.id.txt_name)
        var txt_accno: TextView = view.findViewById<TextView>(R.id.txt_accno)
        var txt_bank: TextView = view.findViewById<TextView>(R.id.txt_bank)
        var txt_ifsc: TextView = view.findViewById<TextView>(R.id.txt_ifsc)
        /**
         * The card acts as the row's button, and only the card, not the whole row, starts a
         * transfer.
         */
        var btn_view: CardView = view.findViewById<CardView>(R.id.btn_view)

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BenefiaryList_Adapter.MyViewHolder {
        return MyViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.benefiarylist_lay, parent, false)
        )

    }


    override fun onBindViewHolder(holder: BenefiaryList_Adapter.MyViewHolder, position: Int) {
        val item = list[position]
        holder.txt_accno.text = item.getbankacc()
        holder.txt_name.text = item.getname()
        holder.txt_bank.text = item.getbank()
        holder.txt_ifsc.text = item.getifsc()
        holder.btn_view.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                // If v is null, the intent gets a null context and startActivity is skipped, so
                // the click does nothing.
                val intent = Intent(v?.context, DmrTransferActivity::class.java)
                val bundle = Bundle()
                // The receiving activity finds these values only under these exact keys (name,
                // cusname, bank, bankacc, benid, ifsc, mob, otp, cus_id), so renaming a key here
                // needs the same change where it is read. Each value is read through
                // list[position], using the position captured when the row was bound.
                bundle.putString("name",list[position].getname())
                bundle.putString("cusname",list[position].getcusname())
                bundle.putString("bank",list[position].getbank())
                bundle.putString("bankacc",list[position].getbankacc())
                bundle.putString("benid",list[position].getbenid())
                bundle.putString("ifsc",list[position].getifsc())
                bundle.putString("mob",list[position].getmob())
                bundle.putString("otp",list[position].getotp())
                bundle.putString("cus_id",list[position].getcus_id())
                intent.putExtras(bundle)
                v?.context?.startActivity(intent)
            }

        })
    }


    override fun getItemCount(): Int {
        return list.size
    }
}
