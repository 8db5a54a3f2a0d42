/*
 * Shows a popup that slides up from the bottom, lists the payment methods for one order, and turns
 * a tap into a prepayment request. setPayType fills mpay_type_list, which the view binder has set,
 * with a ChoosePayTypeAdapter. It also wires two adapter callbacks. One posts the order number and
 * the tapped method value to Enroll/Order/UnifiedPayment. The other opens the recharge web page in
 * SecondActivity and closes the popup. The server reply goes to the OnPayListen given to
 * setOnPayListen: a free order goes to IsFreeOrder, otherwise payment type 2 goes to WeatPay and 5
 * goes to YuEPay.
 */
package com.valrotor.luqu.widget.view;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import butterknife.Bind;

import com.jaydenxiao.common.base.BaseActivity;
import com.valrotor.luqu.R;
import com.valrotor.luqu.app.AppConstant;
import com.valrotor.luqu.app.AppUtils;
import com.valrotor.luqu.bean.question.PayRestultBean;
import com.valrotor.luqu.bean.question.PayTypeBean;
import com.valrotor.luqu.ui.adapter.ChoosePayTypeAdapter;
import com.valrotor.luqu.ui.main.SecondActivity;
import com.valrotor.luqu.widget.okhttp.HttpUtils;
import com.valrotor.luqu.widget.okhttp.callback.DialogCallback;
import com.valrotor.luqu.widget.okhttp.json.HttpEntity;
import com.valrotor.luqu.widget.okhttp.json.TentativeJson;
import com.valrotor.luqu.widget.okhttp.request.PostRequest;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class ChoosePayTypePopuWindow extends LocalPopuwindow {

    @Bind(R.id.payList)
    RecyclerView mpay_type_list;
    OnPayListen onPayListen;
    /**
     * Never read; the payment type actually sent comes from the tapped item's
     * method value.
     */
    String value = "3";
    /**
     * Holds the order number from the last setPayType call. The tap callback uses the final
     * parameter it captured at that time, not this field.
     */
    String OrderNo = "";

    /**
     * Receives the prepayment reply. Which method is called depends on the reply's free-order flag
     * and, if that flag is false, on the payment type that was sent.
     */
    public interface OnPayListen {
        void YuEPay(PayRestultBean item);

        void WeatPay(PayRestultBean payRestultBean);

        void IsFreeOrder(boolean isFreeOrder, PayRestultBean payRestultBean);
    }

    public ChoosePayTypePopuWindow(Context context, int type) {
        super(context, type);
    }

    @Override
    public int getPopuwindowLayout() {
        return R.layout.layout_choosepaytype;
    }

    @Override
    public void initData() {

    }


    /**
     * Builds a new adapter on each call, so calling it again replaces the list and registers the
     * callbacks again. The price is passed on to the adapter.
     */
    public void setPayType(List<PayTypeBean> payType, final String OrderNo, String price) {
        this.OrderNo = OrderNo;
        ChoosePayTypeAdapter adapter = new ChoosePayTypeAdapter(getContext(), payType);
        adapter.setPrice(price);
        mpay_type_list.setAdapter(adapter);
        mpay_type_list.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter.setOncheckChange(new ChoosePayTypeAdapter.OncheckChange() {
            @Override
            public void oncheckchange(PayTypeBean item, int pos) {
                // The method value is turned into a string with + "" so that onSuccess can match
                // it against "2" and "5".
                UnifiedPrePay(OrderNo, item.getMethodValue() + "");
            }

            @Override
            public void oncheckCharge(PayTypeBean item, int pos) {
                // Assumes the popup's context is a BaseActivity. Any other context throws
                // ClassCastException here.
                BaseActivity activity = (BaseActivity) getContext();
                Bundle bundle = new Bundle();
                bundle.putString(AppConstant.URL, AppUtils.InitWebUrlNoParm("User/RechargeHome", getContext()));
                activity.startActivity(SecondActivity.class, bundle);
                // The popup is closed after the recharge page has been started.
                dismiss();
            }
        });
    }

    /**
     * ：统一支付接口（预支付）
     *
     * @param orderNo
     * @param paymentType
     */
    private void UnifiedPrePay(String orderNo, final String paymentType) {
        // Sends a POST to Enroll/Order/UnifiedPayment with OrderNo and PaymentType as its map. The
        // request is tagged with this popup, and DialogCallback gets the context cast to Activity.
        final Map<String, String> maps = new HashMap<>();
        final HttpEntity httpEntity = new HttpEntity();
        httpEntity.setTag("Enroll/Order/UnifiedPayment");
        maps.put("OrderNo", orderNo);
        maps.put("PaymentType", paymentType);
        httpEntity.setMap(maps);
        ((PostRequest) HttpUtils.post(httpEntity).tag(ChoosePayTypePopuWindow.this))
                .execute(new DialogCallback<PayRestultBean>((Activity) getContext(), true) {
                    // A free order goes to IsFreeOrder whatever payment type was chosen, and the
                    // boolean passed is then always true.
                    @Override
                    public void onSuccess(PayRestultBean bean, Call call, Response response) {
                        //当金额为0的时候
                        if (bean.getIsFreeOrder()) {
                            if (onPayListen != null) {
                                onPayListen.IsFreeOrder(bean.getIsFreeOrder(), bean);
                            }
                        } else {
                            // Example: a tap on a method with value 2 sends "2", and the reply is
                            // passed to WeatPay. Any value other than "2" or "5" gets no callback.
                            switch (paymentType) {
                                case "2":
                                    if (onPayListen != null) {
                                        onPayListen.WeatPay(bean);
                                    }
                                    break;
                                case "5":
                                    if (onPayListen != null) {
                                        onPayListen.YuEPay(bean);
                                    }
                                    break;
                            }
                        }
                    }

                    @Override
                    public void onFailure(TentativeJson failureInfo) {

                    }
                });
    }

    /**
     * The popup enters with the slide_in_bottom animation and leaves with slide_out_bottom.
     */
    @Override
    public Animation getInAnimation() {
        return AnimationUtils.loadAnimation(getContext(), R.anim.slide_in_bottom);
    }

    @Override
    public Animation getOutAnimation() {
        return AnimationUtils.loadAnimation(getContext(), R.anim.slide_out_bottom);
    }

    /**
     * The listener may stay unset. Each callback site checks for null, and replies are then
     * dropped.
     */
    public void setOnPayListen(OnPayListen onPayListen) {
        this.onPayListen = onPayListen;
    }
}
