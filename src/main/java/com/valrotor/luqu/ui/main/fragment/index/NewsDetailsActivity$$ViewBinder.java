/*
 * Binds NewsDetailsActivity's title bar, text views, web view, favorite icon and scroll layout
 * into its fields by resource id. It also sets click handlers on the favorite icon and the
 * text-size button that call the activity's matching methods. Unbind clears the fields.
 */
package com.valrotor.luqu.ui.main.fragment.index;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valrotor.luqu.R;
import com.valrotor.luqu.widget.view.CustomTitleBar;

public class NewsDetailsActivity$$ViewBinder<T extends NewsDetailsActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.id_title_bar, "field 'mid_title_bar'");
    target.mid_title_bar = finder.castView(view, R.id.id_title_bar, "field 'mid_title_bar'");
    view = finder.findRequiredView(source, R.id.news_details_title, "field 'mnews_details_title'");
    target.mnews_details_title = finder.castView(view, R.id.news_details_title, "field 'mnews_details_title'");
    view = finder.findRequiredView(source, R.id.news_details_auther, "field 'mnews_details_auther'");
    target.mnews_details_auther = finder.castView(view, R.id.news_details_auther, "field 'mnews_details_auther'");
    view = finder.findRequiredView(source, R.id.news_details_time, "field 'mnews_details_time'");
    target.mnews_details_time = finder.castView(view, R.id.news_details_time, "field 'mnews_details_time'");
    view = finder.findRequiredView(source, R.id.news_details_big_tv, "field 'mnews_details_big_tv'");
    target.mnews_details_big_tv = finder.castView(view, R.id.news_details_big_tv, "field 'mnews_details_big_tv'");
    view = finder.findRequiredView(source, R.id.webview, "field 'mwebview'");
    target.mwebview = finder.castView(view, R.id.webview, "field 'mwebview'");
    // The favorite icon is both a field and a click target; its DebouncingOnClickListener forwards
    // a tap to mshouchang and filters back-to-back taps.
    view = finder.findRequiredView(source, R.id.shouchang, "field 'mshouchang' and method 'mshouchang'");
    target.mshouchang = finder.castView(view, R.id.shouchang, "field 'mshouchang'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.mshouchang();
      }
    });
    view = finder.findRequiredView(source, R.id.big_layout, "field 'mbig_layout'");
    target.mbig_layout = finder.castView(view, R.id.big_layout, "field 'mbig_layout'");
    // The text-size button is looked up only to attach a click listener; no field holds it, so
    // unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.news_details_fangda, "method 'news_details_fangda'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.news_details_fangda();
      }
    });
  }

  /**
   * Clears the eight bound fields; the click listeners stay on the views and keep their reference
   * to target.
   */
  @Override public void unbind(T target) {
    target.mid_title_bar = null;
    target.mnews_details_title = null;
    target.mnews_details_auther = null;
    target.mnews_details_time = null;
    target.mnews_details_big_tv = null;
    target.mwebview = null;
    target.mshouchang = null;
    target.mbig_layout = null;
  }
}
