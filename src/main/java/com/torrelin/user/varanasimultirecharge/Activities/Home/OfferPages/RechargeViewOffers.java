/*
 * Fetches recharge offers for one number and operator from a web service and lists them, or shows
 * a message dialog instead. onCreate reads the number, operator, category, operator name, circle
 * and user key from the launching Intent into fields, then sends the request. The response handler
 * copies those same fields into every offer item, so each row's adapter can pass them on to
 * RechargeActivity. A non-cancelable progress dialog covers the wait and is dismissed by both the
 * success and the error listener. The message dialog closes the activity when its button is
 * pressed.
 */
package com.torrelin.user.varanasimultirecharge.Activities.Home.OfferPages;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.AuthFailureError;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.torrelin.user.varanasimultirecharge.MyApplication;
import com.torrelin.user.varanasimultirecharge.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RechargeViewOffers extends AppCompatActivity {

    Bundle bundle;

    /**
     * Filled once in onCreate from the Intent extras and read later in the response handler; a
     * missing extra leaves its field null, which string concatenation turns into the text "null"
     * in the URL.
     */
    String username, cat, operator_id, num, opr_name, circle,rechargetype,bal,checksm;
    String err = "connection problem";
    private RecyclerView recycle;
    private RecyclerView.Adapter recycleadapter;
    private RecyclerView.LayoutManager recylemanager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recharge_view_offers);

        // getExtras returns null when the Intent carries no extras, so this activity must be
        // started with the bundle keys read below.
        Bundle bundle = getIntent().getExtras();

        cat = bundle.getString("cat");
        operator_id = bundle.getString("id");
        num = bundle.getString("number");
        username = bundle.getString("username");
        opr_name = bundle.getString("opr_name");
        circle = bundle.getString("circle");

        // The RecyclerView is set up only once this request's reply has been parsed.
        recharge_offer_view(username, operator_id, num,cat);
    }

    /**
     * The dialog is non-cancelable, so back presses and outside taps don't close it; OK dismisses
     * it and then finishes the activity, so every message shown here ends the offer screen.
     */
    private void TopUp(String Message) {

        final Dialog dialog = new Dialog(RechargeViewOffers.this);
        dialog.setContentView(R.layout.top_up);
        dialog.setCancelable(false);

        TextView message = dialog.findViewById(R.id.txt_message);
        Button btn_ok = dialog.findViewById(R.id.btn_ok);

        message.setText(Message);

        dialog.show();

        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dialog.dismiss();

                finish();
            }
        });
    }

    /**
     * Builds the GET URL from the category as type, the operator id and the number as query
     * parameters; the JSON reply leads either to TopUp or to the filled RecyclerView.
     */
    private void recharge_offer_view(final String key, final String opr_id, final String mobile, final String type) {


        final ProgressDialog loading = new ProgressDialog(RechargeViewOffers.this);
        loading.setMessage("Loading...");
        // Blocks the screen while the request is pending; both the success and the error listener
        // dismiss it before doing anything else.
        loading.setCancelable(false);
        loading.show();


        String check_offer_view = "http://recharge-api.example/web-services/mobile-url-go-new/offers/check-offer-view?type="+type+"&operator="+opr_id+"&number="+mobile;

        StringRequest str = new StringRequest(StringRequest.Method.GET, check_offer_view,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        loading.dismiss();


                        try {
                            System.out.println("responseresponsecfsf http://recharge-api.example/web-services/mobile-url-go-new/offers/check-offer-view?type="+type+"&operator="+opr_id+"&number="+mobile);


                            System.out.println("responseresponsecff "+response);


                            // Any parse failure from here on, including a missing tel, operator or
                            // status key, throws JSONException and ends in the catch, which shows
                            // "Offer not available".
                            JSONObject jsonObject = new JSONObject(response);

                            String tel = jsonObject.getString("tel");
                            String operator = jsonObject.getString("operator");
                            String status = jsonObject.getString("status");




                            // "records" is an object with a message when no offers exist, otherwise an array of offers
                            JSONObject dataObject =  jsonObject.optJSONObject("records");

                            // For a reply like {"records":{"desc":"No plan"}}, dataObject is
                            // non-null and its desc text goes to TopUp; a records object without
                            // desc throws and the catch shows its own message instead.
                            if(dataObject !=null) {
                                String checkmes = dataObject.getString("desc");
                                TopUp(checkmes);
                            }else {


                            if(dataObject !=null) {
                                String checkmes = dataObject.getString("desc");
                                TopUp(checkmes);
                            }



                                // A new list for each reply, handed to the adapter, which keeps
                                // this same object.
                                List<RechargeViewOffers_Contacts> list = new ArrayList<>();


                                // Reached when records is not an object; if it is absent or not an
                                // array, getJSONArray throws and the catch shows the fallback
                                // message.
                                JSONArray jsonArray = jsonObject.getJSONArray("records");

                                for (int i = 0; i<jsonArray.length(); i++){

                                    JSONObject insider = jsonArray.getJSONObject(i);

                                    RechargeViewOffers_Contacts obj = new RechargeViewOffers_Contacts();

                                    // Each offer needs both rs and desc; one entry missing either
                                    // throws out of the loop before the adapter is set, so no
                                    // offers are shown at all.
                                    obj.amount = insider.getString("rs");
                                    obj.description = insider.getString("desc");

                                    // The remaining values come from the Intent fields and are
                                    // identical in every item, so the row adapter can forward them
                                    // to RechargeActivity from the tapped item alone.
                                    obj.bal = bal;
                                    obj.opr_id = operator_id;
                                    obj.cat = cat;
                                    obj.num = num;
                                    obj.opr_name = opr_name;
                                    obj.key = username;
                                    obj.circle = circle;


                                    list.add(obj);

                                }

                                // The list view is wired up only after the whole array has parsed;
                                // an empty records array yields an empty list and no message.
                                recycle = findViewById(R.id.recharge_view_offer_rec);
                                recylemanager = new LinearLayoutManager(RechargeViewOffers.this);
                                recycle.setLayoutManager(recylemanager);
                                recycleadapter = new RechargeViewOffers_Adapter(RechargeViewOffers.this,list);
                                recycle.setAdapter(recycleadapter);
                            }



                        } catch (JSONException e) {
                            // Shown for every parse failure and, like every TopUp message,
                            // finishes the screen when OK is pressed.
                            TopUp("Offer not available");
                            e.printStackTrace();
                        }



                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                loading.dismiss();
                // Network and HTTP errors only show a toast with the fixed err text; the activity
                // stays open with no list.
                Toast.makeText(RechargeViewOffers.this, err, Toast.LENGTH_LONG).show();
            }
        }){
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String,String> params = new HashMap<>();

                return params;
            }
        };

        // The request goes on the app's one shared queue.
        RequestQueue req = ((MyApplication) getApplication()).getRequestQueue();
        req.add(str);
    }

    private void recharge_offer_list(final String key, final String opr_id, final String mobile) {

        final ProgressDialog loading = new ProgressDialog(RechargeViewOffers.this);
        loading.setMessage("\tAuthenticating...");
        loading.setCancelable(false);
        loading.show();

        String url5 = "";

        StringRequest str = new StringRequest(StringRequest.Method.POST, url5, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                loading.dismiss();

                try {

                    JSONObject jsonObject = new JSONObject(response);

                    JSONArray jsonArray = jsonObject.getJSONArray("server");

                    JSONObject inobject = jsonArray.getJSONObject(0);

                    String checkst = inobject.getString("RESPONSESTATUS");

                    if (checkst.equals("0")){

                        String checkmes = inobject.getString("MESSAGE");

                        TopUp(checkmes);
                    }
                    else if (checkst.equals("1")){

                        List<RechargeViewOffers_Contacts> list = new ArrayList<>();

                        JSONArray inside = inobject.getJSONArray("DATA");

                        for (int i = 0; i<inside.length(); i++){

                            JSONObject insider = inside.getJSONObject(i);

                            RechargeViewOffers_Contacts obj = new RechargeViewOffers_Contacts();

                            obj.amount = insider.getString("AMT");
                            obj.description = insider.getString("AMTMSG");

                            obj.bal = bal;
                            obj.opr_id = operator_id;
                            obj.cat = cat;
                            obj.num = num;
                            obj.opr_name = opr_name;
                            obj.key = username;

                            list.add(obj);

                        }

                        recycle = findViewById(R.id.recharge_view_offer_rec);
                        recylemanager = new LinearLayoutManager(RechargeViewOffers.this);
                        recycle.setLayoutManager(recylemanager);
                        recycleadapter = new RechargeViewOffers_Adapter(RechargeViewOffers.this,list);
                        recycle.setAdapter(recycleadapter);

                    }


                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                loading.dismiss();
                Toast.makeText(RechargeViewOffers.this, err, Toast.LENGTH_LONG).show();
            }
        }){
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String,String> params = new HashMap<>();

                params.put("username", key);
                params.put("opr_id", opr_id);
                params.put("mobile", mobile);

                return params;
            }
        };

        RequestQueue req = ((MyApplication) getApplication()).getRequestQueue();
        req.add(str);
    }
}
