/*
 * Lists bank names for the user to pick from and hands the tapped one back as the hosting
 * activity's result. Each row shows one BankListModel's bank. Tapping a row puts that name in an
 * intent, sets RESULT_OK and finishes the activity. updateList swaps in a different list and
 * redraws the rows, so the caller can change which banks are offered while the screen is open.
 */
package com.torrelin.user.varanasimultirecharge.Adapters.Dmr

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.torrelin.user.varanasimultirecharge.MODELS.Dmr.BankListModel
import com.torrelin.user.varanasimultirecharge.R

class BankList_Adapter(private val context: Context, private var list: List<BankListModel>) : RecyclerView.Adapter<BankList_Adapter.MyViewHolder>() {


    inner class MyViewHolder( view: View) : RecyclerView.ViewHolder(view) {
        var tv_bank: TextView = view.findViewById<TextView>(R.id.tv_bank)

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BankList_Adapter.MyViewHolder {
        return MyViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.bank_list_row, parent, false)
        )

    }


    override fun onBindViewHolder(holder: BankList_Adapter.MyViewHolder, position: Int) {
        val item = list[position]
        System.out.println("bank_list_response_list"+list)
       holder.tv_bank.text =item.bank
        // The listener is set again on every bind, so a recycled row returns the bank of the item
        // it now shows rather than the one it was first bound to.
        holder.tv_bank.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // hand the chosen bank back to the screen that opened this list
                val activity = v?.context as? Activity ?: return
                val intent = Intent()
                // The bank name travels under the extra key "bank", which is the key the launching
                // screen has to read from the result intent.
                intent.putExtra("bank", item.bank)
                activity.setResult(Activity.RESULT_OK, intent)
                activity.finish()
            }
        })
    }


    override fun getItemCount(): Int {
        return list.size
    }
    fun updateList(newList: List<BankListModel>) {
        // The adapter stores the reference it is given. notifyDataSetChanged makes RecyclerView
        // rebind every visible row, because no change is reported for single items.
        list = newList


        // on below line we are notifying adapter
        // that data has been updated.
        notifyDataSetChanged()
    }
}
