/*
 * Stand-in for the facade of the Dianle offer-wall SDK (package renamed to com.belvatro; not served
 * here). The offer wall is an ad/billing service: this stand-in has no account and no offers, so the
 * points balance is always 0, nothing is awarded and every spend is refused. It opens the offer
 * screen and service by the class names the app hands it.
 */
package com.belvatro;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

public class Dianle {

    private static Context context;
    private static String customActivity;
    private static String customService;

    public static void initDianleContext(Context ctx, String appId) {
        context = ctx.getApplicationContext();
    }

    public static void setCustomActivity(String className) {
        customActivity = className;
    }

    public static void setCustomService(String className) {
        customService = className;
    }

    public static void getTotalMoney(GetTotalMoneyListener listener) {
        listener.getTotalMoneySuccessed("积分", 0);
    }

    public static void spendMoney(long amount, SpendMoneyListener listener) {
        listener.spendMoneyFailed("积分不足");
    }

    /** The offers on the wall: none. */
    public static void getServerData(GetServerDataListener listener) {
        listener.getDataSuccessed(new String[0]);
    }

    /** Starts the offer service and opens the offer screen. */
    public static void showOffers() {
        context.startService(new Intent().setComponent(new ComponentName(context, customService)));
        Intent intent = new Intent().setComponent(new ComponentName(context, customActivity));
        context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
