/*
 * Lists payment methods in a single layout and picks each row's icon and extras from its method
 * value. Value 5 is the balance method. It shows the balance and compares it with the price set
 * through setPrice to choose the enabled or disabled look and to show or hide the charge button.
 * Row taps call OncheckChange.oncheckchange, except that a balance row without enough funds shows
 * a toast instead. The charge button calls oncheckCharge.
 */
package com.valrotor.luqu.ui.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;

import com.jaydenxiao.common.commonutils.ToastUitl;
import com.jaydenxiao.common.recycleview.universaladapter.ViewHolderHelper;
import com.jaydenxiao.common.recycleview.universaladapter.recyclerview.MultiItemRecycleViewAdapter;
import com.jaydenxiao.common.recycleview.universaladapter.recyclerview.MultiItemTypeSupport;
import com.valrotor.luqu.R;
import com.valrotor.luqu.bean.question.PayTypeBean;

import java.util.List;

public class ChoosePayTypeAdapter extends MultiItemRecycleViewAdapter<PayTypeBean> {

	public ChoosePayTypeAdapter(Context context, List<PayTypeBean> entities) {
		super(context, entities, new MultiItemTypeSupport<PayTypeBean>() {

			@Override
			public int getLayoutId(int itemType) {
				return R.layout.layout_choose_pay_item;
			}

			@Override
			public int getItemViewType(int position, PayTypeBean informationEntity) {

				// Every row uses the same view type and layout.
				return 0;
			}

		});
	}

	@Override
	public void convert(final ViewHolderHelper helper, final PayTypeBean entity) {
		// Values 1 and 2 set a fixed icon and hide the money view, and 5 is the balance row. Any
		// other value changes neither and only gets its name and click below.
		switch (entity.getMethodValue()) {
			case 1:
				helper.setImageResource(R.id.image_pay, R.drawable.alipay);
				helper.setVisible(R.id.money, false);
				break;
			case 2:
				helper.setImageResource(R.id.image_pay, R.drawable.wechat_pay);
				helper.setVisible(R.id.money, false);
				break;
			case 5:
				helper.setVisible(R.id.money, true);
				helper.setText(R.id.money, entity.getBalance() + "元");
				try {
					// Balance must be positive and at least the price. For example, balance 30.0
					// with price "25" hides the charge button and uses the enabled look, while
					// balance 20.0 shows it. If price is null or not a number, parseDouble throws,
					// and the catch leaves these views unchanged.
					if ((entity.getBalance() > 0.0 && (entity.getBalance() >= Double.parseDouble(price)))) {
						helper.setVisible(R.id.charge_btn, false);
						helper.setImageResource(R.id.image_pay, R.drawable.yue_yes);
						helper.setTextColor(R.id.pay_type, ContextCompat.getColor(getContext(),R.color.color333333));
					} else {
						helper.setVisible(R.id.charge_btn, true);
						helper.setImageResource(R.id.image_pay, R.drawable.yue_no);
						helper.setTextColor(R.id.pay_type, ContextCompat.getColor(getContext(),R.color.grey));
					}
				} catch (Exception E) {
				}
				// The charge button's listener is set on every balance row, even when the button
				// is hidden.
				helper.setOnClickListener(R.id.charge_btn, new View.OnClickListener() {
					@Override public void onClick(View v) {
						if (moncheckChange != null)
							moncheckChange.oncheckCharge(entity, helper.getAdapterPosition());
					}
				});
				break;
		}
		helper.setText(R.id.pay_type, entity.getMethodName());
		// The row tap applies the same balance test as the display, so a balance row can be chosen
		// only when it can cover the price.
		helper.setOnClickListener(R.id.pay_layout, new View.OnClickListener() {
			@Override public void onClick(View v) {
				if (entity.getMethodValue() == 5) {
					if ((entity.getBalance() >0 && entity.getBalance() >= Double.parseDouble(price))) {
						if (moncheckChange != null)
							moncheckChange.oncheckchange(entity, helper.getAdapterPosition());
					}else {
						ToastUitl.showLong("余额不足，请先充值!");
					}
				} else {
					if (moncheckChange != null)
						moncheckChange.oncheckchange(entity, helper.getAdapterPosition());
				}
			}
		});
	}




	OncheckChange moncheckChange;
	/**
	 * Text form of the amount to pay; it must be set before balance rows are bound or tapped,
	 * because it is parsed in both places.
	 */
	private String price;


	public void setOncheckChange(OncheckChange oncheckChange) {
		moncheckChange = oncheckChange;
	}

	public void setPrice(String price) {
		this.price = price;
	}


	public interface OncheckChange {
		void oncheckchange(PayTypeBean payType, int position);

		void oncheckCharge(PayTypeBean payType, int position);
	}
}
