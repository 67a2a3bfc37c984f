/*
 * Lets the user enter a 17-character chassis number on a custom on-screen keyboard, suggests
 * matches from the server and returns the entered value to the caller. Every edit goes through
 * afterTextChanged, which clears the suggestions and calls queryVin once the text is exactly six
 * characters long. The reply fills the list only if the field still holds the text that was
 * queried. Touching the field swaps the system keyboard for the PlateKeyboard, and picking a
 * suggestion copies its vin into the field. The add button checks length and duplicates against
 * the list passed in before finishing with the string.
 */
package com.dornemex.ats.serviceassistant.presale.stocktaking.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.activity.AssistantActivity;
import com.dornemex.ats.serviceassistant.common.api.DecoratorResponseListener;
import com.dornemex.ats.serviceassistant.common.click.MessageListener;
import com.dornemex.ats.serviceassistant.common.plate.PlateKeyboard;
import com.dornemex.ats.serviceassistant.common.utils.KeyboardUtils;
import com.dornemex.ats.serviceassistant.common.utils.StringUtils;
import com.dornemex.ats.serviceassistant.common.utils.ToastUtils;
import com.dornemex.ats.serviceassistant.common.view.widgets.ClearEditText;
import com.dornemex.ats.serviceassistant.presale.entity.stocktaking.Vinbean;
import com.dornemex.ats.serviceassistant.presale.stocktaking.adapter.VinListAdapter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class HandAddVinActivity extends AssistantActivity implements TextWatcher, View.OnTouchListener, AdapterView.OnItemClickListener, MessageListener {
  @BindView(R.id.vin_et) ClearEditText vinEt;
  @BindView(R.id.notice_tv) TextView noticeTv;
  @BindView(R.id.lv) ListView lv;

  @BindView(R.id.keyboard_layout) View keyboardLayout;
  private PlateKeyboard keyboardHelper;

  private VinListAdapter vinAdapter;
  /**
   * Existing chassis numbers handed in under "vinbeanList"; this may be null, and then the
   * duplicate check is skipped.
   */
  private ArrayList<Vinbean> vinbeans;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_hand_add_vin);
    ButterKnife.bind(this);

    vinEt.setOnTouchListener(this);
    vinEt.addTextChangedListener(this);
    lv.setOnItemClickListener(this);
  }

  @Override public boolean initTitleBar() {
    getTitleBar().setBackVisibility(View.VISIBLE);
    getTitleBar().setTitle("输入底盘号");
    getTitleBar().setRightIcon(R.drawable.scan_white);
    return super.initTitleBar();
  }

  @Override public boolean showInitialData() {
    vinbeans = (ArrayList<Vinbean>) getIntent().getSerializableExtra("vinbeanList");
    showVinKeyboard();
    return super.showInitialData();
  }

  @Override public void onClick(View v) {
    super.onClick(v);
    // The title's right icon only closes the screen through onTitleRightClick, so the caller gets
    // no chassis number from this path.
    if (v.getId() == R.id.title_right) {
      onTitleRightClick(v);
    }
  }

  protected void onTitleRightClick(View titleRight) {
    finish();
  }

  @OnClick(R.id.add_tv) public void onViewClicked() {
    // Checks run in order: empty, then not exactly 17 characters, then duplicate. Only a value
    // that passes all three is returned. The duplicate test calls contains with a new Vinbean, so
    // it depends on how Vinbean defines equality.
    if (vinEt.getText().length() == 0) {
      ToastUtils.show(this, "底盘号不能为空");
    } else if (vinEt.getText().length() != 17) {
      ToastUtils.show(this, R.string.my_member_detail_chassis_number_error);
    } else if (vinbeans != null && vinbeans.contains(new Vinbean(vinEt.getText().toString()))) {
      ToastUtils.show(this, "底盘号重复");
    } else {
      ToastUtils.show(this,"已添加");
      finishWithData((Serializable) vinEt.getText().toString());
    }
  }

  @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {

  }

  @Override public void onTextChanged(CharSequence s, int start, int before, int count) {

  }

  @Override public void afterTextChanged(Editable s) {
    int length = s.length();
    // Moves the cursor to the end after every change, including text set in code such as a picked
    // suggestion.
    vinEt.setSelection(length);
    // Only the exact length 6 sends a lookup. Typing the sixth character of ABC123 queries once,
    // while the seventh character clears the list and sends nothing.
    if (length == 6) {
      queryVin(s.toString());
    }
    noticeTv.setVisibility(View.GONE);
    // This runs after the query has been sent, so the list is emptied now and refilled only when
    // the asynchronous reply arrives.
    showVinList(null);
  }

  private void queryVin(final String vin) {
    getApiService().getEasVinSelectResult("QUERYVIN_SELECT", vin, new DecoratorResponseListener<List<Vinbean>>(this) {
      @Override protected void onSucceed(List<Vinbean> re, boolean cache, boolean noCache, Object tag) {
        super.onSucceed(re, cache, noCache, tag);
        // Stale replies are dropped. If the field changed after the request, the result is
        // ignored, and if the field again holds six characters a new query is sent for the current
        // text.
        if (vin.equals(vinEt.getText().toString())) {
          if (StringUtils.isEmptyList(re)) {
            noticeTv.setVisibility(View.VISIBLE);
          } else {
            showVinList(re);
          }
        } else {
          if (vinEt.getText().length() == 6) {
            queryVin(vinEt.getText().toString());
          }
        }
      }
    });
  }

  private void showVinList(List<Vinbean> vins) {
    if (vinAdapter == null) {
      vinAdapter = new VinListAdapter(this, vins);
      lv.setAdapter(vinAdapter);
    } else {
      vinAdapter.setData(vins);
      vinAdapter.notifyDataSetChanged();
    }
  }

  @Override public boolean onTouch(View v, MotionEvent event) {
    // Acts only on finger-up. A tap on the clear icon empties the field, which also clears the
    // suggestions through afterTextChanged.
    if (event.getAction() == MotionEvent.ACTION_UP) {
      if (vinEt.isTouchOnClearIcon((int) event.getX(), (int) event.getY())) {
        vinEt.setText(null);
      } else {
        // 系统键盘显示时先隐藏，等待其收起
        if (KeyboardUtils.isSoftInputShown(this)) {
          KeyboardUtils.hideSoftInput(vinEt);
          // The 250 ms delay gives the system keyboard time to close before the custom keyboard is
          // shown in its place.
          v.postDelayed(new Runnable() {
            @Override public void run() {
              showVinKeyboard();
            }
          }, 250);
        } else {
          showVinKeyboard();
        }
      }
    }
    // Consuming every touch event keeps the edit text's own touch handling from running.
    return true;
  }

  public void showVinKeyboard() {
    if (keyboardHelper == null) {
      keyboardHelper = new PlateKeyboard(this, keyboardLayout, vinEt);
      keyboardHelper.setListener(this);
      // Caps input at the same 17 characters that onViewClicked requires.
      keyboardHelper.setMaxLength(17);
    }
    vinEt.requestFocus();
    keyboardHelper.show();
  }

  private void hideKeyboard() {
    if (keyboardHelper != null) {
      keyboardHelper.hide();
    }
  }

  @Override public void onMessage(String message) {
    // Any message from the keyboard hides it; the message text itself is not used.
    hideKeyboard();
  }

  @Override public void onMessageWithTitle(String title, String message) {
  }

  private boolean isKeyboardShowing() {
    return keyboardLayout.getVisibility() == View.VISIBLE;
  }

  @Override public void onBackPressed() {
    // Back closes the custom keyboard first, and only a later back press leaves the screen.
    if (isKeyboardShowing()) {
      hideKeyboard();
    } else {
      super.onBackPressed();
    }

  }

  @Override public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    // Copies the chosen suggestion's vin into the field, then hides both the keyboard and the
    // suggestion list.
    vinEt.setText(((Vinbean) vinAdapter.getItem(position)).vin);
    hideKeyboard();
    showVinList(null);
  }
}
