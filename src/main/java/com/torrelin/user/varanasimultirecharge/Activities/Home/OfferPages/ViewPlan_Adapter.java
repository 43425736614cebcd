/*
 * Lists plan items as rows of amount, description and validity, and opens RechargeActivity with
 * the tapped plan's details. The list comes from the constructor, and onBindViewHolder fills each
 * row from the item at its position. Each holder's click listener reads the item at its current
 * adapter position and copies its category, number, amount, operator id, operator name and circle
 * into the Intent extras.
 */
package com.torrelin.user.varanasimultirecharge.Activities.Home.OfferPages;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torrelin.user.varanasimultirecharge.Activities.Home.RechargeActivity;
import com.torrelin.user.varanasimultirecharge.R;

import java.util.List;

public class ViewPlan_Adapter extends RecyclerView.Adapter<ViewPlan_Adapter.ViewHolder> {
    /**
     * The caller's list object itself; getItemCount, binds and clicks all read from it by
     * position.
     */
    private List<RechargeViewOffers_Contacts> list;
    private Context context;

    public ViewPlan_Adapter(Context context , List<RechargeViewOffers_Contacts> list) {
        this.list = list;
        this.context=context;
    }

    @Override
    public ViewPlan_Adapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_plan_row, parent, false);
        return new ViewPlan_Adapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewPlan_Adapter.ViewHolder holder, final int position) {
        final RechargeViewOffers_Contacts current = list.get(position);

        // Puts the rupee sign and a space before the amount, so "349" shows as "₹ 349"; the value
        // is not reformatted.
        holder.txt_amount.setText("\u20b9 "+current.amount);
        holder.txt_description.setText(current.description);
        // The validity text is shown as given; a null value leaves the view empty.
        holder.txt_validity.setText(current.validity);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder{
        Button btn_ticket;
        public TextView txt_amount,txt_description,txt_validity;



        public ViewHolder(View itemView) {
            super(itemView);

            txt_amount = itemView.findViewById(R.id.txt_amount);
            txt_description = itemView.findViewById(R.id.txt_description);
            txt_validity = itemView.findViewById(R.id.txt_validity);


            // Set once per holder; holders are reused for other rows, so the item is looked up by
            // getAdapterPosition at tap time instead of using a captured position.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The activity is started from the tapped view's context, not the adapter's
                    // context field.
                    final Context context = v.getContext();
                    Intent intent = new Intent(context, RechargeActivity.class);

                    Bundle bundle = new Bundle();

                    // These extras match RechargeViewOffers_Adapter's keys, so RechargeActivity reads
                    // this plan the same way as an offer.
                    bundle.putString("category", list.get(getAdapterPosition()).getCat());
                    bundle.putString("num", list.get(getAdapterPosition()).getNumber());
                    bundle.putString("amt", list.get(getAdapterPosition()).getRechAmount());
                    bundle.putString("imgid", list.get(getAdapterPosition()).getOprID());
                    bundle.putString("oprname", list.get(getAdapterPosition()).getOprName());
                    bundle.putString("circle", list.get(getAdapterPosition()).getCircle());

                    intent.putExtras(bundle);
                    context.startActivity(intent);

                }
            });


        }
    }
}
