/*
 * Shows a dialog, which the back key and outside touches cannot close, where the user picks
 * stranger tags from three groups loaded from the server: gender, age and traits. All picks live
 * in the single list mTags, which is seeded from the caller's list. Gender and age entries are
 * their numeric IDs turned into strings, and trait entries are the strings from getTag(). Gender
 * and age behave as single choice through the flow layouts' tag clicks. Traits allow up to three
 * and are toggled by each trait view's own click listener. Pressing submit hands mTags to the
 * POSClickListener and closes the dialog.
 */
package com.bw.diary.ui.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bw.base.BaseDialog;
import com.bw.diary.R;
import com.bw.diary.im.chat.utils.ToastUtils;
import com.bw.diary.net.okhttputil.CallBackUtil;
import com.bw.diary.net.okhttputil.api.AppNetApi;
import com.bw.diary.net.okhttputil.bean.StrangerTagBean;
import com.bw.diary.utils.GsonUtils;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public final class StrangerTagDialog {

    public static final class Builder extends BaseDialog.Builder<Builder> {

        private TagFlowLayout mSexFlowLayout, mAgeFlowLayout, mTraitFlowLayout;
        private List<String> mTags = new ArrayList<>();
        private ImageView mBtnSubmit;
        private POSClickListener mPOSClickListener;
        private Context mContext;

        public Builder(Context context, List<String> tags) {
            super(context);
            mContext = context;
            // The caller's list is stored as the same reference, so every click below edits the
            // caller's list in place. A null list is replaced by a new empty one, which keeps the
            // later contains/add/remove calls working.
            mTags = tags == null ? new ArrayList<>() : tags;
            setContentView(R.layout.stranger_tag_dialog);
            setAnimStyle(BaseDialog.ANIM_DEFAULT);
            // With cancel turned off, the only dismiss in this builder is the submit button, and
            // that runs only when a POSClickListener has been set.
            setCancelable(false);
            // loadView must run before loadListener, because loadListener attaches to mBtnSubmit,
            // which is null until loadView finds it.
            loadView();
            loadData();
            loadListener();
        }

        public Builder setPOSClickListener(POSClickListener pOSClickListener) {
            mPOSClickListener = pOSClickListener;
            return this;
        }

        private void loadListener() {

            mBtnSubmit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Without a listener the click does nothing, and the dialog stays open.
                    if (mPOSClickListener != null) {
                        mPOSClickListener.PartitionId(mTags);
                        dismiss();
                    }
                }
            });
        }

        private void loadData() {
            getSubComments();
        }

        private void loadView() {
            mSexFlowLayout = findViewById(R.id.sex_flowlayout);
            mAgeFlowLayout = findViewById(R.id.age_flowlayout);
            mTraitFlowLayout = findViewById(R.id.trait_flowlayout);
            mBtnSubmit = findViewById(R.id.btn_submit);
        }

        @Override
        public BaseDialog create() {
            return super.create();
        }


        /**
         * 获取陌生人标签
         */
        public void getSubComments() {
            // The three flow layouts are filled only inside this asynchronous callback, so they
            // stay empty until the response arrives. A failure shows a "failed to load tags" toast
            // and leaves them empty.
            AppNetApi.getStrangerTags(new CallBackUtil.CallBackString() {
                @Override
                public void onFailure(Call call, Exception e) {
                    ToastUtils.showToast("加载标签失败");
                }

                @Override
                public void onResponse(String response) {
                    StrangerTagBean strangerTagBean = GsonUtils.jsonToBean(response, StrangerTagBean.class);
                    // Only code 200 fills the groups; any other code leaves the dialog empty with
                    // no message.
                    if (strangerTagBean.getCode() == 200) {

                        LayoutInflater mInflater = LayoutInflater.from(mContext);
                        List<String> sexList = new ArrayList<String>();
                        List<String> sexIdList = new ArrayList<String>();
                        for (StrangerTagBean.GenderListBean genderListBean : strangerTagBean.getGender_list()) {
                            sexList.add(genderListBean.getName());
                            sexIdList.add("" + genderListBean.getId());
                        }

                        mSexFlowLayout.setAdapter(new TagAdapter<String>(sexList) {
                            @Override
                            public View getView(FlowLayout parent, int position, String s) {
                                TextView tv = (TextView) mInflater.inflate(R.layout.tv, mSexFlowLayout, false);
                                tv.setText(s);
                                return tv;
                            }

                            @Override
                            public boolean setSelected(int position, String s) {
                                if (mTags != null) {
                                    for (String tag : mTags) {
                                        if (sexIdList.get(position).equals(tag)) {
                                            return s.equals(sexList.get(position));
                                        }
                                    }
                                }
                                return s.equals("");
                            }
                        });
                        mSexFlowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
                            @Override
                            public boolean onTagClick(View view, int position, FlowLayout parent) {
                                // Keeps one gender: every gender ID is removed by value, then the
                                // clicked one is added unless it was already selected. Example:
                                // mTags ["3","12"], gender IDs ["1","2","3"], click on "2" gives
                                // ["12","2"].
                                String sexClickedId = strangerTagBean.getGender_list().get(position).getId() + "";
                                boolean sexWasSelected = mTags.contains(sexClickedId);
                                for (String sexId : sexIdList) {
                                    mTags.remove(sexId);
                                }
                                if (!sexWasSelected) {
                                    mTags.add(sexClickedId);
                                }


                                return true;
                            }
                        });

                        List<String> ageList = new ArrayList<String>();
                        List<String> ageIdList = new ArrayList<String>();
                        for (StrangerTagBean.AgeListBean ageListBean : strangerTagBean.getAge_list()) {
                            ageList.add(ageListBean.getName());
                            ageIdList.add("" + ageListBean.getId());
                        }
                        mAgeFlowLayout.setAdapter(new TagAdapter<String>(ageList) {
                            @Override
                            public View getView(FlowLayout parent, int position, String s) {
                                TextView tv = (TextView) mInflater.inflate(R.layout.tv, mAgeFlowLayout, false);
                                tv.setText(s);
                                return tv;
                            }

                            @Override
                            public boolean setSelected(int position, String s) {
                                if (mTags != null) {
                                    for (String tag : mTags) {
                                        if (ageIdList.get(position).equals(tag)) {
                                            return s.equals(ageList.get(position));
                                        }
                                    }
                                }
                                return s.equals("");
                            }
                        });
                        mAgeFlowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
                            @Override
                            public boolean onTagClick(View view, int position, FlowLayout parent) {
                                // Uses the same single-choice rule as the gender group. Clicking
                                // the age that is already chosen removes it and adds nothing back,
                                // so mTags ["5"] with a click on age "5" gives [].
                                String ageClickedId = strangerTagBean.getAge_list().get(position).getId() + "";
                                boolean ageWasSelected = mTags.contains(ageClickedId);
                                for (String ageId : ageIdList) {
                                    mTags.remove(ageId);
                                }

                                if (!ageWasSelected) {
                                    mTags.add(ageClickedId);
                                }

                                return true;
                            }
                        });

                        List<String> traitList = new ArrayList<String>();
                        List<String> traitIdList = new ArrayList<String>();
                        for (StrangerTagBean.TagListBean tagListBean : strangerTagBean.getTag_list()) {
                            traitList.add(tagListBean.getName());
                            // Trait entries use the tag string, not a numeric ID, and that same
                            // string is what gets added to and matched in mTags.
                            traitIdList.add(tagListBean.getTag());
                        }
                        mTraitFlowLayout.setAdapter(new TagAdapter<String>(traitList) {
                            @Override
                            public View getView(FlowLayout parent, int position, String s) {
                                TextView tv = (TextView) mInflater.inflate(R.layout.tv, mTraitFlowLayout, false);
                                tv.setText(s);
                                // Trait selection is handled on each TextView's own click listener
                                // rather than by the flow layout, and the checked or normal
                                // background is switched by hand. Because setSelected below always
                                // returns false, trait values already in mTags do not appear
                                // highlighted when the dialog opens.
                                tv.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        boolean isNotSelected = true;
                                        String isSelectedId = "";
                                        // Finds whether this trait's tag is already in mTags, and
                                        // if so keeps the matching entry so it can be removed.
                                        for (String id : mTags) {
                                            if (id.equals(traitIdList.get(position))) {
                                                isSelectedId = id;
                                                isNotSelected = false;
                                                break;
                                            }
                                        }
                                        if (isNotSelected) {
                                            // The limit of 3 counts only trait entries in mTags,
                                            // not gender or age IDs.
                                            int traitCount = 0;
                                            for (String tagId : mTags) {
                                                if (traitIdList.contains(tagId)) {
                                                    traitCount++;
                                                }
                                            }
                                            // Example: mTags ["1","20","a","b"], where "a" and "b"
                                            // are trait tags, gives traitCount 2, so a third trait
                                            // is added. A fourth trait is refused with a toast
                                            // saying at most 3 can be chosen.
                                            if (traitCount < 3) {
                                                mTags.add(strangerTagBean.getTag_list().get(position).getTag());
                                                tv.setBackgroundResource(R.drawable.checked_bg);
                                            } else {
                                                ToastUtils.showToast("最多选择3个");
                                            }
                                        } else {
                                            // Removes only the first entry equal to the trait's
                                            // tag.
                                            mTags.remove(isSelectedId);
                                            tv.setBackgroundResource(R.drawable.normal_bg);
                                        }

                                    }
                                });
                                return tv;
                            }

                            @Override
                            public boolean setSelected(int position, String s) {
                                return false;
                            }
                        });
                        mTraitFlowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
                            @Override
                            public boolean onTagClick(View view, int position, FlowLayout parent) {
                                // Returning false leaves trait clicks to each TextView's own
                                // listener set in getView.
                                return false;
                            }
                        });
                    }


                }
            });

        }

        /**
         * 回调选中的标签
         */
        public interface POSClickListener {
            /**
             * Receives the mTags list itself, which is the same list the caller passed into the
             * builder.
             */
            void PartitionId(List<String> tags);
        }

    }

}
