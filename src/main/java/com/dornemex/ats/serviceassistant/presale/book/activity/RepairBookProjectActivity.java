/*
 * Edits the repair items of one booking (projects, materials, packages and service activities) on
 * four tabs. Each tab's fragment is created on first selection and gets the shared BookDetail in
 * its arguments. The detail comes from the occasion stack or the intent. Every String posted on
 * the default EventBus recomputes and shows the booking total. On save, every project and
 * material, including those inside package and activity groups, must be complete. A booking
 * without an id then opens RepairBookDetailActivity; one with an id returns RESULT_OK, with the
 * detail left on the occasion stack.
 */
package com.dornemex.ats.serviceassistant.presale.book.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.activity.AssistantActivity;
import com.dornemex.ats.serviceassistant.common.utils.StringUtils;
import com.dornemex.ats.serviceassistant.common.utils.ToastUtils;
import com.dornemex.ats.serviceassistant.presale.book.fragment.RepairMaterialFragment;
import com.dornemex.ats.serviceassistant.presale.book.fragment.RepairPackageFragment;
import com.dornemex.ats.serviceassistant.presale.book.fragment.RepairProjectFragment;
import com.dornemex.ats.serviceassistant.presale.book.fragment.RepairServeFragment;
import com.dornemex.ats.serviceassistant.presale.entity.book.ActivityGroup2;
import com.dornemex.ats.serviceassistant.presale.entity.book.BookDetail;
import com.dornemex.ats.serviceassistant.presale.entity.book.BookMaterial;
import com.dornemex.ats.serviceassistant.presale.entity.book.BookProject;
import com.dornemex.ats.serviceassistant.presale.entity.book.PackageGroup2;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Desc: 维修预约项目、材料配件
 */

public class RepairBookProjectActivity extends AssistantActivity implements TabLayout.OnTabSelectedListener {

  /**
   * Key used both for the intent extra and for the occasion stack entry that hands BookDetail
   * between screens.
   */
  public static final String EXTRA_BEAN = "bean";

  /**
   * The activity registers itself on the occasion stack under this key, and it is also the
   * argument passed to onTotalChanged on the first display.
   */
  public static final String TAG = "ReapairBookProjectActivity";

  @BindView(R.id.tab_layout)
  TabLayout tabLayout;
  @BindView(R.id.total_price_tv)
  TextView totalPriceTv;

  private RepairProjectFragment projectFragment;
  private RepairMaterialFragment materialFragment;
  private RepairPackageFragment packageFragment;
  private RepairServeFragment serveFragment;
  private Fragment currentFragment;

