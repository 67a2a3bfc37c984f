/*
 * Renders test-drive questions grouped under String headers, choosing each row layout from
 * answerType: a seek bar for scores, radio groups for satisfaction and yes/no, and a text field
 * for free description. The adapter is the one listener for every seek bar, radio group and text
 * field. Each row tags its widgets with the bound Question, so the shared callbacks write the
 * user's answer straight back into that object. Binding also fills in default answers, which
 * changes the data. Text edits post to a main-looper handler that refreshes a character counter
 * shown only on the last group header.
 */
package com.dornemex.ats.serviceassistant.presale.drive.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.adapter.ItemDelegate;
import com.dornemex.ats.serviceassistant.common.adapter.MultiTypeGroupAdapter;
import com.dornemex.ats.serviceassistant.common.adapter.ViewHolder;
import com.dornemex.ats.serviceassistant.common.utils.StringUtils;
import com.dornemex.ats.serviceassistant.common.view.widgets.ClearEditText;
import com.dornemex.ats.serviceassistant.presale.entity.drive.Question;

import java.util.List;

public class QuestionItemAdapter extends MultiTypeGroupAdapter<String,Question> implements TextWatcher,RadioGroup.OnCheckedChangeListener,SeekBar.OnSeekBarChangeListener{

    /**
     * The question most recently bound to a text row. afterTextChanged writes into it and the
     * counter reads its length, so only the last bound text row is tracked.
     */
    private Question currentQuestion;

    /**
     * Returns an empty string until a text row has been bound; after that it returns whatever
     * customerDesc holds.
     */
    public String getCustomerDesc() {
        return currentQuestion == null ? "" : currentQuestion.customerDesc;
    }

