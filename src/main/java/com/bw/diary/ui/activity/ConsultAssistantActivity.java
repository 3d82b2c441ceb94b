/*
 * Shows an assistant's profile, with avatar, name and intro text, using only the values passed in
 * the launching Intent, plus fade transitions and a back control. start stores the values under
 * the keys "image", "name" and "intro", and initView reads the same keys back, so the key strings
 * must match on both sides.
 */
package com.bw.diary.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.transition.Fade;
import android.view.View;
import android.widget.TextView;

import com.bw.diary.R;
import com.bw.diary.app.AppActivity;
import com.bw.diary.net.okhttputil.CallBackUtil;
import com.bw.diary.net.okhttputil.api.AppNetApi;
import com.bw.diary.net.okhttputil.bean.ConsultantDetailBean;
import com.bw.diary.utils.GlideUtil;
import com.bw.diary.utils.GsonUtils;
import com.bw.diary.widget.CircleImageView;

import okhttp3.Call;

/**
 * 助理
 */
public class ConsultAssistantActivity extends AppActivity {

	private CircleImageView head_tv;
	private TextView name, intro, education;

	/**
	 * Any argument may be null; initView substitutes a default for empty image and intro values
	 * but not for the name.
	 */
	public static void start(Context context, String image, String name, String intro) {
		Intent intent = new Intent(context, ConsultAssistantActivity.class);
		intent.putExtra("image", image);
		intent.putExtra("name", name);
		intent.putExtra("intro", intro);
		// Non-Activity contexts need FLAG_ACTIVITY_NEW_TASK, otherwise startActivity throws for
		// them.
		if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.consult_assistant_activity;
	}

	@Override
	protected void initData() {
	}

	@Override
	public void finish() {
		super.finish();
	}

	@Override
	protected void initView() {
		// Entering and leaving this screen each use a 2000 ms fade.
		getWindow().setEnterTransition(new Fade().setDuration(2000));
		getWindow().setExitTransition(new Fade().setDuration(2000));
		head_tv = findViewById(R.id.head_tv);
		name = findViewById(R.id.name);
		intro = findViewById(R.id.intro);
		education = findViewById(R.id.education);
		findViewById(R.id.rl_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// A null or empty image extra becomes "", so GlideUtil always receives a non-null string.
		// The mine_detaful_head drawable is passed along with it.
		GlideUtil.setImage(head_tv, (TextUtils.isEmpty(getIntent().getStringExtra("image")) ? "" : getIntent().getStringExtra("image")), R.drawable.mine_detaful_head);
		// The name is set as given; a missing extra sets null, which a TextView shows as empty.
		name.setText(getIntent().getStringExtra("name"));
		// A missing or empty intro is replaced by fixed placeholder text saying the person has
		// written nothing.
		intro.setText(TextUtils.isEmpty(getIntent().getStringExtra("intro")) ? "此人很懒什么都没写" : getIntent().getStringExtra("intro"));
	}


	/**
	 * 获取达人信息
	 */
	public void getConsultantDetail(String uid) {
		AppNetApi.getConsultantDetail(uid, new CallBackUtil.CallBackString() {
			@Override
			public void onFailure(Call call, Exception e) {
				e.getMessage();
			}

			@Override
			public void onResponse(String response) {
				ConsultantDetailBean bean = GsonUtils.jsonToBean(response, ConsultantDetailBean.class);
				bean.getCode();
			}
		});
	}

	@Override
	public void onClick(View v) {
		v.getId();
	}
}
