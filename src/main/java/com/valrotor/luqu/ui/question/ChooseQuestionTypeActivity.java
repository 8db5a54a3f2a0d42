/*
 * Last step of answering a question with a recorded voice clip. initView reads the clip path,
 * duration and ask id from the extras, wires the note counter, requests the tag list and sets the
 * send button's initial state. The user picks up to three of the fetched tags and may add a note.
 * checklisttype holds the picked tags, and every tap re-runs setBtnIsClick to decide whether
 * sending is allowed. replyAsk rejects clips under 10 seconds, otherwise joins the tags with
 * commas and uploads the clip with the form fields. On success it finishes the screen and posts an
 * AnsterSuccess event.
 */
package com.valrotor.luqu.ui.question;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.fynn.fluidlayout.FluidLayout;
import com.jaydenxiao.common.commonutils.DisplayUtil;
import com.valrotor.luqu.R;
import com.valrotor.luqu.app.AppConstant;
import com.valrotor.luqu.app.MtBaseActivity;
import com.valrotor.luqu.utils.LogUtils;
import com.valrotor.luqu.widget.okhttp.HttpUtils;
import com.valrotor.luqu.widget.okhttp.callback.DialogCallback;
import com.valrotor.luqu.widget.okhttp.json.FileEntity;
import com.valrotor.luqu.widget.okhttp.json.HttpEntity;
import com.valrotor.luqu.widget.okhttp.json.TentativeJson;
import com.valrotor.luqu.widget.view.CustomTitleBar;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class ChooseQuestionTypeActivity extends MtBaseActivity implements View.OnTouchListener {


	@Bind(R.id.put_question_edittext)
	EditText mput_question_edittext;
	@Bind(R.id.put_question_textview)
	TextView mput_question_textview;
	@Bind(R.id.fluid_layout)
	FluidLayout mfluid_layout;
	@Bind(R.id.huida_btn)
	Button mconfim_send_btn;
	@Bind(R.id.id_title_bar)
	CustomTitleBar titleBar;

	/**
	 * Comma-joined selection that getCheck rebuilds just before upload.
	 */
	private String tag = "";
	private String Length = "";
	private String filepath;
	/**
	 * Texts of the picked tags in tap order; genTag's click handler never lets this hold more than
	 * 3.
	 */
	private List<String> checklisttype = new ArrayList<>();
	private String AskId = "";
	private int gravity = Gravity.TOP;
	private int voiceleng;

	@Override
	public void initPresenter() {

	}

	@Override
	public int getLayoutId() {
		return R.layout.activity_choose_question_type;
	}

	@Override
	public void initView() {
		Bundle bundle = getIntent().getExtras();
		if (null != bundle) {
			filepath = bundle.getString(AppConstant.PATH);
			Length = bundle.getString(AppConstant.Length);
			AskId = bundle.getString(AppConstant.AskId);
			// voiceleng is the duration that replyAsk compares with 10 and sends as Duration.
			voiceleng = bundle.getInt(AppConstant.Length);
		}

		titleBar.setTitle("选择问答分类");

		setInputListen();
		GetAskTags();
		// Before any tag is picked, checklisttype is empty, so this always leaves the button grey
		// and unclickable.
		setBtnIsClick();
	}

	/**
	 * 获取问题标签
	 */
	public void GetAskTags() {
		Map<String, String> map = new HashMap<>();
		HttpEntity entity = new HttpEntity();
		entity.setMap(map);
		entity.setTag("Enroll/Ask/GetAskTags");
		HttpUtils.post(entity).tag(this).execute(new DialogCallback<List<String>>(this, true) {
			@Override
			public void onSuccess(List<String> tags, Call call, Response response) {
				// Each response rebuilds all chips from the returned strings.
				genTag(tags);

			}

			@Override
			public void onFailure(TentativeJson jso) {

			}
		});
	}

	@OnClick(R.id.huida_btn)
	void huida_btn() {
		replyAsk();
	}

	/**
	 * 补充说明输入框监听
	 */
	private void setInputListen() {
		//输入时更新字数显示
		mput_question_edittext.addTextChangedListener(new TextWatcher() {
			@Override//输入之前
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override//输入之间
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// The counter shows the current length against 200, e.g. 37 characters gives
				// "37/200".
				mput_question_textview.setText(s.length() + "/" + 200);
			}

			@Override//输入之后
			public void afterTextChanged(Editable s) {

			}
		});
		// The touch listener lets the note scroll inside its parent; see onTouch.
		mput_question_edittext.setOnTouchListener(this);
	}

	/**
	 * 生成标签
	 */
	private void genTag(List<String> Taglist) {
		// Clearing first keeps a second response from adding duplicate chips.
		mfluid_layout.removeAllViews();
		mfluid_layout.setGravity(gravity);
		for (int i = 0; i < Taglist.size(); i++) {
			CheckBox checkBox = new CheckBox(this);
			checkBox.setText(Taglist.get(i));
			checkBox.setTextSize(15);
			checkBox.setPadding(DisplayUtil.dip2px(20), DisplayUtil.dip2px(8), DisplayUtil.dip2px(20), DisplayUtil.dip2px(8));
			// An empty drawable hides the check mark, so the background and text colour alone show
			// whether a tag is selected.
			checkBox.setButtonDrawable(new ColorDrawable());
			checkBox.setBackgroundResource(R.drawable.question_type_bg_nocheck);
			checkBox.setTextColor(getContext().getResources().getColor(R.color.deep_grey));
			FluidLayout.LayoutParams params = new FluidLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			// The top margin of 12 is raw pixels, while the other margins go through dip2px.
			params.setMargins(DisplayUtil.dip2px(0), 12, DisplayUtil.dip2px(10), DisplayUtil.dip2px(10));
			mfluid_layout.addView(checkBox, params);
			final int finalI = i;
			checkBox.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Selection is decided by membership in checklisttype, not by the CheckBox's
					// own checked state.
					boolean checked = false;
					for (int j = 0; j < checklisttype.size(); j++) {
						if (Taglist.get(finalI).equals(checklisttype.get(j))) {
							checked = true;
						}
					}
					if (checked) {
						checklisttype.remove(Taglist.get(finalI));
						checkBox.setBackgroundResource(R.drawable.question_type_bg_nocheck);
						checkBox.setTextColor(getContext().getResources().getColor(R.color.deep_grey));
					} else {
						// Example: with 3 tags picked, tapping a fourth only shows the toast and
						// leaves both the list and the chip unchanged.
						if (checklisttype.size() < 3) {
							checklisttype.add(Taglist.get(finalI));
							checkBox.setBackgroundResource(R.drawable.question_type_bg_check);
							checkBox.setTextColor(getContext().getResources().getColor(R.color.black_000000));
						} else {
							showShortToast("最多选择3个");
						}
					}
					setBtnIsClick();
				}
			});
		}
	}

	private void setBtnIsClick() {
		// Sending is enabled only when a clip path exists and at least one tag is picked.
		if (!TextUtils.isEmpty(filepath) && checklisttype.size() > 0) {
			mconfim_send_btn.setBackgroundResource(R.drawable.bg_color_yellow);
			mconfim_send_btn.setTextColor(ContextCompat.getColor(this, R.color.black_000000));
			mconfim_send_btn.setClickable(true);
		} else {
			mconfim_send_btn.setBackgroundResource(R.drawable.bg_color_gley);
			mconfim_send_btn.setTextColor(ContextCompat.getColor(this, R.color.deep_grey));
			mconfim_send_btn.setClickable(false);
		}
	}

	private List getCheck() {
		// Example: ["A","B"] gives "A,B"; the first entry overwrites whatever tag held before.
		for (int i = 0; i < checklisttype.size(); i++) {
			if (i == 0) {
				tag = checklisttype.get(i);
			} else {
				tag += "," + checklisttype.get(i);
			}
		}
		LogUtils.e(tag);
		return checklisttype;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (v.getId()) {
			case R.id.put_question_edittext:
				// While a finger is on the note, the parent is told not to intercept, so the text
				// scrolls instead of the page; ACTION_UP hands interception back. Returning false
				// still lets the EditText handle the event.
				v.getParent().requestDisallowInterceptTouchEvent(true);
				switch (event.getAction() & MotionEvent.ACTION_MASK) {
					case MotionEvent.ACTION_UP:
						v.getParent().requestDisallowInterceptTouchEvent(false);
						break;
				}
				return false;

		}
		return false;
	}

	private void replyAsk() {
		// Clips shorter than 10 are stopped here, before any file or request is built.
		if (voiceleng < 10) {
			showShortToast("语音回答最短10秒");
		} else {
			getCheck();
			List<File> files = new ArrayList<>();
			files.add(new File(filepath));
			Map map = new HashMap();
			map.put("AskId", AskId);
			map.put("VoiceType", "2");
			map.put("Duration", voiceleng + "");
			map.put("Tags", tag);
			map.put("Supplement", mput_question_edittext.getText().toString());
			HttpEntity entity = new HttpEntity();
			entity.setMap(map);
			// The clip is uploaded under the form field "Voice"; the other fields travel in the
			// map.
			entity.addFile(new FileEntity("Voice", files));
			entity.setTag("Enroll/Ask/ReplyAsk");
			HttpUtils.post(entity).tag(this).execute(new DialogCallback<Boolean>(this, true, true, true) {

				@Override
				public void onFailure(TentativeJson jso) {

				}

				@Override
				public void onSuccess(Boolean issuccess, Call call, Response response) {
					super.onSuccess(issuccess, call, response);
					showLongToast("回答成功");
					// The screen closes, then AnsterSuccess is posted through mRxManager with the
					// value true.
					finish();
					mRxManager.post(AppConstant.AnsterSuccess, true);
				}
			});
		}


	}

	@Override
	protected void onPause() {
		super.onPause();
		// Cancels the tag or reply request if it is still pending when the screen pauses.
		HttpUtils.cancelTag(this);
	}
}
