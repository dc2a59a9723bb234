/*
 * Builds the channel's dialogs on the given activity and returns each one already shown, so a
 * caller can keep it to dismiss later. Most are plain AlertDialogs. The pay password dialog routes
 * its three buttons and the back key to a PayPassCallBack. The float-window dialog inflates a
 * layout through Ry and fills two grids as two NetHandler requests answer; a grid whose request
 * fails stays empty and the error is shown as a toast.
 */
package com.sdk.tysdk.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.GridView;

import com.sdk.tysdk.adapter.FloatAdapter;
import com.sdk.tysdk.adapter.MineItemAdapter;
import com.sdk.tysdk.bean.OnetError;
import com.sdk.tysdk.bean.QuickIconListBean;
import com.sdk.tysdk.bean.TYUserInfo;
import com.sdk.tysdk.fragment.ActionFragment;
import com.sdk.tysdk.fragment.CurrentGameFragment;
import com.sdk.tysdk.fragment.GiftFragment;
import com.sdk.tysdk.fragment.PayTyFragment;
import com.sdk.tysdk.fragment.RechargeDiscountFra;
import com.sdk.tysdk.handle.NetHandler;
import com.sdk.tysdk.interfaces.NewNetCallBack;
import com.sdk.tysdk.interfaces.PayPassCallBack;
import com.sdk.tysdk.ui.FloatWindowView;
import com.sdk.tysdk.ui.TYFragmentActivity;

/**
 * The channel's dialogs.
 */
public class Dialogs {

    /**
     * A null listener makes the button just close the dialog.
     */
    public static AlertDialog showMessageDialog(Activity activity, String title, String msg, String button) {
        return new AlertDialog.Builder(activity).setTitle(title).setMessage(msg)
                .setPositiveButton(button, null).show();
    }

    /**
     * The pay way is only in the Tianyuyou app.
     *
     * @param type 1 alipay, 2 WeChat
     */
    public static AlertDialog toAppPayDialog(Activity activity, int type, String text) {
        // Any type other than 1 gets the WeChat title.
        return new AlertDialog.Builder(activity).setTitle(type == 1 ? "支付宝支付" : "微信支付")
                .setMessage(text).setPositiveButton("我知道了", null).show();
    }

    /**
     * A web page in a dialog, asked for with the user's token when there is one.
     *
     * @param title none when empty
     */
    public static AlertDialog showWebview(Activity activity, String title, String url, String token) {
        WebView webView = new WebView(activity);
        webView.getSettings().setJavaScriptEnabled(true);
        // With a plain WebViewClient, links open inside this view instead of being handed to a
        // browser app.
        webView.setWebViewClient(new WebViewClient());
        // The token is joined with "&" when the URL already has a query and with "?" otherwise:
        // "a/b?x=1" with token t loads "a/b?x=1&token=t".
        webView.loadUrl(TextUtils.isEmpty(token) ? url : url + (url.contains("?") ? "&" : "?") + "token=" + token);
        AlertDialog.Builder builder = new AlertDialog.Builder(activity).setView(webView)
                .setPositiveButton("我知道了", null);
        if (!TextUtils.isEmpty(title)) {
            builder.setTitle(title);
        }
        return builder.show();
    }

    /**
     * Asks for the pay password; an empty one is refused in place.
     *
     * @param cancelable whether back or a touch outside closes it
     */
    public static AlertDialog showTYPayPassDialog(final Activity activity, String money, boolean cancelable,
                                                  final PayPassCallBack callBack) {
        // A number keypad with the digits hidden.
        final EditText pass = new EditText(activity);
        pass.setHint("请输入支付密码");
        pass.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        // The positive button gets no listener here because AlertDialog closes the dialog after
        // any click on it; its real handler is set once the dialog is shown.
        final AlertDialog dialog = new AlertDialog.Builder(activity)
                .setTitle("宇币支付")
                .setMessage("支付金额: " + money + "元")
                .setView(pass)
                .setCancelable(cancelable)
                .setPositiveButton("确定", null)
                .setNeutralButton("忘记密码", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The neutral button closes the dialog without calling close; only forget
                        // runs.
                        callBack.forget();
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callBack.close();
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        // Reached by the back key or a touch outside, and only when cancelable.
                        // The negative button only dismisses, which does not fire this listener,
                        // so close runs once either way.
                        callBack.close();
                    }
                })
                .show();
        // getButton returns the button only once the dialog is shown, so this must follow show().
        // This listener replaces the default one, so the dialog stays open until a password is
        // given.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The input is trimmed first, so a password of only spaces counts as empty.
                String password = pass.getText().toString().trim();
                if (password.isEmpty()) {
                    AppUtils.show(activity, "请输入支付密码");
                    return;
                }
                // Dismissing does not fire the cancel listener, so a successful entry calls pay
                // and never close.
                dialog.dismiss();
                callBack.pay(password);
            }
        });
        return dialog;
    }

    /**
     * The user centre, from the float window: the quick icons from the API server, each opening
     * its page (type 1 the coin recharge; 2 gifts, 3 actions, 4 coupons: the welfare centre on that
     * tab), and the user's own items.
     */
    public static Dialog showFloatLayout(final Activity activity) {
        // The views come from Ry's ids, so Ry.init must have run before this is called.
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(Ry.layout.tysdkn_float_layout);
        final GridView quickIcons = (GridView) dialog.findViewById(Ry.id.tysdkn_float_gridview);
        final GridView mineItems = (GridView) dialog.findViewById(Ry.id.tysdkn_mine_gridview);
        // The dialog is shown at once, further down; each grid stays empty until its own request
        // answers.
        NetHandler.getQuickIconList(new NewNetCallBack<QuickIconListBean>() {
            @Override
            public void onSuccess(QuickIconListBean bean) {
                quickIcons.setAdapter(new FloatAdapter(activity, bean.getList(), new FloatAdapter.ItemClick() {
                    @Override
                    public void onClick(int type) {
                        // For types 2 to 4 the tab is tabs[type - 2]: type 3 opens the welfare
                        // centre on ActionFragment's tab.
                        String[] tabs = {GiftFragment.TAG, ActionFragment.TAG, RechargeDiscountFra.TAG};
                        if (type == 1) {
                            dialog.dismiss();
                            TYFragmentActivity.startPage(activity, PayTyFragment.TAG, null);
                        } else if (type >= 2 && type <= 4) {
                            dialog.dismiss();
                            TYFragmentActivity.startPage(activity, CurrentGameFragment.TAG, tabs[type - 2]);
                        }
                    }
                }));
                // Runs only after the icon list has loaded.
                FloatWindowView.getInstance(activity).setImageResource();
            }

            @Override
            public void onFail(OnetError onetError) {
                AppUtils.show(activity, onetError.getMsg());
            }
        });
        NetHandler.getUserInfo(new NewNetCallBack<TYUserInfo>() {
            @Override
            public void onSuccess(TYUserInfo userInfo) {
                mineItems.setAdapter(new MineItemAdapter(activity));
            }

            @Override
            public void onFail(OnetError onetError) {
                AppUtils.show(activity, onetError.getMsg());
            }
        });
        dialog.show();
        return dialog;
    }
}
