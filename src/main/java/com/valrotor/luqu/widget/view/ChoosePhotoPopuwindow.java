/*
 * Shows a popup that lists SetMenuBean entries in a vertical RecyclerView and reports the tapped
 * entry and its position to an OnPopuwindowClick listener. A cancel view closes the popup without
 * a report. setListData builds a new ChoosePhotoAdapter on each call. The listener from
 * setOnPopuwindow is read at tap time, so it may be set before or after the list.
 */
package com.valrotor.luqu.widget.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.Bind;
import butterknife.OnClick;

import com.valrotor.luqu.R;
import com.valrotor.luqu.bean.menu.SetMenuBean;
import com.valrotor.luqu.ui.adapter.ChoosePhotoAdapter;

import java.util.List;

public class ChoosePhotoPopuwindow extends LocalPopuwindow {
    @Bind(R.id.choose_photo)
    RecyclerView mchoose_photo;

    OnPopuwindowClick onPopuwindowClick;

    public interface OnPopuwindowClick {
        void getPostion(SetMenuBean bean, int pos);
    }

    public ChoosePhotoPopuwindow(Context context, int type) {
        super(context, type);
    }

    @Override
    public int getPopuwindowLayout() {
        return R.layout.layout_choose_pic_camera;
    }

    @Override
    public void initData() {

    }

    /**
     * Bound to the cancle view by the view binder. It only closes the popup and does not tell the
     * listener.
     */
    @OnClick(R.id.cancle)
    void cancel() {
        dismiss();
    }

    public void setListData(List<SetMenuBean> list) {


        ChoosePhotoAdapter adapter = new ChoosePhotoAdapter(getContext(), list);
        LinearLayoutManager manager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        mchoose_photo.setLayoutManager(manager);
        mchoose_photo.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        adapter.setOncheckChange(new ChoosePhotoAdapter.OncheckChange() {
            @Override
            public void oncheckchange(SetMenuBean bean, int pos) {
                // Taps that happen while no listener is set are dropped.
                if (onPopuwindowClick != null) {
                    onPopuwindowClick.getPostion(bean, pos);
                }
            }
        });
    }

    public void setOnPopuwindow(OnPopuwindowClick onPopuwindow) {
        this.onPopuwindowClick = onPopuwindow;
    }
}
