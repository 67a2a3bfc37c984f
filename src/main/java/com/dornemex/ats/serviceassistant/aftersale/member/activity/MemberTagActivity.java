/*
 * Lets the user change which tags a member carries, using two lists. allTags holds every tag the
 * server returned, and selectedTags holds the subset chosen for this member. reloadData fills both
 * lists, and taps change the selection locally. Add, rename and delete update the lists only after
 * the server call succeeds. Every change ends in showTags, which rebuilds both rows from the
 * lists. The member's selection is sent only when the title-bar button calls saveMemberTags, which
 * posts the selected ids and finishes with RESULT_OK.
 */
package com.dornemex.ats.serviceassistant.aftersale.member.activity;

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
import com.dornemex.ats.serviceassistant.aftersale.member.dialog.TagActionPopup;
import com.dornemex.ats.serviceassistant.common.activity.AssistantActivity;
import com.dornemex.ats.serviceassistant.common.api.BaseResponseListener;
import com.dornemex.ats.serviceassistant.common.dialog.CommonDialogBuilder;
import com.dornemex.ats.serviceassistant.common.plate.ByteLengthWatcher;
import com.dornemex.ats.serviceassistant.common.utils.JsonUtils;
import com.dornemex.ats.serviceassistant.common.utils.KeyboardUtils;
import com.dornemex.ats.serviceassistant.common.utils.ToastUtils;
import com.dornemex.ats.serviceassistant.entity.RE;
import com.dornemex.ats.serviceassistant.entity.member.MemberTag;
import com.dornemex.ats.serviceassistant.general.view.AutoLinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 编辑会员标签：上方是已选标签（点一下取消），下方是全部标签（点一下选中或取消，长按可修改或删除）。
 * 完成时保存会员的标签并以 RESULT_OK 返回。需要 "memberID"。
 */
public class MemberTagActivity extends AssistantActivity {

    private AutoLinearLayout addedTagsLayout;
    private AutoLinearLayout allTagsLayout;
    private TextView addTagTv;
    private TextView nameTv;