    public QuestionItemAdapter(Context context,List groups, List<List<Question>> childList) {
        // Groups and their child lists go to the superclass with the group header layout; the
        // delegates added below choose each child's row layout.
        super(context, groups, childList, R.layout.item_drive_question_group);

        //分值
        addItemDelegate(new ItemDelegate<Question>() {
            @Override
            public int getItemViewLayoutId() {
                return R.layout.item_drive_question_seek;
            }

            @Override
            public boolean isForViewType(Question item, int position) {
                // Matches answerType "2", the score type.
                return "2".equals(item.answerType);
            }

            @Override
            public void convert(ViewHolder holder, Question data, int position) {
                holder.setText(R.id.name_tv,context.getString(R.string.question_number_s,position + 1,data.testDriveItemName));

                TextView numText = holder.getView(R.id.num_tv);
                SeekBar seekBar = holder.getView(R.id.seekbar);
                // View ids serve as tag keys, so the shared onProgressChanged can find this row's
                // label and Question from the SeekBar alone.
                seekBar.setTag(R.id.num_tv,numText);
                seekBar.setTag(R.id.name_tv,data);
                // The bar runs from 0 to highMark - lowMark, and progress p stands for a mark of
                // lowMark + p. For example, lowMark 1 and highMark 10 give max 9, and a mark of
                // "6" gives progress 5.
                if ((data.highMark - data.lowMark) < Integer.MAX_VALUE) {
                    //分差在int范围内,以最小值为0分算
                    int value = (int) (data.highMark - data.lowMark);
                    seekBar.setMax(value);
                    // The listener is attached before setProgress, so a progress change here can
                    // reach onProgressChanged with fromUser false, which only updates the label.
                    seekBar.setOnSeekBarChangeListener(QuestionItemAdapter.this);
                    try {
                        // Double.valueOf throws for a null or non-numeric mark. The catch then
                        // sets the mark from value + lowMark, which equals highMark, and moves the
                        // thumb to the end. For example, lowMark 1, highMark 10 and a null mark
                        // give a mark built from 9 + 1 and progress 9.
                        int val = (int) (Double.valueOf(data.mark) - data.lowMark);
                        seekBar.setProgress(val);
                    } catch (RuntimeException e) {
                        data.mark = StringUtils.formatDecimal(value + data.lowMark, 0);
                        seekBar.setProgress(value);
                    }
                    // Shows the stored mark string, replacing any label text that
                    // onProgressChanged wrote during setProgress.
                    holder.setText(R.id.num_tv,data.mark);
                } else {
                    //超出int范围,固定为最大值
                    seekBar.setOnSeekBarChangeListener(null);
                    // The stored mark is String.valueOf(highMark), while the label shows highMark
                    // through formatDecimal with 0 decimals, so the two strings are built in
                    // different ways.
                    data.mark = String.valueOf(data.highMark);
                    holder.setText(R.id.num_tv,StringUtils.formatDecimal(data.highMark, 0));
                }
            }
        });

        //满意度
        addItemDelegate(new ItemDelegate<Question>() {
            @Override
            public int getItemViewLayoutId() {
                return R.layout.item_drive_question_radio;
            }

            @Override
            public boolean isForViewType(Question item, int position) {
                // Matches answerType "1", the satisfaction type.
                return "1".equals(item.answerType);
            }

            @Override
            public void convert(ViewHolder holder, Question data, int position) {
                holder.setText(R.id.name_tv,context.getString(R.string.question_number_s,position + 1,data.testDriveItemName));
                RadioGroup radioGroup = holder.getView(R.id.satisfaction_rg);
                radioGroup.setTag(data);
                // Removing the shared listener before check() stops binding from running
                // onCheckedChanged; the listener is reattached once the saved answer is shown.
                radioGroup.setOnCheckedChangeListener(null);

                // An empty value, or any value other than "1", "2" or "3", is overwritten in the
                // Question with "1", so binding alone records an answer. For example, satisfaction
                // "5" becomes "1".
                if (!TextUtils.isEmpty(data.satisfaction)) {
                    switch (data.satisfaction) {
                        case "1":

                            radioGroup.check(R.id.satisfaction_1);
                            break;
                        case "2":
                            radioGroup.check(R.id.satisfaction_2);
                            break;
                        case "3":
                            radioGroup.check(R.id.satisfaction_3);
                            break;
                        default:
                            //置为默认的满意
                            data.satisfaction = "1";
                            radioGroup.check(R.id.satisfaction_1);
                            break;
                    }
                } else {
                    //置为默认的满意
                    data.satisfaction = "1";
                    radioGroup.check(R.id.satisfaction_1);
                }
                radioGroup.setOnCheckedChangeListener(QuestionItemAdapter.this);
            }
        });
        //是/否
        addItemDelegate(new ItemDelegate<Question>() {
            @Override
            public int getItemViewLayoutId() {
                return R.layout.item_drive_question_boolean;
            }

            @Override
            public boolean isForViewType(Question item, int position) {
                // Matches answerType "3", the yes/no type.
                return "3".equals(item.answerType);
            }

            @Override
            public void convert(ViewHolder holder, Question data, int position) {
                holder.setText(R.id.name_tv,context.getString(R.string.question_number_s,position + 1,data.testDriveItemName));
                RadioGroup radioGroup = holder.getView(R.id.yesorno_rg);
                radioGroup.setTag(data);
                radioGroup.setOnCheckedChangeListener(null);

                // "0" checks nope_rb and "10" checks yeah_rb; any other value, including empty, is
                // rewritten to "10", as the satisfaction row does.
                if (!TextUtils.isEmpty(data.yesOrNo)) {
                    switch (data.yesOrNo) {
                        case "0":
                            radioGroup.check(R.id.nope_rb);
                            break;
                        case "10":
                            radioGroup.check(R.id.yeah_rb);
                            break;
                        default:
                            //置为默认的是
                            data.yesOrNo = "10";
                            radioGroup.check(R.id.yeah_rb);
                            break;
                    }
                } else {
                    //置为默认的是
                    data.yesOrNo = "10";
                    radioGroup.check(R.id.yeah_rb);
                }

                radioGroup.setOnCheckedChangeListener(QuestionItemAdapter.this);
            }
        });
        //文字
        addItemDelegate(new ItemDelegate<Question>() {
            @Override
            public int getItemViewLayoutId() {
                return R.layout.item_drive_question_text;
            }

            @Override
            public boolean isForViewType(Question item, int position) {
                // TextUtils.isEmpty is also true for null, so questions with no answerType get the
                // text row as well.
                return "0".equals(item.answerType) || TextUtils.isEmpty(item.answerType);
            }

            @Override
            public void convert(ViewHolder holder, Question data, int position) {
                ClearEditText input = holder.getView(R.id.customer_feel_et);
                // The adapter watches every text row, so removing it before setText stops the
                // field's fill from data from running afterTextChanged and posting a counter
                // update.
                input.removeTextChangedListener(QuestionItemAdapter.this);
                // Binding a text row makes it the target of later edits, replacing any text row
                // bound before it.
                currentQuestion = data;
                input.setText(data.customerDesc);
                input.addTextChangedListener(QuestionItemAdapter.this);
            }
        });
    }

