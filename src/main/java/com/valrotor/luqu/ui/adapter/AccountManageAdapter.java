/*
 * Shows one row per stored account in a RecyclerView and marks the row at checkedPosition as the
 * current account. The constructor takes the list, the context and the starting index.
 * onBindViewHolder fills each row's phone number, nickname and head image. It also shows the
 * selection marker and disables the current row. It wires every other row to report its position
 * and UserEntity through the ItemClick set with setonItemClick.
 */
package com.valrotor.luqu.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valrotor.luqu.R;
import com.valrotor.luqu.app.AppUtils;
import com.valrotor.luqu.bean.UserEntity;
import com.valrotor.luqu.utils.LogUtils;
import com.valrotor.luqu.widget.view.EaseImageView;

import java.util.List;

/**
 * Lists the stored accounts and marks the entry at checkedPosition as the current one;
 * tapping any other row reports it through ItemClick.
 */
public class AccountManageAdapter extends RecyclerView.Adapter<AccountManageAdapter.ViewHolder> {

	/**
	 * getItemCount reads this list's size directly, so it must be non-null, and rows follow
	 * whatever the caller later does to it.
	 */
	private List<UserEntity> list;
	private LayoutInflater inflater;
	private Context context;
	/**
	 * Index of the current account; only the row bound at this exact index gets the marker and the
	 * disabled state.
	 */
	private int checkedPosition;

	/**
	 * ctx must be an Activity, because onBindViewHolder casts it when loading head images.
	 */
	public AccountManageAdapter(Context ctx, List<UserEntity> list, int position) {
		this.list = list;
		this.inflater = LayoutInflater.from(ctx);
		context = ctx;
		checkedPosition = position;
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = inflater.inflate(R.layout.account_manage_item, parent, false);
		return new ViewHolder(view);
	}
	/**
	 * Must be set before any non-current row is tapped, because the click handler calls it without
	 * a null check.
	 */
	ItemClick onitemclick;
	@Override
	public void onBindViewHolder(final ViewHolder holder, final int position) {
		final UserEntity userEntity = list.get(position);
		if (userEntity != null) {
			LogUtils.e(userEntity.toString());
			// Both branches set visibility, so a recycled holder never keeps the marker from the
			// row it showed before.
			if (checkedPosition == position) {
				holder.iv_selete.setVisibility(View.VISIBLE);
			} else {
				holder.iv_selete.setVisibility(View.GONE);
			}
			holder.tv_phone.setText(userEntity.getMobile());
			// An empty head image URL shows the default head instead of the previous binding's
			// image; the context must be an Activity for this cast.
			if (holder.iv != null && !"".equals(userEntity.getHeadImg())) {
				AppUtils.getImageLoader().displayImage((Activity) context, userEntity.getHeadImg(),
						holder.iv, R.drawable.youkemr);
			} else if (holder.iv != null) {
				holder.iv.setImageResource(R.drawable.youkemr);
			}
			// A null or empty nickname hides the name view rather than showing blank text.
			if (!TextUtils.isEmpty(userEntity.getNickName())) {
				holder.tv_name.setVisibility(View.VISIBLE);
				holder.tv_name.setText(userEntity.getNickName());
			} else {
				holder.tv_name.setVisibility(View.GONE);
			}

			// 点击切换账号
			if (checkedPosition == position) {
				// Disabling the current row stops clicks from reaching any listener this recycled
				// holder kept from an earlier binding.
				holder.rl_account_item.setEnabled(false);
			} else {
				holder.rl_account_item.setEnabled(true);
				if (holder.rl_account_item != null) {
					holder.rl_account_item.setOnClickListener(new View.OnClickListener() {
						@Override public void onClick(View v) {
							// position is the index captured at bind time, not re-read when the
							// click happens.
							onitemclick.onItemClick(position,userEntity);
						}
					});
				}
			}
		}
	}


	/**
	 * Looks up each child view once per inflated row, so binding does not repeat findViewById.
	 */
	class ViewHolder extends RecyclerView.ViewHolder {

		EaseImageView iv;
		TextView tv_name;
		RelativeLayout rl_account_item;
		ImageView iv_selete;
		TextView tv_phone;

		public ViewHolder(View itemView) {
			super(itemView);
			iv = (EaseImageView) itemView.findViewById(R.id.iv_icon);
			tv_name = (TextView) itemView.findViewById(R.id.tv_name);
			rl_account_item = (RelativeLayout) itemView.findViewById(R.id.rl_account_item);
			iv_selete = (ImageView) itemView.findViewById(R.id.iv_selete);
			tv_phone = (TextView) itemView.findViewById(R.id.tv_phone);
		}
	}

	@Override
	public int getItemCount() {
		return list.size();
	}

	/**
	 * Only stores the index; rows show the new selection only after the caller triggers a rebind,
	 * for example with notifyDataSetChanged.
	 */
	public void setPosition(int position) {
		this.checkedPosition = position;
	}

	/**
	 * The listener is read only when a row is clicked, so setting it after binding still takes
	 * effect.
	 */
	public void setonItemClick(ItemClick itemClick){
		this.onitemclick = itemClick;
	}
	public interface ItemClick{
		public void onItemClick(int position, UserEntity userEntity);
	}
}
