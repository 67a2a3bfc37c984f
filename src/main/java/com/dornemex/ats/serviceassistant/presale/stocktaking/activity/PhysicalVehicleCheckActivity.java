/*
 * Records the chassis numbers found in a physical stock count for one order. The user adds them by
 * scanning, deletes them by long press, and can save them or start an automatic count. vinList is
 * the working list shown in the ListView, while savedVinList is a copy of the last list the server
 * accepted, or of the list received at start. editState tracks whether the working list differs
 * from that copy: edits move it to 1 or 3, and a successful save or automatic count sets it to 2.
 * onBackPressed uses editState to decide whether to warn and which list to return.
 */
package com.dornemex.ats.serviceassistant.presale.stocktaking.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.activity.AssistantActivity;
import com.dornemex.ats.serviceassistant.common.api.BaseResponseListener;
import com.dornemex.ats.serviceassistant.common.api.DecoratorResponseListener;
import com.dornemex.ats.serviceassistant.common.dialog.CommonDialogBuilder;
import com.dornemex.ats.serviceassistant.common.utils.DialogShareHelper;
import com.dornemex.ats.serviceassistant.common.utils.JsonUtils;
import com.dornemex.ats.serviceassistant.common.utils.PermissionUtils;
import com.dornemex.ats.serviceassistant.common.utils.StringUtils;
import com.dornemex.ats.serviceassistant.common.utils.ToastUtils;
import com.dornemex.ats.serviceassistant.common.utils.ViewUtils;
import com.dornemex.ats.serviceassistant.entity.RE;
import com.dornemex.ats.serviceassistant.presale.entity.stocktaking.AutoCheckResult;
import com.dornemex.ats.serviceassistant.presale.entity.stocktaking.Vinbean;
import com.dornemex.ats.serviceassistant.presale.stocktaking.adapter.VinCheckAdapter;
import com.zbar.activity.RecognizeVinActivity;

import java.util.ArrayList;

public class PhysicalVehicleCheckActivity extends AssistantActivity implements AdapterView.OnItemLongClickListener {
  @BindView(R.id.order_number_tv) TextView orderNumberTv;
  @BindView(R.id.vin_tv) TextView vinTv;
  @BindView(R.id.lv) ListView lv;

  @BindView(R.id.data_empty_ll) LinearLayout dataStatusVs;

  private VinCheckAdapter vinAdapter;
  private ArrayList<Vinbean> vinList;
  /**
   * Filled with addAll, so it holds its own element list, and removing entries from vinList later
   * leaves this copy unchanged.
   */
  private ArrayList<Vinbean> savedVinList = new ArrayList<>();

  private String orderId;

  private static final int REQUEST_SCAN = 1;
  private static final int REQUEST_RESULT = 2;
  private static final int REQUEST_CAMERA_PERMISSION = 3;