    @Override
    protected void convertGroup(ViewHolder holder, String data, int childPosition) {
        holder.setText(R.id.name_tv,data);
        // Only the last group shows the character counter, and its handler updates the holder
        // that last group was bound to most recently.
        if (childPosition == getGroupCount() - 1) {
            holder.setVisible(R.id.num_tv,true);
            // Keeping the holder lets the handler refresh the counter without rebinding the
            // header.
            counterHolder = holder;
            // The handler is created once on the main looper and then reused. It shows the length
            // as length/200, so a description of "abc" shows 3/200.
            if (counterHandler == null) {
                counterHandler = new Handler(Looper.getMainLooper()) {
                    @Override
                    public void handleMessage(Message msg) {
                        // Skips the update while no last-group header is held.
                        if (counterHolder != null) {
                            counterHolder.setText(R.id.num_tv,
                                    getCustomerDesc().length() + "/200");
                        }
                    }
                };
            }
        } else {
            holder.setVisible(R.id.num_tv,false);
            // If a holder that last showed the final group is rebound to another group, the
            // handler must stop writing to it.
            if (counterHolder == holder) {
                counterHolder = null;
            }
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Both tags must be present, so a seek bar that was not bound by the score delegate is
        // ignored.
        if (seekBar.getTag(R.id.name_tv) instanceof Question && seekBar.getTag(R.id.num_tv) instanceof TextView) {
            Question data = (Question) seekBar.getTag(R.id.name_tv);
            TextView numTx = (TextView) seekBar.getTag(R.id.num_tv);
            // Turns progress back into a mark by adding lowMark and formatting with 0 decimals;
            // for example, lowMark 1 and progress 4 give 1 + 4.
            String num = StringUtils.formatDecimal(progress + data.lowMark, 0);
            // Only drags by the user change the stored mark; progress set during binding updates
            // just the label.
            if (fromUser) {
                data.mark = num;
            }
            numTx.setText(num);
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // One listener serves both radio layouts, and the checked button's id picks which field to
        // set. Any id other than the five listed changes nothing.
        if (group.getTag() instanceof Question) {
            Question data = (Question) group.getTag();
            switch (checkedId) {
                case R.id.satisfaction_1:
                    data.satisfaction = "1";
                    break;
                case R.id.satisfaction_2:
                    data.satisfaction = "2";
                    break;
                case R.id.satisfaction_3:
                    data.satisfaction = "3";
                    break;
                case R.id.nope_rb:
                    data.yesOrNo = "0";
                    break;
                case R.id.yeah_rb:
                    data.yesOrNo = "10";
                    break;
            }
        }
    }

    /**
     * Created in convertGroup when the last header is first bound; until then afterTextChanged
     * posts nothing.
     */
    private Handler counterHandler;

    /**
     * Header holder of the last group as most recently bound, or null once that holder shows
     * another group.
     */
    private ViewHolder counterHolder;

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Edits go to currentQuestion. Message 1 only wakes the handler, which does not check the
        // message content.
        if (currentQuestion != null) {
            currentQuestion.customerDesc = s.toString();
            if (counterHandler != null) {
                counterHandler.sendEmptyMessage(1);
            }
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
