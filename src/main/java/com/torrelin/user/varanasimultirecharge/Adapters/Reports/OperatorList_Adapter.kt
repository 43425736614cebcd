/*
 * Shows the operators of a category in a RecyclerView of operatorlist_row items. Each row gets the
 * operator name, a "(DOWN)" tag for stopped operators, and a logo that Glide loads from the image
 * id. Tapping the logo opens RechargeActivity with the operator's name, image id and category in a
 * Bundle. Amount and number are preset to blank and circle to "Select Circle".
 */
package com.torrelin.user.varanasimultirecharge.Adapters.Reports

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.torrelin.user.varanasimultirecharge.Activities.Home.RechargeActivity
import com.torrelin.user.varanasimultirecharge.MODELS.Reports.OperatorListModel
import com.torrelin.user.varanasimultirecharge.R

class OperatorList_Adapter(private val context: Context,private var list: MutableList<OperatorListModel>): RecyclerView.Adapter<OperatorList_Adapter.MyViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        return MyViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.operatorlist_row,parent,false))
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        val item = list[position]

        holder.header.text = item.operator
        // Operators with status "Stop" are marked as down
        if(item.status.equals("Stop"))
        {
            holder.status.text = "(DOWN)"
        }
        else{
            // Clearing the tag matters because rows are recycled: without it, a row reused for a
            // running operator would keep "(DOWN)".
            holder.status.text = ""
        }
        // The logo URL is a fixed image folder plus imgid and ".png", so an imgid of 12 loads
        // "12.png".
        Glide.with(context).load("http://operator-images.example/web-services/mobile-url-go-new/opr-img/" + item.imgid + ".png").into(holder.opr_img)


        // The listener is attached to the logo view only and is set again on every bind, replacing
        // the previous one on a recycled row.
        holder.opr_img.setOnClickListener(object:View.OnClickListener {
            override fun onClick(v: View?) {
                val i = Intent(v?.context, RechargeActivity::class.java)
                val b = Bundle()
                b.putString("oprname", list[position].operator)
                b.putString("imgid", list[position].imgid)
                b.putString("category", list[position].category)
                // Amount and number go out empty and circle as the placeholder "Select Circle", so
                // the recharge screen opens with only the operator chosen.
                b.putString("amt", "")
                b.putString("num", "")
                b.putString("circle", "Select Circle")

                i.putExtras(b)
                v?.context?.startActivity(i)}
        })
    }

    override fun getItemCount(): Int {
        return list.size
    }


    inner class MyViewHolder(view: View):RecyclerView.ViewHolder(view){
        var opr_img = view.findViewById<ImageView>(R.id.opr_img)
        var header = view.findViewById<TextView>(R.id.header)
        var status = view.findViewById<TextView>(R.id.status)
    }
}
