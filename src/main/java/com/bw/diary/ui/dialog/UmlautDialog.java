/*
 * Builds a dialog that lets the user pick one of six types, each row marked by its own check
 * image, and hands the picked type back as a string from "1" to "6". The constructor sets the
 * layout, finds the six images, marks the type it was given and then wires the clicks. Each row
 * click rewrites mType and moves the mark, so the stored code and the visible mark change
 * together. Pressing OK passes the current mType to the registered listener and closes; the close
 * button only dismisses.
 */
package com.bw.diary.ui.dialog;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bw.base.BaseDialog;
import com.bw.diary.R;

/**
 * 类型选择对话框
 *
 */
@SuppressWarnings("ALL")
public final class UmlautDialog {

    public static final class Builder
            extends BaseDialog.Builder<Builder>{
        private Context mContext;
        private ImageView umlaut_type1;
        private ImageView umlaut_type2;
        private ImageView umlaut_type3;
        private ImageView umlaut_type4;
        private ImageView umlaut_type5;
        private ImageView umlaut_type6;
        private String cid="0";
        /**
         * Selected type code: it starts as the constructor argument, each row click overwrites it,
         * and the OK handler reads it.
         */
        private String mType = "1";

        private POSClickListener mPOSClickListener;


        /**
         * The order matters: the layout must be set before any findViewById, and loadView must
         * fill the six image fields before any row click can call checkNo on them.
         */
        public Builder(Context context,String mUmlautType) {
            super(context);
            mContext=context;
            mType = mUmlautType;
            setContentView(R.layout.umlaut_dialog);
            setAnimStyle(BaseDialog.ANIM_DEFAULT);
            setCancelable(true);

            loadView();
            loadData();
            loadListener();

        }

        /**
         * Receives the selected code, for example "3" after the third row was tapped, and only
         * when OK is pressed.
         */
        public interface POSClickListener {
            void Pos(String tag);
        }

        /**
         * Can be set after construction, because the OK handler reads the field at click time;
         * with no listener, OK just closes the dialog.
         */
        public void setPOSClickListener(POSClickListener listener) {
            this.mPOSClickListener = listener;
        }

        private void loadListener() {
            findViewById(R.id.close_tv).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
            findViewById(R.id.ok_tv).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (mPOSClickListener!=null) {
                        // Reports the choice before dismiss, so the callback gets the last row
                        // tapped, or the initial code if no row was tapped.
                        mPOSClickListener.Pos(mType);
                    }
                    dismiss();
                }
            });
            // Each of the six rows sets its own code and shows only its own image, so tapping the
            // same row twice leaves the state unchanged.
            findViewById(R.id.umlaut_frly1).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mType = "1";
                    checkNo(umlaut_type1);
                }
            });
            findViewById(R.id.umlaut_frly2).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mType = "2";
                    checkNo(umlaut_type2);
                }
            });
            findViewById(R.id.umlaut_frly3).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mType = "3";
                    checkNo(umlaut_type3);
                }
            });
            findViewById(R.id.umlaut_frly4).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mType = "4";
                    checkNo(umlaut_type4);
                }
            });
            findViewById(R.id.umlaut_frly5).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mType = "5";
                    checkNo(umlaut_type5);
                }
            });
            findViewById(R.id.umlaut_frly6).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mType = "6";
                    checkNo(umlaut_type6);
                }
            });
        }

        private void loadData() {
        }
        /**
         * Hides all six images and then shows the given one, so exactly one mark is visible after
         * each call. It depends on loadView having run, because the fields are null before it.
         */
        private void checkNo(ImageView mCheckType) {
            umlaut_type1.setVisibility(View.GONE);
            umlaut_type2.setVisibility(View.GONE);
            umlaut_type3.setVisibility(View.GONE);
            umlaut_type4.setVisibility(View.GONE);
            umlaut_type5.setVisibility(View.GONE);
            umlaut_type6.setVisibility(View.GONE);

            mCheckType.setVisibility(View.VISIBLE);
        }


        private void loadView() {
            umlaut_type1= (ImageView)findViewById(R.id.umlaut_type1);
            umlaut_type2= (ImageView)findViewById(R.id.umlaut_type2);
            umlaut_type3= (ImageView)findViewById(R.id.umlaut_type3);
            umlaut_type4= (ImageView)findViewById(R.id.umlaut_type4);
            umlaut_type5= (ImageView)findViewById(R.id.umlaut_type5);
            umlaut_type6= (ImageView)findViewById(R.id.umlaut_type6);

            // Marks the row that matches the code passed in; for example "4" hides the others and
            // shows umlaut_type4. A value outside "1" to "6", or null, matches no branch, so the
            // images keep their layout visibility and OK later reports that value as it was given.
            if ("1".equals(mType)) {
                mType = "1";
                checkNo(umlaut_type1);
            }
            if ("2".equals(mType)) {
                mType = "2";
                checkNo(umlaut_type2);
            }
            if ("3".equals(mType)) {
                mType = "3";
                checkNo(umlaut_type3);
            }
            if ("4".equals(mType)) {
                mType = "4";
                checkNo(umlaut_type4);
            }
            if ("5".equals(mType)) {
                mType = "5";
                checkNo(umlaut_type5);
            }
            if ("6".equals(mType)) {
                mType = "6";
                checkNo(umlaut_type6);
            }


        }

        @Override
        public BaseDialog create() {
            return super.create();
        }


    }

}
