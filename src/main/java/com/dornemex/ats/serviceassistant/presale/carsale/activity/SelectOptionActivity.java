/*
 * Lets the user pick any number of car options for one series. showInitialData reads the series id
 * from the intent and seeds selectedOptions from the occasion-stack entry "tag_activity_project".
 * reloadData then fetches the option list for that series id. Each selected entry that matches a
 * fetched option is replaced by the fetched instance. A row tap toggles that option, then redraws
 * the summary text and the list. The finish view hands the selection back and closes with
 * RESULT_OK.
 */
package com.dornemex.ats.serviceassistant.presale.carsale.activity;

import android.app.Activity;
import android.os.Bundle;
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
import com.dornemex.ats.serviceassistant.common.utils.StringUtils;
import com.dornemex.ats.serviceassistant.presale.carsale.adapter.CarOptionAdapter;
import com.dornemex.ats.serviceassistant.presale.entity.sale.CarOptionBean;

import java.util.ArrayList;
import java.util.List;

public class SelectOptionActivity extends AssistantActivity {

  @BindView(R.id.selected_name_tv)
  TextView selectedNameTv;
  @BindView(R.id.selected_value_tv)
  TextView selectedValueTv;
  @BindView(R.id.lv)
  ListView lv;
  private CarOptionAdapter adapter;
  /**
   * Latest option list from the server. It stays null until the first successful fetch, and a
   * fetch may also set it to null.
   */
  private List<CarOptionBean> options;
  private String seriesId;
  /**
   * Given to the adapter only when the adapter is created; later refreshes pass just options.
   */
  private List<CarOptionBean> selectedOptions = new ArrayList<>();

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_select_option_eas);
    ButterKnife.bind(this);
    lv.setOnItemClickListener(new ListView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Membership uses CarOptionBean's equals. Tapping a selected option removes it and tapping
        // any other adds it. options is non-null here because the list only has rows once
        // refreshAdapter has set the adapter.
        int count = selectedOptions.indexOf(options.get(position));
        if (count != -1) {
          selectedOptions.remove(count);
        } else {
          selectedOptions.add(options.get(position));
        }
        updateSelectedValue();
        refreshAdapter();
      }
    });
  }

  @Override
  public boolean initTitleBar() {
    getTitleBar().setBackVisibility(View.VISIBLE);
    getTitleBar().setTitle("选装");
    return super.initTitleBar();
  }

  @Override
  public boolean showInitialData() {
    seriesId = getIntent().getStringExtra("seriesId");
    Object object = getOccasionStack().get("tag_activity_project");
    if (object instanceof List) {
      List<CarOptionBean> list = (List) object;
      if (list.size() > 0) {
        selectedOptions.addAll(list);
      }
    }
    updateSelectedValue();
    // The entry is removed once read, so the stack holds no selection again until onViewClicked
    // puts one back.
    getOccasionStack().remove("tag_activity_project");

    return super.showInitialData();
  }

  @Override
  public boolean reloadData() {
    getLoadingManager().show();
    getApiService().queryOptionItems(seriesId, new DecoratorResponseListener<List<CarOptionBean>>(this) {
      @Override
      protected void onSucceed(List<CarOptionBean> o, boolean cache,
          boolean noCache, Object tag) {
        super.onSucceed(o, cache, noCache, tag);
        options = o;
        // Each selected entry that equals a fetched option is swapped for the fetched object.
        // Unmatched entries stay as they were, and a null result skips the loop. Example: if
        // selected is [A'] and o is [A, B] with A'.equals(A), selected becomes [A].
        for (int i = 0; options != null && i < selectedOptions.size(); i++) {
          int count = options.indexOf(selectedOptions.get(i));
          if (count != -1) {
            selectedOptions.set(i, options.get(count));
          }
        }
        // Treats both a null and an empty result as "no data".
        if (StringUtils.isEmptyList(options)) {
          getStatusViewHelper().showEmpty(R.string.data_empty);
        } else {
          getStatusViewHelper().hide();
        }
        // Runs even for an empty result, so the adapter may be built with a null or empty list.
        refreshAdapter();
      }

      @Override
      protected void showError(int code, String errorMessage) {
        super.showError(code, errorMessage);
        // The full error view appears only when nothing has loaded yet; a list from an earlier
        // success stays on screen.
        if (StringUtils.isEmptyList(options)) {
          getStatusViewHelper().showError(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              // Retry hides the error view and issues the same query again with the same seriesId.
              getStatusViewHelper().hide();
              reloadData();
            }
          });
        }
      }
    });
    return super.reloadData();
  }

  private void refreshAdapter() {
    // The first call creates the adapter and attaches it to the list; every later call only swaps
    // in the current options and notifies.
    if (adapter == null) {
      adapter = new CarOptionAdapter(this, R.layout.item_select_option_eas, options, selectedOptions);
      lv.setAdapter(adapter);
    } else {
      adapter.setData(options);
      adapter.notifyDataSetChanged();
    }
  }

  private void updateSelectedValue() {
    // Joins option names with "、" and adds no trailing separator. Example: X, Y, Z gives "X、Y、Z".
    // An empty selection clears the text.
    if (StringUtils.isEmptyList(selectedOptions)) {
      selectedValueTv.setText(null);
    } else {
      StringBuilder builder = new StringBuilder();
      for (int i = 0; i < selectedOptions.size(); i++) {
        builder.append(selectedOptions.get(i).optionItemName);
        if (i != selectedOptions.size() - 1) {
          builder.append("、");
        }
      }
      selectedValueTv.setText(builder);
    }
  }

  @OnClick(R.id.finish_tv)
  public void onViewClicked() {
    // Returns the selection under the same key that showInitialData reads.
    getOccasionStack().put("tag_activity_project", selectedOptions);
    finishWithResultCode(Activity.RESULT_OK);
  }
}
