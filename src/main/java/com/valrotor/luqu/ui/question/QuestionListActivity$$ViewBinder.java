/*
 * Assigns the four views of the question list screen to the matching QuestionListActivity fields
 * by resource id: the refresh layout, the recycler view, the title bar and the loading tip. unbind
 * clears them again. Each lookup fails, naming the quoted field, when the id is missing from the
 * layout or the view has another type.
 */
package com.valrotor.luqu.ui.question;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.jaydenxiao.common.commonwidget.LoadingTip;
import com.jaydenxiao.common.view.refush.BGARefreshLayout;
import com.valrotor.luqu.R;
import com.valrotor.luqu.widget.view.CustomTitleBar;

public class QuestionListActivity$$ViewBinder<T extends QuestionListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.refreshLayout, "field 'mrefreshLayout'");
    target.mrefreshLayout = finder.castView(view, R.id.refreshLayout, "field 'mrefreshLayout'");
    view = finder.findRequiredView(source, R.id.index_list, "field 'mindex_list'");
    target.mindex_list = finder.castView(view, R.id.index_list, "field 'mindex_list'");
    view = finder.findRequiredView(source, R.id.id_title_bar, "field 'titleBar'");
    target.titleBar = finder.castView(view, R.id.id_title_bar, "field 'titleBar'");
    view = finder.findRequiredView(source, R.id.message_tip, "field 'mLoadingTip'");
    target.mLoadingTip = finder.castView(view, R.id.message_tip, "field 'mLoadingTip'");
  }

  /**
   * After this, activity code that runs late, such as onAfter, finds these fields null, which is
   * why it checks them.
   */
  @Override public void unbind(T target) {
    target.mrefreshLayout = null;
    target.mindex_list = null;
    target.titleBar = null;
    target.mLoadingTip = null;
  }
}