  /**
   * An edit changes 0 to 1 and 2 to 3, and leaves 1 and 3 as they are. A successful save or
   * automatic count sets 2 from any state.
   */
  private int editState;//0初始编辑状态，1编辑过但未保存状态，2已保存状态，3已保存后编辑过状态

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_physical_vehicle_check);
    ButterKnife.bind(this);
    lv.setOnItemLongClickListener(this);
    ViewUtils.setColoredSuffix(vinTv, "底盘号", "（长按可删除）", R.color.label_color);
  }

  @Override public boolean initTitleBar() {
    getTitleBar().setBackVisibility(View.VISIBLE);
    getTitleBar().setTitle("实物盘点");
    return super.initTitleBar();
  }

  @Override public boolean showInitialData() throws ClassCastException {
    orderId = getIntent().getStringExtra("id");
    vinList = (ArrayList<Vinbean>) getIntent().getSerializableExtra("vinList");
    // The caller may send no list; an empty one is used so vinList is not null at this point.
    if (vinList == null) {
      vinList = new ArrayList<>();
    }
    if (!StringUtils.isEmptyList(vinList)) {
      // The starting list counts as saved, so savedVinList holds the starting entries while the
      // first edit moves editState from 0 to 1.
      savedVinList.addAll(vinList);
    }
    refreshVinList();
    return super.showInitialData();
  }

  private void refreshVinList() {
    if (StringUtils.isEmptyList(vinList)) {//是否显示无数据提示
      dataStatusVs.setVisibility(View.VISIBLE);
    } else {
      dataStatusVs.setVisibility(View.GONE);
    }
    if (vinAdapter == null) {
      vinAdapter = new VinCheckAdapter(this, vinList);
      lv.setAdapter(vinAdapter);
    } else {
      vinAdapter.setData(vinList);
      vinAdapter.notifyDataSetChanged();
    }
  }

  @OnClick({ R.id.add_tv, R.id.scan_tv, R.id.auto_check_tv, R.id.save_tv })
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.add_tv:
      // Add and scan both go through the camera permission request, and the scanner starts only
      // from onPermissionsGranted.
      case R.id.scan_tv:
        PermissionUtils.requestPermissions(this, REQUEST_CAMERA_PERMISSION, new String[] { "android.permission.CAMERA" });
        break;
      case R.id.auto_check_tv:
        // With no scanned vehicles the user must confirm before the automatic count runs.
        if (StringUtils.isEmptyList(vinList)) {
          CommonDialogBuilder dialog = new CommonDialogBuilder(this);
          dialog.setCancelable(false);
          dialog.setMessage("不存在实物扫码记录，是否继续？")
              .setConfirmButton(getString(R.string.continue_to), new DialogInterface.OnClickListener() {
                @Override public void onClick(DialogInterface dialog, int which) {
                  startAutoCheck();
                }
              });
          dialog.setCancelButton(getString(R.string.cancel), null);
          dialog.createDialog().show();
        } else {
          startAutoCheck();
        }
        break;
      case R.id.save_tv:
        getLoadingManager().showLoading();
        // Sends the whole current list as JSON with the order id. The snapshot and state change
        // happen only in onSucceed, so a failed save leaves editState unchanged.
        getApiService().saveRealInventory(orderId, JsonUtils.toJson(vinList)
            , new BaseResponseListener<RE.Common>(this) {
              @Override protected void onSucceed(RE.Common re, boolean cache, boolean noCache, Object tag) {
                super.onSucceed(re, cache, noCache, tag);
                ToastUtils.show(PhysicalVehicleCheckActivity.this, getString(R.string.success_save));
                savedVinList.clear();//保存成功后，清空已保存列表数据
                if (!StringUtils.isEmptyList(vinList)) {
                  savedVinList.addAll(vinList);//记录当前列表为已保存数据
                }
                editState = 2;
              }
            });
        break;
    }
  }

  @Override public void onPermissionsGranted(int requestCode, String[] perms) {
    super.onPermissionsGranted(requestCode, perms);
    if (requestCode == REQUEST_CAMERA_PERMISSION) {
      Intent intent = new Intent(PhysicalVehicleCheckActivity.this, RecognizeVinActivity.class);
      // The current list is passed along only when it is non-empty. The scanner's reply under
      // "resultData" replaces vinList in onActivityResult.
      if (!StringUtils.isEmptyList(vinList)) {
        intent.putExtra("vinList", vinList);
      }
      startActivityForResult(intent, REQUEST_SCAN);
    }
  }

  private void startAutoCheck() {
    getLoadingManager().showLoading();
    getApiService().createAutoCounting(orderId, JsonUtils.toJson(vinList),
        new DecoratorResponseListener<AutoCheckResult>(this) {
          @Override protected void onSucceed(final AutoCheckResult re, boolean cache, boolean noCache, Object tag) {
            super.onSucceed(re, cache, noCache, tag);
            // A null result is ignored: no snapshot, no state change and no navigation.
            if (re != null) {
              savedVinList.clear();//开始盘点后，清空已保存列表数据
              if (!StringUtils.isEmptyList(vinList)) {
                savedVinList.addAll(vinList);//记录当前列表为已保存数据
              }
              editState = 2;
              Intent intent = new Intent(PhysicalVehicleCheckActivity.this, StockTakingResultActivity.class);
              // The result carries the same vinList instance and the order id. It is stored in the
              // occasion stack under "tag_auto_check_result", not in the intent, before
              // StockTakingResultActivity starts.
              re.vinbeans = vinList;
              re.id = orderId;
              getOccasionStack().put("tag_auto_check_result", re);
              startActivityForResult(intent, REQUEST_RESULT);
            }
          }
        });
  }

  @Override public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
    DialogShareHelper.showListDialog(this, new String[] { getString(R.string.delete) }, new DialogInterface.OnClickListener() {
      @Override public void onClick(DialogInterface dialog, int which) {
        // position was captured at the long press, so the entry removed is the one pressed as long
        // as the list has not changed since then.
        if (editState == 0) {
          editState = 1;//默认编辑
        } else if (editState == 2) {
          editState = 3;//保存后编辑
        }
        vinList.remove(position);
        refreshVinList();
      }
    });
    // Returning true consumes the long press, so no ordinary item click follows it.
    return true;
  }

  @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Results from either screen other than RESULT_OK are ignored.
    if (resultCode == RESULT_OK) {
      switch (requestCode) {
        case REQUEST_SCAN:
          if (editState == 0) {
            editState = 1;//默认编辑
          } else if (editState == 2) {
            editState = 3;//保存后编辑
          }
          // The scanner's list replaces the working list instead of being merged into it.
          vinList = (ArrayList<Vinbean>) data.getSerializableExtra("resultData");
          refreshVinList();
          break;
        case REQUEST_RESULT:
          // When the result screen finishes with OK, this screen also closes with OK and passes no
          // data.
          finishWithResultCode(RESULT_OK);
          break;
      }
    }
  }

  @Override public void onBackPressed() {
    // Unsaved edits need confirmation. The button labelled "don't exit" does nothing, while the
    // cancel button performs the exit.
    if (editState == 1 || editState == 3) {
      CommonDialogBuilder dialog = new CommonDialogBuilder(this);
      dialog.setCancelable(false);
      dialog.setMessage("实物记录还未保存，你确定要退出吗？退出之后，该信息将不保存")
          .inflateCustomView(R.layout.dialog_stock_taking_back);
      dialog.setConfirmButton("不退出", null);
      dialog.setCancelButton("是的，退出", new DialogInterface.OnClickListener() {
        @Override public void onClick(DialogInterface dialog, int which) {
          Intent intent = new Intent();
          // After a save followed by edits, the caller gets the last saved list with refresh set.
          // In state 1 nothing was saved here, so no result is set and the caller sees a cancelled
          // result.
          if (editState == 3) {//判断保存后是否编辑过，是就传值刷新
            intent.putExtra("resultData", savedVinList);
            intent.putExtra("refresh", true);
            setResult(RESULT_OK, intent);
          }
          finish();
        }
      });
      dialog.createDialog().show();
    } else if (editState == 2) {
      Intent intent = new Intent();
      intent.putExtra("resultData", vinList);
      intent.putExtra("refresh", true);
      setResult(RESULT_OK, intent);
      finish();
    } else {
      super.onBackPressed();
    }
  }

  protected void onTitleBackClick(View v) {
    // Sends the title bar's back arrow through the same unsaved-changes check as the back button.
    onBackPressed();
  }
}
