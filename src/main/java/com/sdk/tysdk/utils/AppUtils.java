/*
 * Small helpers for the channel's pages: screen checks, a toast, a button style, checks for two
 * installed payment apps, closing the pay flow, and loading a remote image. The pay methods always
 * run in the same order: log, toast, report the code (4 paid, 5 not paid) to the TYRSDK core, then
 * post a FinishSDkEvent on TYEvent so a listening page closes. getBitmap4UrlCon downloads on a new
 * thread and writes the image through BitmapCache into the cache folder. Only after that does it
 * call the callback, still on that thread.
 */
package com.sdk.tysdk.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.Log;
import android.widget.TextView;
import android.widget.Toast;

import com.sdk.tysdk.TYEvent.TYEvent;
import com.sdk.tysdk.event.FinishSDkEvent;
import com.sdk.tysdk.interfaces.OnGetBitmapCallBack;
import com.tygrm.sdk.core.TYRSDK;

import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * The channel's helpers.
 */
public class AppUtils {
    private static final String TAG = "TYYSDK";

    /**
     * BigDecimal.valueOf goes through Double.toString, so 0.1 becomes exactly 0.1 rather than the
     * long binary expansion that new BigDecimal(0.1) would give.
     */
    public static BigDecimal double2BigDecimal(double value) {
        return BigDecimal.valueOf(value);
    }

    /**
     * A square or undefined orientation counts as not landscape.
     */
    public static boolean isLand(Context context) {
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    /** The look of the page's main button: white on orange, rounded. */
    public static void setTextViewBackground(TextView textView) {
        // The radius is 20 dp turned into pixels: on a screen of density 3 it is 60 px.
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.parseColor("#FF7A00"));
        background.setCornerRadius(20 * textView.getResources().getDisplayMetrics().density);
        textView.setBackgroundDrawable(background);
        textView.setTextColor(Color.WHITE);
    }

    public static void show(Context context, String msg) {
        // A null context, or a null or empty message, shows nothing instead of failing.
        if (context != null && !TextUtils.isEmpty(msg)) {
            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
        }
    }

    /** The app's launcher icon. */
    public static Drawable getAppIcon(Context context) {
        return context.getApplicationInfo().loadIcon(context.getPackageManager());
    }

    public static boolean checkAliPayInstalled(Context context) {
        return isInstalled(context, "com.eg.android.AlipayGphone");
    }

    public static boolean isWeixinAvailible(Context context) {
        return isInstalled(context, "com.tencent.mm");
    }

    /**
     * Asks the package manager for the package's info with no flags; only the
     * NameNotFoundException thrown for an unknown package turns into false.
     */
    private static boolean isInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** The pay page's order is paid: the core hears it and the page closes. */
    public static void onPayReqSuc(Activity activity, String msg, double money) {
        onPayReqEnd(activity, 4, msg, money);
    }

    /** The pay page's order is not paid: the core hears it and the page closes. */
    public static void onPayReqFail(Activity activity, String msg, double money) {
        onPayReqEnd(activity, 5, msg, money);
    }

    /**
     * ret is the code handed to the core: 4 from onPayReqSuc, 5 from onPayReqFail; any other value
     * is logged as not paid.
     */
    private static void onPayReqEnd(Activity activity, int ret, String msg, double money) {
        Log.i(TAG, "pay " + (ret == 4 ? "paid" : "not paid") + " money=" + money + " msg=" + msg);
        show(activity, msg);
        // The core is told before the finish event is posted, so it has the result by the time the
        // page closes.
        TYRSDK.getInstance().payResult(ret, msg);
        TYEvent.getDefault().post(new FinishSDkEvent());
    }

    /**
     * Loads an image on a background thread, ratio being its scale-down (2 is half), and keeps it
     * in the cache folder.
     */
    public static void getBitmap4UrlCon(final String url, final OnGetBitmapCallBack callBack,
                                        final Context context, final int ratio) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = null;
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                    connection.setConnectTimeout(10000);
                    connection.setReadTimeout(15000);
                    try (InputStream in = connection.getInputStream()) {
                        BitmapFactory.Options options = new BitmapFactory.Options();
                        // A ratio of 0 or below becomes 1, full size; a sample size of 2 decodes
                        // half the width and half the height, a quarter of the pixels.
                        options.inSampleSize = Math.max(1, ratio);
                        bitmap = BitmapFactory.decodeStream(in, null, options);
                    }
                    // decodeStream gives null for data that is not an image, and saveBitmapToLocal
                    // then writes nothing.
                    new BitmapCache().saveBitmapToLocal(url, bitmap, context);
                } catch (IOException e) {
                    Log.w(TAG, "image not loaded: " + url, e);
                }
                // Runs on the worker thread, not the main one, and gets null when the download or
                // decoding failed; a callback that touches views must switch threads itself.
                callBack.getBitmap(bitmap);
            }
        }).start();
    }
}
