/*
 * Binds a menu of SetMenuBean entries, each shown as a text view in one shared layout. A tap on
 * that view reports the entry and its adapter position through the optional OncheckChange. The
 * position field has a getter and setter, but the binding code never reads it.
 */
package com.valrotor.luqu.ui.adapter;

import android.content.Context;
import android.view.View;

import com.jaydenxiao.common.recycleview.universaladapter.ViewHolderHelper;
import com.jaydenxiao.common.recycleview.universaladapter.recyclerview.MultiItemRecycleViewAdapter;
import com.jaydenxiao.common.recycleview.universaladapter.recyclerview.MultiItemTypeSupport;
import com.valrotor.luqu.R;
import com.valrotor.luqu.bean.menu.SetMenuBean;

import java.util.List;

public class ChoosePhotoAdapter extends MultiItemRecycleViewAdapter<SetMenuBean> {

	public ChoosePhotoAdapter(Context context, List<SetMenuBean> entities) {
		super(context, entities, new MultiItemTypeSupport<SetMenuBean>() {

			@Override
			public int getLayoutId(int itemType) {
				return R.layout.layout_choosephoto;
			}

			@Override
			public int getItemViewType(int position, SetMenuBean informationEntity) {
				// Every row uses the same type, so every entry uses layout_choosephoto.
				return 0;
			}
		});
	}

	@Override
	public void convert(final ViewHolderHelper helper, final SetMenuBean entity) {
		helper.setText(R.id.choose_pic, entity.getText());
		// Only the choose_pic view is clickable; the position is read when the click happens.
		helper.setOnClickListener(R.id.choose_pic, new View.OnClickListener() {
			@Override public void onClick(View v) {
				if (moncheckChange != null)
					moncheckChange.oncheckchange(entity, helper.getAdapterPosition());
			}
		});

	}

	OncheckChange moncheckChange;

	public void setOncheckChange(OncheckChange oncheckChange) {
		moncheckChange = oncheckChange;
	}
	public int getPosition() {
		return position;
	}

	public void setPosition(int position) {
		this.position = position;
	}

	/**
	 * Starts at -1 and changes only through setPosition; binding neither reads nor updates it.
	 */
	private int  position = -1;
	public interface OncheckChange {
		void oncheckchange(SetMenuBean entity, int position);
	}
}
