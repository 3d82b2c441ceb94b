/*
 * Builds its content in code: a title, three single-line EditText fields, and a row of two
 * equal-width buttons, shown full width at the bottom of the screen. setTitle, setProvince and
 * setCity prefill the views, and the district has no setter. Confirm trims the three fields and
 * does nothing unless all of them are non-empty; it then dismisses the dialog and passes the
 * values to the listener. Cancel dismisses and then tells the listener, if one is set.
 */
package com.bw.diary.ui.olddialog;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bw.base.BaseDialog;

/**
 * 地址选择: province, city and district (the first two can be filled in beforehand); confirm
 * hands the three to the listener, cancel closes the dialog.
 */
public final class AddressDialog {

    public static final class Builder extends BaseDialog.Builder<Builder> {

        /**
         * Starts with a default title that setTitle replaces.
         */
        private final TextView mTitleView;
        /**
         * The three fields are created in the constructor, and each is read and trimmed when
         * confirm is clicked.
         */
        private final EditText mProvinceView;
        private final EditText mCityView;
        private final EditText mAreaView;
        /**
         * Null until setListener is called. Without it, both buttons only close the dialog, and
         * confirm does so only when all three fields are filled.
         */
        private OnListener mListener;

        public Builder(Context context) {
            super(context);
            // Converts dp to pixels, so at density 2.0 the 16 dp padding becomes 32 px.
            float density = context.getResources().getDisplayMetrics().density;
            int padding = (int) (16 * density);
            LinearLayout content = new LinearLayout(context);
            content.setOrientation(LinearLayout.VERTICAL);
            content.setBackgroundColor(0xFFFFFFFF);
            content.setPadding(padding, padding, padding, padding);
            mTitleView = new TextView(context);
            mTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            mTitleView.setTextColor(0xFF333333);
            mTitleView.setGravity(Gravity.CENTER);
            mTitleView.setText("选择地区");
            content.addView(mTitleView);
            // The order of the addField calls is the order on screen: province, city, district.
            mProvinceView = addField(content, "省份");
            mCityView = addField(content, "城市");
            mAreaView = addField(content, "区县");
            LinearLayout buttons = new LinearLayout(context);
            // The top padding separates the button row from the last field.
            buttons.setPadding(0, padding, 0, 0);
            TextView cancel = addButton(buttons, "取消", 0xFF999999);
            TextView confirm = addButton(buttons, "确定", 0xFF9C8CFF);
            content.addView(buttons);
            setContentView(content);
            setAnimStyle(BaseDialog.ANIM_BOTTOM);
            setGravity(Gravity.BOTTOM);
            // Full width together with the bottom gravity makes a sheet that spans the bottom of
            // the screen.
            setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            cancel.setOnClickListener(v -> {
                dismiss();
                if (mListener != null) {
                    mListener.onCancel(getDialog());
                }
            });
            confirm.setOnClickListener(v -> {
                // Trimming means a field holding only spaces counts as empty. For example, "  "
                // becomes "" and blocks confirm.
                String province = mProvinceView.getText().toString().trim();
                String city = mCityView.getText().toString().trim();
                String area = mAreaView.getText().toString().trim();
                if (TextUtils.isEmpty(province) || TextUtils.isEmpty(city) || TextUtils.isEmpty(area)) {
                    // The dialog stays open and no message is shown.
                    return;
                }
                // Dismisses first and reports the values afterwards, the same order cancel uses.
                dismiss();
                if (mListener != null) {
                    mListener.onSelected(getDialog(), province, city, area);
                }
            });
        }

        /**
         * Each field is appended at full width, so the order of the calls sets its position.
         */
        private EditText addField(LinearLayout parent, String hint) {
            EditText field = new EditText(getContext());
            field.setHint(hint);
            field.setSingleLine();
            field.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            parent.addView(field, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            return field;
        }

        private TextView addButton(LinearLayout parent, String text, int color) {
            TextView button = new TextView(getContext());
            button.setText(text);
            button.setTextColor(color);
            button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            button.setGravity(Gravity.CENTER);
            int padding = (int) (10 * getContext().getResources().getDisplayMetrics().density);
            button.setPadding(padding, padding, padding, padding);
            // Width 0 with weight 1 splits the row evenly between the two buttons.
            parent.addView(button, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            return button;
        }

        public Builder setTitle(CharSequence title) {
            mTitleView.setText(title);
            return this;
        }

        /**
         * Sets the field's text directly, and the user can still edit it before confirming.
         */
        public Builder setProvince(String province) {
            mProvinceView.setText(province);
            return this;
        }

        public Builder setCity(String city) {
            mCityView.setText(city);
            return this;
        }

        public Builder setListener(OnListener listener) {
            mListener = listener;
            return this;
        }

        @Override
        public BaseDialog create() {
            return super.create();
        }
    }

    /**
     * onCancel has an empty default, so a lambda can give onSelected alone.
     */
    public interface OnListener {

        void onSelected(BaseDialog dialog, String province, String city, String area);

        default void onCancel(BaseDialog dialog) {
        }
    }
}
