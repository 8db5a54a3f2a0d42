/*
 * Binds a list of strings where row 0 uses the answered-question layout and every later row uses
 * the tips layout. convert wires a click on layout_answered that hands the row's string to the
 * optional OnItemClickListen. It shows or hides teacher_huida depending on the type string set
 * through setType.
 */
package com.valrotor.luqu.ui.adapter;

import android.content.Context;
import android.view.View;

import com.jaydenxiao.common.recycleview.universaladapter.ViewHolderHelper;
import com.jaydenxiao.common.recycleview.universaladapter.recyclerview.MultiItemRecycleViewAdapter;
import com.jaydenxiao.common.recycleview.universaladapter.recyclerview.MultiItemTypeSupport;
import com.valrotor.luqu.R;

import java.util.List;

/**
 * @描述 问我的问题
 */
public class AskMineQuestionAdapter extends MultiItemRecycleViewAdapter<String> {
	/**
	 * View-type ids returned by getItemViewType; getLayoutId maps each one to its layout.
	 */
	public static final int YiHuiDa = 1;
	public static final int WeiHuiDa = 2;
	/**
	 * Compared with "1" on each bind; an empty or other value keeps teacher_huida visible.
	 */
	String type = "";

	public AskMineQuestionAdapter(final Context context, List<String> entities) {
		super(context, entities, new MultiItemTypeSupport<String>() {

			@Override
			public int getLayoutId(int itemType) {
				int layoutId = 0;
				switch (itemType) {
					case YiHuiDa:
						layoutId = R.layout.layout_answered_item_i_listen;
						break;
					case WeiHuiDa:
						layoutId = R.layout.layout_tips_index;
						break;
				}
				return layoutId;
			}

			@Override
			public int getItemViewType(int position, String informationEntity) {
					// Only position decides the type, so exactly one row, index 0, gets the
					// YiHuiDa layout.
					return position == 0?YiHuiDa:WeiHuiDa;
			}
		});
	}

	OnItemClickListen onItemClickListen;

	@Override
	public void convert(ViewHolderHelper helper, final String listEntity) {
		helper.setOnClickListener(R.id.layout_answered, new View.OnClickListener() {
			@Override public void onClick(View v) {
				if (onItemClickListen != null)
					onItemClickListen.onitemclick(listEntity);
			}
		});
		// Visibility is set in both branches, so a recycled row always matches the current type.
		if ("1".equals(type)) {
			helper.setVisible(R.id.teacher_huida, false);
		} else {
			helper.setVisible(R.id.teacher_huida, true);
		}
	}

	public void setOnClickListern(OnItemClickListen onClickListern) {
		this.onItemClickListen = onClickListern;
	}

	public interface OnItemClickListen {
		void onitemclick(String item);
	}

	/**
	 * Only stores the value; rows already on screen change only after they are rebound.
	 */
	public void setType(String type) {
		this.type = type;
	}
}
