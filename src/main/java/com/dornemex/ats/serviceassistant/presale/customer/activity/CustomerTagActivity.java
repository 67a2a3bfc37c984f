/*
 * Edits a customer's tag set. The tags already chosen arrive in the "tagList" extra, and the full
 * tag list is fetched from the server. Chosen tags are shown in one flow layout and every tag in
 * another, where chosen ones are drawn with the blue background and the rest gray. Child i of each
 * layout stands for element i of selectedTags or allTags, so every add or remove changes the list
 * and its layout at the same position. Tags are matched by name. A new name typed in the dialog is
 * either selected from the existing tags or saved to the server first. The title's right button
 * returns selectedTags as the result.
 */
package com.dornemex.ats.serviceassistant.presale.customer.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.activity.AssistantActivity;
import com.dornemex.ats.serviceassistant.common.api.DecoratorResponseListener;
import com.dornemex.ats.serviceassistant.common.dialog.DialogBuilder;
import com.dornemex.ats.serviceassistant.common.plate.ByteLengthWatcher;
import com.dornemex.ats.serviceassistant.common.utils.KeyboardUtils;
import com.dornemex.ats.serviceassistant.general.view.AutoLinearLayout;
import com.dornemex.ats.serviceassistant.presale.entity.customer.CustomerTag;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CustomerTagActivity extends AssistantActivity {


    /**
     * Shows selectedTags in list order; the click handlers rely on child position matching list
     * index.
     */
    private AutoLinearLayout addedTagsLayout;
    /**
     * Shows allTags in list order, with new tags inserted at position 0 to keep the same
     * alignment.
     */
    private AutoLinearLayout allTagsLayout;
    private TextView addTagTv;
    private TextView nameTv;
    private List<CustomerTag> allTags;
    private List<CustomerTag> selectedTags;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_member_tag);
    }

    @Override
    public boolean initViews() {
        addedTagsLayout = (AutoLinearLayout) findViewById(R.id.add_autoLin);
        allTagsLayout = (AutoLinearLayout) findViewById(R.id.all_tag_autoLin);
        addTagTv = (TextView) findViewById(R.id.add_tag_tv);
        nameTv = (TextView) findViewById(R.id.name_tv);
        addTagTv.setOnClickListener(this);
        return super.initViews();
    }

    @Override
    public boolean initTitleBar() {
        getTitleBar().setTitle(R.string.edit_tag);
        getTitleBar().setTitleBarStyle(0);
        getTitleBar().setRightText(R.string.complete);
        return super.initTitleBar();
    }

    @Override
    public boolean showInitialData() {
        // The extra is cast without a check; when it is absent, an empty list is used so later
        // size and contains calls work.
        selectedTags = (List<CustomerTag>) getIntent().getSerializableExtra("tagList");
        if (selectedTags == null) {
            selectedTags = new ArrayList<>();
        }
        nameTv.setText("所有标签");
        return super.showInitialData();
    }

    @Override
    public boolean reloadData() {
        getLoadingManager().showLoading();
        getApiService().listCustomerTags(new DecoratorResponseListener<List<CustomerTag>>(this){
            @Override
            protected void onSucceed(List<CustomerTag> data, boolean cache, boolean noCache, Object tag) {
                super.onSucceed(data, cache, noCache, tag);
                // buildTagViews runs only once allTags has arrived. It reads selectedTags, which
                // showInitialData has already made non-null.
                allTags = data;
                buildTagViews();
            }

            @Override
            protected void showError(int error, String msg) {
                super.showError(error, msg);
            }
        });
        return super.reloadData();
    }

    private void buildTagViews() {
        // Views in the chosen layout get the remove handler, and views in the full layout get the
        // toggle handler.
        for (int i = 0; i < selectedTags.size(); i++) {
            View textView = createTagView(selectedTags.get(i).name,true,true);
            addedTagsLayout.addView(textView);
        }
        for (int i = 0; i < allTags.size(); i++) {
            // The highlight uses contains, which depends on CustomerTag's equals, while the click
            // handlers match tags by name.
            View textView = createTagView(allTags.get(i).name, selectedTags.contains(allTags.get(i)), false);
            allTagsLayout.addView(textView);
        }
    }

    /**
     * state picks the blue or gray background. isSelected picks the remove handler for the chosen
     * layout or the toggle handler for the full layout.
     */
    private View createTagView(String item,boolean state,boolean isSelected){
        TextView textView = (TextView) LayoutInflater.from(this).inflate(R.layout.view_customer_tag, null);
        textView.setText(item);
        textView.setTextSize(13);
        if (state) {
            setTagStyle(textView, R.color.important_assist_color, R.drawable.shape_blue_stroke_solid_2);
        } else {
            setTagStyle(textView, R.color.important_assist_color, R.drawable.shape_gray_stroke_solid_2);
        }
        if (isSelected) {
            textView.setOnClickListener(removeTagListener);
        } else {
            textView.setOnClickListener(addTagListener);
        }
        return textView;
    }

    private void setTagStyle(TextView textView, int textColor,int drawable){
        textView.setTextColor(ContextCompat.getColor(this, textColor));
        textView.setBackground(ContextCompat.getDrawable(this, drawable));
    }

    private View.OnClickListener removeTagListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            TextView textView = (TextView) v;
            unselectTag(textView);
        }
    };

    private View.OnClickListener addTagListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            TextView textView = (TextView) v;
            toggleTag(textView);
        }
    };

    /**
     * Both indices are found from the tapped view's text. With selectedTags [A, B], tapping B
     * removes index 1 from the list and from the chosen layout, then turns B's view in the full
     * layout gray.
     */
    private void unselectTag(TextView textView) {
        int index = findSelectedIndex(textView.getText().toString());
        int tagIndex = findTagIndex(textView.getText().toString());
        selectedTags.remove(index);
        addedTagsLayout.removeViewAt(index);
        TextView tagTextView = (TextView) allTagsLayout.getChildAt(tagIndex);
        setTagStyle(tagTextView, R.color.important_assist_color, R.drawable.shape_gray_stroke_solid_2);
    }


    /**
     * A tag already chosen is removed from the chosen list and layout and turned gray. Otherwise a
     * new chosen view is appended, the tag is added to selectedTags, and its full-layout view is
     * turned blue.
     */
    private void toggleTag(TextView textView){
        String name = textView.getText().toString();
        int tagIndex = findTagIndex(name);
        int selectedIndex = findSelectedIndex(name);
        TextView tagTextView = (TextView) allTagsLayout.getChildAt(tagIndex);
        if (selectedIndex != -1) {
            addedTagsLayout.removeViewAt(selectedIndex);
            selectedTags.remove(selectedIndex);
            setTagStyle(tagTextView, R.color.important_assist_color, R.drawable.shape_gray_stroke_solid_2);
        } else {
            View addedTagView = createTagView(allTags.get(tagIndex).name, true, true);
            addedTagsLayout.addView(addedTagView);
            selectedTags.add(allTags.get(tagIndex));
            setTagStyle(tagTextView, R.color.important_assist_color, R.drawable.shape_blue_stroke_solid_2);
        }
    }

    private void showAddTagDialog(){
        DialogBuilder builder = new DialogBuilder(this);
        // Reuses an existing single-field dialog layout and replaces its hint and input type for
        // tag entry.
        View dialogView = builder.inflateCustomView(R.layout.view_check_member_phone_dialog);
        final EditText input = (EditText) dialogView.findViewById(R.id.my_member_check_member_phone_et);
        input.setHint("输入标签(不超过16个字符)");
        input.setInputType(InputType.TYPE_CLASS_TEXT);
        // Focus and the soft keyboard are requested 250 ms later rather than immediately.
        input.postDelayed(new Runnable() {
            @Override
            public void run() {
                input.requestFocus();
                KeyboardUtils.showKeyboard(input);
            }
        }, 250);
        input.addTextChangedListener(new ByteLengthWatcher(input));
        builder.setCancelButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                KeyboardUtils.hideKeyboard(input);
            }
        },true);
        builder.setConfirmButton(getString(R.string.confirm), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                KeyboardUtils.hideKeyboard(input);
                // The text is trimmed before lookup, so leading or trailing spaces cannot create a
                // second tag with the same name.
                String name = input.getText().toString().trim();
                addNewTag(name);
            }
        });
        builder.setTitle(getString(R.string.new_tag));
        builder.create().show();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.title_right:
                // The chosen list itself is returned as the result, in the order the tags were
                // chosen.
                finishWithData((Serializable) selectedTags);
                break;
            case R.id.add_tag_tv:
                showAddTagDialog();
                break;
        }
    }

    /**
     * Empty names are ignored. A name already in allTags is selected if it is not chosen yet, and
     * nothing happens if it is. Any other name is saved to the server first and shown only after
     * that succeeds.
     */
    private void addNewTag(final String name){
        if (TextUtils.isEmpty(name)) {
            return;
        }
        int tagIndex = findTagIndex(name);
        if (tagIndex != -1) {//已经存在这个标签
            int index = findSelectedIndex(name);
            if (index == -1) {
                View addedTagView = createTagView(allTags.get(tagIndex).name, true, true);
                addedTagsLayout.addView(addedTagView);
                selectedTags.add(allTags.get(tagIndex));
                TextView tagTextView = (TextView) allTagsLayout.getChildAt(tagIndex);
                setTagStyle(tagTextView, R.color.assist_color, R.drawable.shape_blue_stroke_solid_2);
            }
        } else {
            getApiService().saveCustomerTags(name, new DecoratorResponseListener<CustomerTag>(this) {
                @Override
                protected void onSucceed(CustomerTag data, boolean cache, boolean noCache, Object tag) {
                    super.onSucceed(data, cache, noCache, tag);
                    if (data != null) {
                        // The returned tag is given the typed name, so later name lookups find it.
                        data.name = name;
                        selectedTags.add(data);
                        // The list insert at 0 here and the view insert at 0 below keep allTags
                        // and the full layout aligned.
                        allTags.add(0, data);
                        View addedTagView = createTagView(name, true, true);
                        addedTagsLayout.addView(addedTagView);
                        View listedTagView = createTagView(name, true, false);
                        allTagsLayout.addView(listedTagView, 0);
                    }
                }
            });
        }
    }

    /**
     * Returns the index of the first tag whose name matches exactly, or -1 when none does; the
     * search is a linear scan.
     */
    private int findTagIndex(String name) {
        for (int i = 0; i < allTags.size(); i++) {
            if (allTags.get(i).name.equals(name)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Returns the index in selectedTags, which is also the child index in the chosen layout, or -1
     * when the name is not chosen.
     */
    private int findSelectedIndex(String name){
        for (int i = 0; i < selectedTags.size(); i++) {
            if (selectedTags.get(i).name.equals(name)) {
                return i;
            }
        }
        return -1;
    }
}
