/*
 * Renders a list of CbtItemBean items in a RecyclerView, choosing one of four row layouts from
 * each item's viewType: a guide row with a title and two tips, an explanation row with a hint, an
 * answer row with up to twenty text fields, and an add button row. Displayed strings are looked up
 * by key through LanguageStore from the question attached to each item. User actions leave the
 * adapter only through two callbacks: the add button reports its row position to
 * OnAddClickListener, and each answer field reports its text and slot index to
 * OnAnswerTextListener. setItems must be called before RecyclerView queries the adapter, and
 * readOnly, read at bind time, decides whether answer fields are locked or watched.
 */
package app.diary.event.tags;

import android.app.Activity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;

import app.util.LanguageStore;

import com.bw.diary.R;
import com.bw.diary.net.okhttputil.bean.CbtItemBean;
import com.bw.diary.net.okhttputil.bean.SaveDiaryCBTBean;

import java.util.List;

public class CbtItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Each constant is a value of CbtItemBean.viewType; getItemViewType returns that field
     * directly and onCreateViewHolder maps each constant to its own layout and holder class.
     */
    public static final int TYPE_GUIDE = 1001;
    public static final int TYPE_EXPLANATION = 1002;
    public static final int TYPE_ANSWER = 1003;
    public static final int TYPE_ADD = 1004;

    /**
     * Used only as the context for the LayoutInflater built in onCreateViewHolder.
     */
    private Activity activity;
    private List<CbtItemBean> items;
    /**
     * Created on the first onCreateViewHolder call and reused for every later row.
     */
    private LayoutInflater inflater;
    private OnAddClickListener addListener;
    private OnAnswerTextListener textListener;
    /**
     * Read on every bind of an answer row, so a change affects only rows bound afterwards; when
     * true, no text watchers are attached and a filled first field loses focusability.
     */
    public boolean readOnly;

    public CbtItemAdapter(Activity context, OnAddClickListener addListener, OnAnswerTextListener textListener, boolean readOnly) {
        this.activity = context;

        this.addListener = addListener;
        this.textListener = textListener;
        this.readOnly = readOnly;
    }

    /**
     * The list is kept by reference, not copied, and getItemCount reads it directly, so this must
     * run before the adapter is queried.
     */
    public void setItems(List<CbtItemBean> items) {
        this.items = items;
    }

    public void refresh() {
        n(getItemCount());
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // RecyclerView asks only for positions below getItemCount, so the size check matters only
        // for an empty list, where the superclass default type is returned.
        if (items.size() > 0) {
            CbtItemBean itemBean = items.get(position);
            return itemBean.viewType;
        }
        return super.getItemViewType(position);
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The inflater is built from the activity on first use rather than in the constructor.
        if(inflater == null){
          inflater =  LayoutInflater.from(activity);
        }
        View view;
        switch (viewType) {
            case TYPE_ADD:
                // attachToRoot is false so the parent supplies layout params while RecyclerView
                // itself attaches the row.
                view = inflater.inflate(R.layout.layout_cbt_add_item_adapter, parent, false);
                return new AddAnswerViewHolder(view);

            case TYPE_ANSWER:
                view = inflater.inflate(R.layout.layout_cbt_item_adapter, parent, false);
                return new AnswerInputViewHolder(view);

            case TYPE_GUIDE:
                view = inflater.inflate(R.layout.layout_cbt_item_guide, parent, false);
                return new GuideViewHolder(view);

            case TYPE_EXPLANATION:
                view = inflater.inflate(R.layout.layout_cbt_item_explam, parent, false);
                return new ExplanationViewHolder(view);
        }
        return null;
    }


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        // Dispatch goes by holder class, which onCreateViewHolder chose from the item's viewType,
        // so each bind method receives the holder type it expects.
        if (holder instanceof GuideViewHolder) {
            bindGuide((GuideViewHolder) holder, position);

        } else if (holder instanceof ExplanationViewHolder) {
            bindExplanation((ExplanationViewHolder) holder, position);

        } else if (holder instanceof AnswerInputViewHolder) {
            bindAnswers((AnswerInputViewHolder) holder, position);

        } else if (holder instanceof AddAnswerViewHolder) {
            bindAddButton((AddAnswerViewHolder) holder, position);
        }
    }


    /**
     * p is captured when the row is bound, so a click reports the position the row had at its last
     * bind; the add flag passed is always true.
     */
    private void bindAddButton(final AddAnswerViewHolder holder, final int p) {
        ((AddAnswerViewHolder) holder).addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read through the static getter on each click; with a null
                // listener the click does nothing.
                if (getAddListener(CbtItemAdapter.this) != null) {
                    getAddListener(CbtItemAdapter.this).onAddClick(true, p);
                }
            }
        });
    }

    private void bindExplanation(ExplanationViewHolder holder, int position) {
        CbtItemBean itemBean = items.get(position);
        if (itemBean != null) {
            SaveDiaryCBTBean saveDiaryCBTBean = itemBean.saveDiaryCBTBean;
            if (saveDiaryCBTBean != null) {
                // Only the first cbtExplan entry is used, as a LanguageStore key whose text
                // becomes the field's hint, not its content; with a null or empty list the hint is
                // not changed.
                if (saveDiaryCBTBean.question.cbtExplan != null && saveDiaryCBTBean.question.cbtExplan.size() > 0) {
                    ((ExplanationViewHolder) holder).explanationText.setHint(LanguageStore.getInstance().getString(itemBean.saveDiaryCBTBean.question.cbtExplan.get(0)));
                }
            }
        }
    }

    private void bindGuide(GuideViewHolder holder, int position) {
        CbtItemBean itemBean = items.get(position);
        // The title key is questionContentId converted to its decimal string, so an id of 42
        // becomes the key "42"; the first tip uses one fixed key for every guide row.
        if (itemBean != null && itemBean.saveDiaryCBTBean != null) {
            ((GuideViewHolder) holder).getTitleView(holder).setText(LanguageStore.getInstance().getString(itemBean.saveDiaryCBTBean.question.questionContentId + ""));
            ((GuideViewHolder) holder).getTip1View(holder).setText(LanguageStore.getInstance().getString("1000021230"));
            // Only the first cbtAssist entry is shown; when the list is null or empty the second
            // tip is not set here.
            if(itemBean.saveDiaryCBTBean.question.cbtAssist != null && itemBean.saveDiaryCBTBean.question.cbtAssist.size() >0){
                ((GuideViewHolder) holder).getTip2View(holder).setText(LanguageStore.getInstance().getString(itemBean.saveDiaryCBTBean.question.cbtAssist.get(0)));
            }
        }
    }

    private void bindAnswers(AnswerInputViewHolder holder, int position) {
        // If this holder was bound before in editable mode, answerInput1 already carries a
        // watcher, so the setText below reports inputContent to the listener with slot index 0; on
        // a first bind the watcher is attached later and nothing is reported.
        CbtItemBean itemBean = items.get(position);
        // Saved text always goes into the first field only. In read-only mode that field also
        // loses focusability, so it cannot be edited, and a row with no saved text is cleared of
        // text a reused holder showed.
        if (itemBean != null && !TextUtils.isEmpty(itemBean.inputContent)) {
            ((AnswerInputViewHolder) holder).answerInput1.setText(itemBean.inputContent);
            if (readOnly) {
                ((AnswerInputViewHolder) holder).answerInput1.setFocusable(false);
                ((AnswerInputViewHolder) holder).answerInput1.setFocusableInTouchMode(false);
            }
        } else if (readOnly) {
            ((AnswerInputViewHolder) holder).answerInput1.setText("");
        }
        // When readOnly is true at bind time the method returns before any watcher is attached, so
        // nothing this row shows is reported through OnAnswerTextListener.
        if (readOnly) {
            return;
        }
        // show and watch one input field per expected answer (at most 20)
        int pos = itemBean.inputNum;
        // Slot i maps to answerInput(i+1) with index i: inputNum 3 shows answerInput1 to
        // answerInput3 and reports their edits as 0, 1 and 2. An inputNum of zero or below skips
        // the loop, and fields at or beyond inputNum are not touched here, keeping whatever
        // visibility they had.
        for (int i = 0; i < pos; i++) {
            // Values of i from 20 upward match no case and are skipped.
            switch (i) {
                case 1:
                    bindTextWatcher(((AnswerInputViewHolder) holder).answerInput2, i);
                    break;
                case 2:
                    bindTextWatcher(((AnswerInputViewHolder) holder).answerInput3, i);
                    break;
                case 3:
                    bindTextWatcher(((AnswerInputViewHolder) holder).answerInput4, i);
                    break;
                case 4:
                    bindTextWatcher(((AnswerInputViewHolder) holder).answerInput5, i);
                    break;
                case 5:
                    bindTextWatcher(((AnswerInputViewHolder) holder).answerInput6, i);
                    break;
                case 6:
                    bindTextWatcher(((AnswerInputViewHolder) holder).answerInput7, i);
                    break;
                case 7:
                    bindTextWatcher(((AnswerInputViewHolder) holder).answerInput8, i);
                    break;
                case 8:
                    bindTextWatcher(((AnswerInputViewHolder) holder).answerInput9, i);
                    break;
                case 9:
                    bindTextWatcher(((AnswerInputViewHolder) holder).answerInput10, i);
                    break;
                case 10:
                    bindTextWatcher(((AnswerInputViewHolder) holder).answerInput11, i);
                    break;
                case 11:
                    bindTextWatcher(((AnswerInputViewHolder) holder).answerInput12, i);
                    break;
                case 12:
                    bindTextWatcher(((AnswerInputViewHolder) holder).answerInput13, i);
                    break;
                case 13:
                    bindTextWatcher(((AnswerInputViewHolder) holder).answerInput14, i);
                    break;
                case 14:
                    bindTextWatcher(((AnswerInputViewHolder) holder).answerInput15, i);
                    break;
                case 15:
                    bindTextWatcher(((AnswerInputViewHolder) holder).answerInput16, i);
                    break;
                case 16:
                    bindTextWatcher(((AnswerInputViewHolder) holder).answerInput17, i);
                    break;
                case 17:
                    bindTextWatcher(((AnswerInputViewHolder) holder).answerInput18, i);
                    break;
                case 18:
                    bindTextWatcher(((AnswerInputViewHolder) holder).answerInput19, i);
                    break;
                case 19:
                    bindTextWatcher(((AnswerInputViewHolder) holder).answerInput20, i);
                    break;
                // Case 0 is listed last but switch order has no effect; slot 0 is also the field
                // that receives saved text.
                case 0:
                    bindTextWatcher(((AnswerInputViewHolder) holder).answerInput1, i);
                    break;
            }
        }
    }

    /**
     * Makes the field visible, tags it with its slot index and forwards each edit
     * together with that index. A field gets its watcher only once.
     */
    private void bindTextWatcher(EditText editText, final int position) {
        // A non-null tag marks a field that already has a watcher, so the tag must be read before
        // it is overwritten.
        boolean watched = editText.getTag() != null;
        // bindAnswers always passes each field the same slot index, so the index captured by the
        // first watcher still matches the tag on later binds.
        editText.setTag(Integer.valueOf(position));
        editText.setVisibility(View.VISIBLE);
        if (watched) {
            return;
        }
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Empty text is forwarded as an empty answer, so clearing a field reaches the
                // listener.
                if (TextUtils.isEmpty(s.toString())) {
                    if (getTextListener(CbtItemAdapter.this) != null) {
                        getTextListener(CbtItemAdapter.this).onAnswerChanged("", position);
                    }
                    return;
                }
                // Non-empty text goes to the listener exactly as typed, spaces included; the index
                // is the slot within the row, not the adapter position.
                if (getTextListener(CbtItemAdapter.this) == null) {
                    return;
                }
                getTextListener(CbtItemAdapter.this).onAnswerChanged(s.toString(), position);
            }
        });
    }


    /**
     * Holds the single add image; bindAddButton replaces its click listener on every bind.
     */
    public class AddAnswerViewHolder extends RecyclerView.ViewHolder {
        public ImageView addButton;


        public AddAnswerViewHolder(View itemView) {
            super(itemView);
            addButton = itemView.findViewById(R.id.iv_item_add_answer);

        }
    }

    /**
     * All twenty answer fields are looked up once per holder; which ones are shown and watched is
     * decided on each bind from the item's inputNum.
     */
    public class AnswerInputViewHolder extends RecyclerView.ViewHolder {
        public  EditText answerInput1;
        public  EditText answerInput2;
        public  EditText answerInput3;
        public  EditText answerInput4;
        public  EditText answerInput5;
        public  EditText answerInput6;
        public  EditText answerInput7;
        public  EditText answerInput8;
        public  EditText answerInput9;
        public  EditText answerInput10;
        public  EditText answerInput11;
        public  EditText answerInput12;
        public  EditText answerInput13;
        public  EditText answerInput14;
        public  EditText answerInput15;
        public  EditText answerInput16;
        public  EditText answerInput17;
        public  EditText answerInput18;
        public  EditText answerInput19;
        public  EditText answerInput20;

        public AnswerInputViewHolder(View itemView) {
            super(itemView);
            answerInput1 = itemView.findViewById(R.id.et_item_answer1);
            answerInput2 = itemView.findViewById(R.id.et_item_answer2);
            answerInput3 = itemView.findViewById(R.id.et_item_answer3);
            answerInput4 = itemView.findViewById(R.id.et_item_answer4);
            answerInput5 = itemView.findViewById(R.id.et_item_answer5);
            answerInput6 = itemView.findViewById(R.id.et_item_answer6);
            answerInput7 = itemView.findViewById(R.id.et_item_answer7);
            answerInput8 = itemView.findViewById(R.id.et_item_answer8);
            answerInput9 = itemView.findViewById(R.id.et_item_answer9);
            answerInput10 = itemView.findViewById(R.id.et_item_answer10);
            answerInput11 = itemView.findViewById(R.id.et_item_answer11);
            answerInput12 = itemView.findViewById(R.id.et_item_answer12);
            answerInput13 = itemView.findViewById(R.id.et_item_answer13);
            answerInput14 = itemView.findViewById(R.id.et_item_answer14);
            answerInput15 = itemView.findViewById(R.id.et_item_answer15);
            answerInput16 = itemView.findViewById(R.id.et_item_answer16);
            answerInput17 = itemView.findViewById(R.id.et_item_answer17);
            answerInput18 = itemView.findViewById(R.id.et_item_answer18);
            answerInput19 = itemView.findViewById(R.id.et_item_answer19);
            answerInput20 = itemView.findViewById(R.id.et_item_answer20);
        }
    }

    /**
     * Its one text view receives only a hint, set by bindExplanation.
     */
    public class ExplanationViewHolder extends RecyclerView.ViewHolder {
        public TextView explanationText;

        public ExplanationViewHolder(View itemView) {
            super(itemView);

            explanationText = itemView.findViewById(R.id.tv_cbt_item_explan);
        }
    }

    public class GuideViewHolder extends RecyclerView.ViewHolder {
        private TextView guideTitle;
        private TextView guideTip1;
        private TextView guideTip2;

        public GuideViewHolder(View itemView) {
            super(itemView);
            guideTitle = itemView.findViewById(R.id.tv_cbt_guide_title);
            guideTip1 = itemView.findViewById(R.id.tv_cbt_guide_right_tips1);
            guideTip2 = itemView.findViewById(R.id.tv_cbt_guide_right_tips2);
        }

        /**
         * Each getter returns the view of the holder passed in, not of this; bindGuide passes the
         * holder it calls on, so both are the same object.
         */
        public TextView getTitleView(GuideViewHolder holder){
            return ((GuideViewHolder) holder).guideTitle;
        }
        public TextView getTip1View(GuideViewHolder holder){
            return ((GuideViewHolder) holder).guideTip1;
        }
        public TextView getTip2View(GuideViewHolder holder){
            return ((GuideViewHolder) holder).guideTip2;
        }
    }


    /**
     * add is always true from this adapter; position is the adapter position captured when the add
     * row was bound.
     */
    public interface OnAddClickListener {
        void onAddClick(Boolean add, int position);
    }

    /**
     * position is the answer slot index from 0 to 19 within the row, and answer is the empty
     * string when the field was cleared.
     */
    public interface OnAnswerTextListener {
        void onAnswerChanged(String answer, int position);
    }

    /**
     * Static accessors used by the anonymous listeners; since only the constructor assigns these
     * private fields, they return the listeners passed at construction.
     */
    public static OnAddClickListener getAddListener(CbtItemAdapter cbtItemAdapter) {
        return cbtItemAdapter.addListener;
    }

    public static OnAnswerTextListener getTextListener(CbtItemAdapter cbtItemAdapter) {
        return cbtItemAdapter.textListener;
    }
}