    /**
     * Sent with both the tag listing request and the final save.
     */
    private String memberId;
    /**
     * Every element of selectedTags is the same instance as one in allTags, because reloadData and
     * addTag put one object into both lists. This lets contains and remove find the tags shared
     * between the rows.
     */
    private List<MemberTag.Tag> allTags = new ArrayList<>();
    private List<MemberTag.Tag> selectedTags = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_member_tag);
    }

    @Override
    public boolean readLaunchParams() {
        memberId = getIntent().getStringExtra("memberID");
        return super.readLaunchParams();
    }

    @Override
    public boolean initViews() {
        addedTagsLayout = (AutoLinearLayout) findViewById(R.id.add_autoLin);
        allTagsLayout = (AutoLinearLayout) findViewById(R.id.all_tag_autoLin);
        addTagTv = (TextView) findViewById(R.id.add_tag_tv);
        nameTv = (TextView) findViewById(R.id.name_tv);
        // The add-tag text routes its click to this activity's onClick, which tells it apart by
        // id.
        addTagTv.setOnClickListener(this);
        return super.initViews();
    }

    @Override
    public boolean initTitleBar() {
        getTitleBar().setTitle(R.string.edit_tag);
        getTitleBar().setBackVisibility(View.VISIBLE);
        // Taps on this right-hand text arrive in onClick as R.id.title_right and trigger
        // saveMemberTags.
        getTitleBar().setRightText(R.string.complete);
        return super.initTitleBar();
    }

    @Override
    public boolean showInitialData() {
        nameTv.setText("所有标签");
        return super.showInitialData();
    }

    @Override
    public boolean reloadData() {
        getLoadingManager().showLoading();
        getApiService().listMemberTags(memberId, new BaseResponseListener<RE.Decorator<MemberTag>>(this) {
            @Override
            protected void onSucceed(RE.Decorator<MemberTag> result, boolean cache, boolean noCache, Object tag) {
                super.onSucceed(result, cache, noCache, tag);
                // Both lists are cleared before refilling, so a reload replaces the data instead
                // of appending. A response without resultData or tagList leaves both lists empty,
                // and showTags then empties both rows.
                allTags.clear();
                selectedTags.clear();
                if (result.resultData != null && result.resultData.tagList != null) {
                    allTags.addAll(result.resultData.tagList);
                    // ISSELECT 为 1 的标签是会员已有的标签
                    for (MemberTag.Tag item : allTags) {
                        if (item.isSelect == 1) {
                            selectedTags.add(item);
                        }
                    }
                }
                showTags();
            }
        });
        return super.reloadData();
    }

    /**
     * 按两个列表重建上下两块标签
     */
    private void showTags() {
        // Every call rebuilds all chips from scratch, so each new listener captures the current
        // item and no stale chip survives.
        addedTagsLayout.removeAllViews();
        allTagsLayout.removeAllViews();
        for (MemberTag.Tag item : selectedTags) {
            addedTagsLayout.addView(createTagView(item, true, true));
        }
        for (MemberTag.Tag item : allTags) {
            // A chip in the full row is drawn blue when the same tag is selected. For example,
            // with selected [A] and all [A, B], the top row shows A, and the bottom row shows A
            // blue and B gray.
            allTagsLayout.addView(createTagView(item, selectedTags.contains(item), false));
        }
    }

    /**
     * selected 决定蓝色或灰色；inAddedList 为 true 时点击取消选择，否则点击切换选择、长按修改或删除
     */
    private View createTagView(final MemberTag.Tag item, boolean selected, boolean inAddedList) {
        // With a null root, the XML root's layout params are dropped, so the chip takes the
        // default params that AutoLinearLayout generates in addView.
        TextView textView = (TextView) LayoutInflater.from(this).inflate(R.layout.view_customer_tag, null);
        textView.setText(item.name);
        textView.setTextSize(13);
        textView.setTextColor(ContextCompat.getColor(this, R.color.important_assist_color));
        textView.setBackground(ContextCompat.getDrawable(this,
                selected ? R.drawable.shape_blue_stroke_solid_2 : R.drawable.shape_gray_stroke_solid_2));
        if (inAddedList) {
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Chips in the top row only deselect and get no long-click handler, so rename
                    // and delete are reachable only from the full row.
                    selectedTags.remove(item);
                    showTags();
                }
            });
        } else {
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Toggles membership, so tapping a selected tag in the full row unselects it
                    // and tapping an unselected one appends it to the end of the top row.
                    if (selectedTags.contains(item)) {
                        selectedTags.remove(item);
                    } else {
                        selectedTags.add(item);
                    }
                    showTags();
                }
            });
            textView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    showTagActions(v, item);
                    // Returning true consumes the long press, so the ordinary click listener does
                    // not also toggle the selection.
                    return true;
                }
            });
        }
        return textView;
    }

    private void showTagActions(View anchor, final MemberTag.Tag item) {
        TagActionPopup popup = new TagActionPopup(this);
        popup.setListener(new TagActionPopup.TagActionListener() {
            @Override
            public void onAction(int type) {
                // 0 修改，1 删除
                if (type == 0) {
                    // Any action type other than 0 falls through to delete.
                    showTagNameDialog(item);
                } else {
                    deleteTag(item);
                }
            }
        });
        popup.showAtAnchor(anchor);
    }

    /**
     * item 为 null 时新建标签，否则修改该标签的名称
     */
    private void showTagNameDialog(final MemberTag.Tag item) {
        CommonDialogBuilder builder = new CommonDialogBuilder(this);
        View view = builder.inflateCustomView(R.layout.view_check_member_phone_dialog);
        final EditText input = (EditText) view.findViewById(R.id.my_member_check_member_phone_et);
        input.setHint("输入标签(不超过16个字符)");
        input.setInputType(InputType.TYPE_CLASS_TEXT);
        if (item != null) {
            input.setText(item.name);
        }
        // The dialog is shown only at the end of this method, so focus and the keyboard are
        // requested 250 ms later, once the input is on screen.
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
        }, true);
        builder.setConfirmButton(getString(R.string.confirm), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                KeyboardUtils.hideKeyboard(input);
                String name = input.getText().toString().trim();
                // A blank or whitespace-only name sends no request.
                if (TextUtils.isEmpty(name)) {
                    return;
                }
                if (item == null) {
                    addTag(name);
                } else {
                    renameTag(item, name);
                }
            }
        });
        builder.setTitle(getString(item == null ? R.string.new_tag : R.string.edit_tag));
        builder.createDialog().show();
    }

    private void addTag(final String name) {
        getLoadingManager().showLoading();
        getApiService().saveMemberTag(name, new BaseResponseListener<RE.AddMemberTag>(this) {
            @Override
            protected void onSucceed(RE.AddMemberTag result, boolean cache, boolean noCache, Object tag) {
                super.onSucceed(result, cache, noCache, tag);
                MemberTag.Tag item = new MemberTag.Tag();
                item.id = result.id;
                item.name = name;
                item.isSelect = 1;
                // The new tag goes to the head of allTags and the tail of selectedTags. With all
                // [A, B] and selected [A], adding C gives all [C, A, B] and selected [A, C].
                allTags.add(0, item);
                selectedTags.add(item);
                showTags();
            }
        });
    }

    private void renameTag(final MemberTag.Tag item, final String name) {
        getLoadingManager().showLoading();
        getApiService().updateMemberTag(item.id, name, new BaseResponseListener<RE.AddMemberTag>(this) {
            @Override
            protected void onSucceed(RE.AddMemberTag result, boolean cache, boolean noCache, Object tag) {
                super.onSucceed(result, cache, noCache, tag);
                // Renaming mutates the shared instance, so both rows show the new name after
                // showTags without touching either list.
                item.name = name;
                showTags();
            }
        });
    }

    private void deleteTag(final MemberTag.Tag item) {
        getLoadingManager().showLoading();
        getApiService().deleteMemberTag(item.id, new BaseResponseListener<RE.Common>(this) {
            @Override
            protected void onSucceed(RE.Common result, boolean cache, boolean noCache, Object tag) {
                super.onSucceed(result, cache, noCache, tag);
                // Removing the tag from both lists keeps its id out of the next saveMemberTags
                // request.
                allTags.remove(item);
                selectedTags.remove(item);
                showTags();
            }
        });
    }

    /**
     * 保存会员的标签（TAGS 为所选标签 id 的 JSON 数组），成功后以 RESULT_OK 返回
     */
    private void saveMemberTags() {
        // The ids follow selectedTags order, which is load order followed by later taps and
        // additions.
        List<String> ids = new ArrayList<>();
        for (MemberTag.Tag item : selectedTags) {
            ids.add(item.id);
        }
        getLoadingManager().showLoading();
        getApiService().saveMemberTags(memberId, JsonUtils.toJson(ids), new BaseResponseListener<RE.Common>(this) {
            @Override
            protected void onSucceed(RE.Common result, boolean cache, boolean noCache, Object tag) {
                super.onSucceed(result, cache, noCache, tag);
                ToastUtils.show(MemberTagActivity.this, R.string.operation_complete);
                finishWithResultCode(RESULT_OK);
            }
        });
    }

    @Override
    public void onClick(View v) {
        // The base class handles the click first. The switch then covers only the save button and
        // the add-tag text, and other ids are ignored here.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.title_right:
                saveMemberTags();
                break;
            case R.id.add_tag_tv:
                showTagNameDialog(null);
                break;
        }
    }
}
