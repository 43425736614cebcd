package com.torrelin.user.varanasimultirecharge.Activities.Home.OfferPages;

/**
 * One offer or plan row, with the operator, number, category and circle it was fetched for.
 */
public class RechargeViewOffers_Contacts {
    /**
     * The fields are public and are set directly by RechargeViewPlans.
     */
    public String amount, description, validity, plan_name;
    public String bal, opr_id, cat, num, opr_name, key, circle;

    public String getRechAmount() { return amount; }
    public String getOprID() { return opr_id; }
    public String getCat() { return cat; }
    public String getNumber() { return num; }
    public String getOprName() { return opr_name; }
    /**
     * key holds the username passed into RechargeViewPlans.
     */
    public String getKey() { return key; }
    public String getCircle() { return circle; }
}