  /**
   * The single booking the fragments receive through their arguments; save validation and total
   * computation read it.
   */
  private BookDetail bookDetail;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_repair_book_project);

    ButterKnife.bind(this);

    EventBus.getDefault().register(this);

    // Removed again in onDestroy, so the stack entry lives only as long as this activity.
    getOccasionStack().put(TAG, this);
  }

  @Override
  public boolean initTitleBar() {
    getTitleBar().setVisibility(View.VISIBLE);
    getTitleBar().setTitle(R.string.eas_repair_book_title);
    return super.initTitleBar();
  }

  @Override
  public boolean showInitialData() {
    // The stack entry wins over the intent extra and is removed at once, so it is used only once.
    // One of the two must supply a detail, because onTotalChanged below dereferences bookDetail.
    bookDetail = (BookDetail) getOccasionStack().get(EXTRA_BEAN);
    getOccasionStack().remove(EXTRA_BEAN);
    if (bookDetail == null) {
      bookDetail = (BookDetail) getIntent().getSerializableExtra(EXTRA_BEAN);
    }

    onTotalChanged(TAG);

    // The listener is attached before the tabs are added; adding the first tab to an empty
    // TabLayout selects it, which fires onTabSelected and shows the project fragment.
    tabLayout.addOnTabSelectedListener(this);
    tabLayout.addTab(tabLayout.newTab().setText("维修项目"));
    tabLayout.addTab(tabLayout.newTab().setText("维修配件"));
    tabLayout.addTab(tabLayout.newTab().setText("套餐信息"));
    tabLayout.addTab(tabLayout.newTab().setText("服务活动"));

    return super.showInitialData();
  }

  @Override
  public void onTabSelected(TabLayout.Tab tab) {
    FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

    if (currentFragment != null) {
      if (currentFragment.isAdded()) {
        transaction.hide(currentFragment);
      }
    }

    int position = tab.getPosition();

    // Stays null unless a fragment is created in this call, so arguments are set only on a new
    // fragment before the transaction adds it.
    Bundle args = null;

    switch (position) {
      case 0:
        if (projectFragment == null) {
          projectFragment = new RepairProjectFragment();

          transaction.add(R.id.content_layout, projectFragment);

          args = new Bundle();
          args.putSerializable("detail", bookDetail);
        }
        currentFragment = projectFragment;
        break;

      case 1:
        if (materialFragment == null) {
          materialFragment = new RepairMaterialFragment();

          transaction.add(R.id.content_layout, materialFragment);

          args = new Bundle();
          args.putSerializable("detail", bookDetail);
        }
        currentFragment = materialFragment;
        break;

      case 2:
        if (packageFragment == null) {
          packageFragment = new RepairPackageFragment();

          transaction.add(R.id.content_layout, packageFragment);

          args = new Bundle();
          args.putSerializable("detail", bookDetail);
        }
        currentFragment = packageFragment;
        break;
      case 3:
        if (serveFragment == null) {
          serveFragment = new RepairServeFragment();

          transaction.add(R.id.content_layout, serveFragment);

          args = new Bundle();
          args.putSerializable("detail", bookDetail);
        }
        currentFragment = serveFragment;
        break;
    }

    // Only a position outside 0 to 3 before any fragment exists reaches this return, and the
    // transaction is dropped.
    if (currentFragment == null) {
      return;
    }

    if (args != null) {
      currentFragment.setArguments(args);
    }

    transaction.show(currentFragment).commit();
  }

  @Override
  public void onTabUnselected(TabLayout.Tab tab) {

  }

  @Override
  public void onTabReselected(TabLayout.Tab tab) {

  }

  /**
   * Nothing happens if validation fails, because the check shows its own toast. A booking with an
   * empty id goes to the detail screen, with request code 10 and bookDetail put on the occasion
   * stack for that screen to read.
   */
  @OnClick(R.id.save_btn)
  public void onViewClicked() {
    if (checkBookingComplete()) {
      if (TextUtils.isEmpty(bookDetail.id)) {
        Intent reapirBookDetailIntent = new Intent(this, RepairBookDetailActivity.class);
        getOccasionStack().put(EXTRA_BEAN, bookDetail);
        startActivityForResult(reapirBookDetailIntent, 10);
      } else {
        finishWithResultCode(Activity.RESULT_OK);
        getOccasionStack().put(EXTRA_BEAN, bookDetail);
      }
    }
  }

  /**
   * Checks top-level projects, then top-level materials, then each package group and then each
   * activity group, and stops at the first failure so only one toast appears. For example, if
   * every project is complete but the second package group has a material with isShowFullInfo
   * false, the result is false after that group, and activity groups are not checked.
   */
  private boolean checkBookingComplete() {
    if (!checkProjectsComplete(bookDetail.projectList)) {
      return false;
    }
    if (!checkMaterialsComplete(bookDetail.materialList)) {
      return false;
    }
    if (!StringUtils.isEmptyList(bookDetail.packageGroupList)) {
      for (PackageGroup2 packageGroup2 : bookDetail.packageGroupList) {
        if (!checkProjectsComplete(packageGroup2.projectList)) {
          return false;
        }
        if (!checkMaterialsComplete(packageGroup2.materialList)) {
          return false;
        }
      }
    }
    if (!StringUtils.isEmptyList(bookDetail.activityGroupList)) {
      for (ActivityGroup2 activityGroup2 : bookDetail.activityGroupList) {
        if (!checkProjectsComplete(activityGroup2.projectList)) {
          return false;
        }
        if (!checkMaterialsComplete(activityGroup2.materialList)) {
          return false;
        }
      }
    }
    return true;
  }

  /**
   * A project counts as incomplete when payTypeId is empty; a list that isEmptyList reports as
   * empty passes.
   */
  private boolean checkProjectsComplete(List<BookProject> projectList) {
    if (!StringUtils.isEmptyList(projectList)) {
      for (BookProject project : projectList) {
        if (TextUtils.isEmpty(project.payTypeId)) {
          ToastUtils.showMessage(this, "请完善项目信息");
          return false;
        }
      }
    }

    return true;
  }

  /**
   * A material counts as incomplete when isShowFullInfo returns false; an empty list passes.
   */
  private boolean checkMaterialsComplete(List<BookMaterial> materialList) {
    if (!StringUtils.isEmptyList(materialList)) {
      for (BookMaterial material : materialList) {
        if (!material.isShowFullInfo()) {
          ToastUtils.showMessage(this, "请完善配件信息");
          return false;
        }
      }
    }
    return true;
  }

  /**
   * The argument is ignored; any String posted to the default bus, as well as the direct call with
   * TAG, recomputes the total on bookDetail and shows it formatted by formatPlainDownTwo inside
   * the symbol_amount text.
   */
  @Subscribe
  public void onTotalChanged(String classSimpleName) {
    bookDetail.countTotalAmount();
    totalPriceTv.setText(getString(R.string.symbol_amount, StringUtils.formatPlainDownTwo(bookDetail.totalAmount)));
  }

  @Override
  protected void onDestroy() {
    // Runs before super.onDestroy and undoes what onCreate and showInitialData set up, including
    // the TAG entry in the loading helper.
    tabLayout.removeOnTabSelectedListener(this);
    EventBus.getDefault().unregister(this);
    getOccasionStack().remove(TAG);
    super.onDestroy();
  }
}
