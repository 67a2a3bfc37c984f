/*
 * Shows one repair booking and lets it be saved or submitted. An existing booking is fetched by
 * the intent's id. A new one is taken from the occasion stack, where the project screen left it,
 * and is never fetched. showDetail redraws every field and the four item lists from bookDetail. It
 * also decides which edit, save and submit controls appear from whether the booking has an id,
 * from isEdit() and from its status. Edits go to the base or project screens and come back through
 * the occasion stack. A successful save posts an event, closes the input screens of a new booking,
 * and reloads by the returned id.
 */
package com.dornemex.ats.serviceassistant.presale.book.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.activity.AssistantActivity;
import com.dornemex.ats.serviceassistant.common.adapter.ItemClickListener;
import com.dornemex.ats.serviceassistant.common.api.DecoratorResponseListener;
import com.dornemex.ats.serviceassistant.common.utils.JsonUtils;
import com.dornemex.ats.serviceassistant.common.utils.NavigationUtils;
import com.dornemex.ats.serviceassistant.common.utils.PermissionUtils;
import com.dornemex.ats.serviceassistant.common.utils.StringUtils;
import com.dornemex.ats.serviceassistant.common.utils.ToastUtils;
import com.dornemex.ats.serviceassistant.general.telephone.TelephoneDialog;
import com.dornemex.ats.serviceassistant.presale.book.adapter.ActivityGroupAdapter;
import com.dornemex.ats.serviceassistant.presale.book.adapter.MaterialDetailAdapter;
import com.dornemex.ats.serviceassistant.presale.book.adapter.PackageGroupAdapter2;
import com.dornemex.ats.serviceassistant.presale.book.adapter.ProjectDetailAdapter;
import com.dornemex.ats.serviceassistant.presale.book.dialog.PopBookMaterialDialog;
import com.dornemex.ats.serviceassistant.presale.book.dialog.PopBookProjectDialog;
import com.dornemex.ats.serviceassistant.presale.entity.book.BookDetail;
import com.dornemex.ats.serviceassistant.presale.entity.book.BookListInfo;
import com.dornemex.ats.serviceassistant.presale.entity.book.BookMaterial;
import com.dornemex.ats.serviceassistant.presale.entity.book.BookProject;
import com.dornemex.ats.serviceassistant.presale.entity.book.SaveResult;
import com.dornemex.ats.serviceassistant.presale.entity.telephone.CallPhone;

import org.greenrobot.eventbus.EventBus;

/**
 * 预约单详情：按 intent 的 "id" 查看已有预约单，或显示项目页放在 loading helper "bean" 下的新预约单；
 * 可编辑基本信息和服务项目，保存或提交。
 */
public class RepairBookDetailActivity extends AssistantActivity {

    /**
     * An absent or empty value selects the new-booking path in showInitialData.
     */
    public static final String EXTRA_ID = "id";

    /**
     * Both edit results are handled the same way: the edited booking is read back from the
     * occasion stack.
     */
    private static final int REQUEST_EDIT_INFO = 1;
    private static final int REQUEST_EDIT_SERVE = 2;

    /**
     * Sent as the action to saveRepairBooking; also picks the success toast.
     */
    private static final String ACTION_SAVE = "SAVE";
    private static final String ACTION_SUBMIT = "SUBMIT";

    /**
     * Filled by ButterKnife.bind in onCreate, which runs after setContentView so the views exist
     * to be found.
     */
    @BindView(R.id.book_info_edit_tv) TextView bookInfoEditTv;
    @BindView(R.id.plate_number_tv) TextView plateNumberTv;
    @BindView(R.id.repair_type_tv) TextView repairTypeTv;
    @BindView(R.id.book_person_value_tv) TextView bookPersonValueTv;
    @BindView(R.id.return_date_value_tv) TextView returnDateValueTv;
    @BindView(R.id.desc_value_tv) TextView descValueTv;
    @BindView(R.id.check_info_tv) TextView checkInfoTv;
    @BindView(R.id.customer_tv) TextView customerTv;
    @BindView(R.id.car_model_tv) TextView carModelTv;
    @BindView(R.id.mile_value_tv) TextView mileValueTv;
    @BindView(R.id.date_value_tv) TextView dateValueTv;
    @BindView(R.id.info_rl) RelativeLayout infoRl;
    @BindView(R.id.serve_info_edit_tv) TextView serveInfoEditTv;
    @BindView(R.id.project_tag) TextView projectTag;
    @BindView(R.id.project_rv) RecyclerView projectRv;
    @BindView(R.id.material_tag) TextView materialTag;
    @BindView(R.id.material_rv) RecyclerView materialRv;
    @BindView(R.id.package_tag) TextView packageTag;
    @BindView(R.id.package_rv) RecyclerView packageRv;
    @BindView(R.id.serve_tag) TextView serveTag;
    @BindView(R.id.serve_rv) RecyclerView serveRv;
    @BindView(R.id.repair_amount_tv) TextView repairAmountTv;
    @BindView(R.id.repair_amount_value_tv) TextView repairAmountValueTv;
    @BindView(R.id.empty_data_view) LinearLayout emptyDataView;
    @BindView(R.id.data_empty_add_tv) FrameLayout dataEmptyAddTv;
    @BindView(R.id.message_tv) TextView messageTv;
    @BindView(R.id.order_info_rl) RelativeLayout orderInfoRl;
    @BindView(R.id.book_number_value_tv) TextView bookNumberValueTv;
    @BindView(R.id.consultant_value_tv) TextView consultantValueTv;
    @BindView(R.id.register_date_value_tv) TextView registerDateValueTv;
    @BindView(R.id.status_tv) TextView statusTv;
    @BindView(R.id.commit_tv) TextView commitTv;
    @BindView(R.id.save_tv) TextView saveTv;

    /**
     * Empty for a new booking until a save returns an id; reloadData needs it.
     */
    private String bookId;
    /**
     * Null until loaded or handed over; onViewClicked ignores clicks while it is null.
     */
    private BookDetail bookDetail;

    private ProjectDetailAdapter projectAdapter;
    private MaterialDetailAdapter materialAdapter;
    private PackageGroupAdapter2 packageAdapter;
    private ActivityGroupAdapter serveAdapter;

    /**
     * Created on first use and reused, always read-only.
     */
    private PopBookProjectDialog projectDialog;
    private PopBookMaterialDialog materialDialog;

    private CallPhone selectedPhone;
    /**
     * All three are requested together for a call; the grant callback does not check which ones
     * were granted.
     */
    private String[] callPermissions = new String[]{
            Manifest.permission.CALL_PHONE,
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.READ_CALL_LOG};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_repair_book_detail);
        ButterKnife.bind(this);
    }

    @Override
    public boolean initViews() {
        projectRv.setLayoutManager(new LinearLayoutManager(this));
        materialRv.setLayoutManager(new LinearLayoutManager(this));
        packageRv.setLayoutManager(new LinearLayoutManager(this));
        serveRv.setLayoutManager(new LinearLayoutManager(this));
        projectRv.setNestedScrollingEnabled(false);
        materialRv.setNestedScrollingEnabled(false);
        packageRv.setNestedScrollingEnabled(false);
        serveRv.setNestedScrollingEnabled(false);
        return super.initViews();
    }

    @Override
    public boolean initTitleBar() {
        getTitleBar().setBackVisibility(View.VISIBLE);
        getTitleBar().setTitle(R.string.eas_repair_book_title);
        return super.initTitleBar();
    }

    @Override
    public boolean showInitialData() {
        bookId = getIntent().getStringExtra(EXTRA_ID);
        // Only the id path reaches super.showInitialData; a new booking is shown from memory with
        // no viewRepairBooking request from here.
        if (TextUtils.isEmpty(bookId)) {
            // 新预约单：由项目页放在 loading helper 中，读后即移除
            bookDetail = getOccasionStack().get(RepairBookProjectActivity.EXTRA_BEAN);
            // Removing the entry right after reading it keeps a later screen from picking up the
            // same object.
            getOccasionStack().remove(RepairBookProjectActivity.EXTRA_BEAN);
            if (bookDetail != null) {
                // The total is worked out before showDetail because showServeItems prints
                // bookDetail.totalAmount.
                bookDetail.countTotalAmount();
                showDetail();
            }
            return true;
        }
        return super.showInitialData();
    }

    @Override
    public boolean reloadData() {
        getLoadingManager().show();
        getApiService().viewRepairBooking(bookId, new DecoratorResponseListener<BookDetail>(this) {
            @Override
            protected void onSucceed(BookDetail detail, boolean cache, boolean noCache, Object tag) {
                super.onSucceed(detail, cache, noCache, tag);
                // The server copy replaces whatever was shown, including unsaved edits.
                bookDetail = detail;
                showDetail();
            }
        });
        return super.reloadData();
    }

    private void showDetail() {
        plateNumberTv.setText(bookDetail.getPlateNum());
        repairTypeTv.setText(bookDetail.repairtypeName);
        bookPersonValueTv.setText(bookDetail.getContactPersonAndPhone("false"));
        returnDateValueTv.setText(bookDetail.bookingDate);
        // Empty optional fields show the no_info2 text instead of blank; the same pattern follows
        // for mileage and arrival time.
        descValueTv.setText(TextUtils.isEmpty(bookDetail.description) ? getString(R.string.no_info2) : bookDetail.description);

        customerTv.setText(bookDetail.getCustomerAndPhone());
        carModelTv.setText(bookDetail.getWholeCarBrand());
        mileValueTv.setText(TextUtils.isEmpty(bookDetail.mile) ? getString(R.string.no_info2) : getString(R.string.mile_unit_s, bookDetail.mile));
        dateValueTv.setText(TextUtils.isEmpty(bookDetail.comeTime) ? getString(R.string.no_info2) : bookDetail.comeTime);

        showServeItems();

        // 单号、顾问、登记时间和状态只有已保存的预约单才有
        boolean saved = !TextUtils.isEmpty(bookDetail.id);
        orderInfoRl.setVisibility(saved ? View.VISIBLE : View.GONE);
        if (saved) {
            bookNumberValueTv.setText(TextUtils.isEmpty(bookDetail.number) ? getString(R.string.no_info2) : bookDetail.number);
            consultantValueTv.setText(TextUtils.isEmpty(bookDetail.personName) ? getString(R.string.no_info2) : bookDetail.personName);
            registerDateValueTv.setText(TextUtils.isEmpty(bookDetail.receiveTime) ? getString(R.string.no_info2) : bookDetail.receiveTime);
            statusTv.setText(bookDetail.getStatusName());
        }

        // 新单和已保存、已提交的单可以保存；只有新单和已保存的单可以提交。新单的录入页面还在下面，
        // 返回即可修改，所以只有已保存的单在这里打开编辑页面
        boolean editable = !saved || bookDetail.isEdit();
        // Cases: a new booking shows save and submit but no edit links; a saved booking with
        // isEdit() true shows the edit links and save; only status STATUS_SAVE also shows submit;
        // a saved booking with isEdit() false and another status shows none of these.
        boolean canEdit = saved && bookDetail.isEdit();
        bookInfoEditTv.setVisibility(canEdit ? View.VISIBLE : View.GONE);
        serveInfoEditTv.setVisibility(canEdit ? View.VISIBLE : View.GONE);
        dataEmptyAddTv.setVisibility(canEdit ? View.VISIBLE : View.GONE);
        saveTv.setVisibility(editable ? View.VISIBLE : View.GONE);
        commitTv.setVisibility(!saved || bookDetail.status == BookListInfo.STATUS_SAVE ? View.VISIBLE : View.GONE);
    }

    private void showServeItems() {
        // Each section and its heading are hidden when its list is empty, and the empty view
        // appears only when all four are empty.
        boolean hasProject = !StringUtils.isEmpty(bookDetail.projectList);
        boolean hasMaterial = !StringUtils.isEmpty(bookDetail.materialList);
        boolean hasPackage = !StringUtils.isEmpty(bookDetail.packageGroupList);
        boolean hasServe = !StringUtils.isEmpty(bookDetail.activityGroupList);

        projectTag.setVisibility(hasProject ? View.VISIBLE : View.GONE);
        projectRv.setVisibility(hasProject ? View.VISIBLE : View.GONE);
        materialTag.setVisibility(hasMaterial ? View.VISIBLE : View.GONE);
        materialRv.setVisibility(hasMaterial ? View.VISIBLE : View.GONE);
        packageTag.setVisibility(hasPackage ? View.VISIBLE : View.GONE);
        packageRv.setVisibility(hasPackage ? View.VISIBLE : View.GONE);
        serveTag.setVisibility(hasServe ? View.VISIBLE : View.GONE);
        serveRv.setVisibility(hasServe ? View.VISIBLE : View.GONE);

        boolean empty = !hasProject && !hasMaterial && !hasPackage && !hasServe;
        emptyDataView.setVisibility(empty ? View.VISIBLE : View.GONE);
        messageTv.setText(R.string.data_empty);

        // Adapters are built once and then just given new data, so later calls after reloads or
        // edits reuse the same adapters and click listeners.
        if (projectAdapter == null) {
            projectAdapter = new ProjectDetailAdapter(this, bookDetail.projectList);
            projectAdapter.setListener(new ItemClickListener<BookProject>() {
                @Override
                public void onItemClick(View view, BookProject project, int position) {
                    showProject(project);
                }
            });
            projectRv.setAdapter(projectAdapter);
        } else {
            projectAdapter.setData(bookDetail.projectList);
            projectAdapter.notifyDataSetChanged();
        }

        if (materialAdapter == null) {
            materialAdapter = new MaterialDetailAdapter(this, bookDetail.materialList);
            materialAdapter.setListener(new ItemClickListener<BookMaterial>() {
                @Override
                public void onItemClick(View view, BookMaterial material, int position) {
                    showMaterial(material);
                }
            });
            materialRv.setAdapter(materialAdapter);
        } else {
            materialAdapter.setData(bookDetail.materialList);
            materialAdapter.notifyDataSetChanged();
        }

        if (packageAdapter == null) {
            // Package and activity groups report plain Objects; showItem opens the matching
            // read-only dialog.
            packageAdapter = new PackageGroupAdapter2(this, bookDetail.packageGroupList) {
                @Override
                protected void onItemClick(int position, Object item) {
                    showItem(item);
                }
            };
            packageRv.setAdapter(packageAdapter);
        } else {
            packageAdapter.setGroups(bookDetail.packageGroupList);
            packageAdapter.notifyDataSetChanged();
        }

        if (serveAdapter == null) {
            serveAdapter = new ActivityGroupAdapter(this, bookDetail.activityGroupList) {
                @Override
                protected void onItemClick(int groupPosition, int position, Object item) {
                    showItem(item);
                }
            };
            // Delete is turned off here because this screen only views the serve items.
            serveAdapter.setShowDelete(false);
            serveRv.setAdapter(serveAdapter);
        } else {
            serveAdapter.setGroups(bookDetail.activityGroupList);
            serveAdapter.notifyDataSetChanged();
        }

        // Shows totalAmount, formatted with formatPlainDownTwo, inside the symbol_amount string.
        repairAmountValueTv.setText(getString(R.string.symbol_amount, StringUtils.formatPlainDownTwo(bookDetail.totalAmount)));
    }

    private void showItem(Object item) {
        // Types other than project or material are ignored.
        if (item instanceof BookProject) {
            showProject((BookProject) item);
        } else if (item instanceof BookMaterial) {
            showMaterial((BookMaterial) item);
        }
    }

    /**
     * 只读查看项目明细
     */
    private void showProject(BookProject project) {
        if (projectDialog == null) {
            projectDialog = new PopBookProjectDialog(this);
            projectDialog.setEditable(false);
        }
        projectDialog.setBook(project);
        projectDialog.show();
    }

    /**
     * 只读查看配件明细
     */
    private void showMaterial(BookMaterial material) {
        if (materialDialog == null) {
            materialDialog = new PopBookMaterialDialog(this);
            materialDialog.setEditable(false);
        }
        materialDialog.setMaterial(material);
        materialDialog.show();
    }

    /**
     * Handles every clickable control in the layout by view id.
     */
    public void onViewClicked(View view) {
        // 数据还未加载时不响应
        if (bookDetail == null) {
            return;
        }
        switch (view.getId()) {
            case R.id.book_info_edit_tv: {
                Intent intent = new Intent(this, RepairBookBaseActivity.class);
                // The base screen gets the booking as an intent extra in MODE_VIEW; its result is
                // read back from the occasion stack in onActivityResult.
                intent.putExtra(RepairBookBaseActivity.EXTRA_TYPE, RepairBookBaseActivity.MODE_VIEW);
                intent.putExtra(RepairBookBaseActivity.EXTRA_BEAN, bookDetail);
                startActivityForResult(intent, REQUEST_EDIT_INFO);
                break;
            }
            case R.id.serve_info_edit_tv:
            case R.id.data_empty_add_tv: {
                Intent intent = new Intent(this, RepairBookProjectActivity.class);
                // The project screen gets the booking through the occasion stack, not the intent,
                // and returns its edits the same way.
                getOccasionStack().put(RepairBookProjectActivity.EXTRA_BEAN, bookDetail);
                startActivityForResult(intent, REQUEST_EDIT_SERVE);
                break;
            }
            case R.id.check_info_tv:
                // Flips the extra info block between shown and hidden.
                infoRl.setVisibility(infoRl.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                break;
            case R.id.call_iv:
                showCallDialog(bookDetail.contactPhone);
                break;
            case R.id.save_tv:
                saveBook(ACTION_SAVE);
                break;
            case R.id.commit_tv:
                saveBook(ACTION_SUBMIT);
                break;
        }
    }

    private void showCallDialog(String phone) {
        TelephoneDialog dialog = new TelephoneDialog(this) {
            @Override
            protected void onPhoneSelected(int callWay, CallPhone phone) {
                super.onPhoneSelected(callWay, phone);
                selectedPhone = phone;
                // Uses request code 1; onPermissionsGranted does not compare it.
                PermissionUtils.requestPermissions(RepairBookDetailActivity.this, 1, callPermissions);
            }
        };
        dialog.setPhones(phone);
        dialog.show();
    }

    @Override
    public void onPermissionsGranted(int requestCode, String[] permissions) {
        // Dials whenever a number was picked, whatever request produced the grant.
        if (selectedPhone != null) {
            NavigationUtils.callNumber(this, selectedPhone.phonex);
        }
    }

    /**
     * 保存或提交预约单；新单保存后关闭录入的两个页面，再按返回的id重新加载
     */
    private void saveBook(final String action) {
        getLoadingManager().show();
        // The four item lists are sent as separate JSON strings next to the booking itself.
        getApiService().saveRepairBooking(action, bookDetail,
                JsonUtils.toJson(bookDetail.projectList), JsonUtils.toJson(bookDetail.materialList),
                JsonUtils.toJson(bookDetail.packageGroupList), JsonUtils.toJson(bookDetail.activityGroupList),
                new DecoratorResponseListener<SaveResult>(this) {
                    @Override
                    protected void onSucceed(SaveResult result, boolean cache, boolean noCache, Object tag) {
                        super.onSucceed(result, cache, noCache, tag);
                        ToastUtils.show(RepairBookDetailActivity.this,
                                ACTION_SAVE.equals(action) ? R.string.success_save : R.string.success_submit);
                        // 预约列表收到后重新加载
                        EventBus.getDefault().post(Boolean.TRUE);
                        // bookId is still empty only for a new booking, so the input screens are
                        // closed before the id is taken from the result.
                        if (TextUtils.isEmpty(bookId)) {
                            finishInputScreens();
                        }
                        if (result != null && !TextUtils.isEmpty(result.id)) {
                            bookId = result.id;
                        }
                        // Example: a new booking saved with result id "12" sets bookId to "12",
                        // returns RESULT_OK and reloads from the server. If no id comes back, the
                        // new booking is not reloaded and the screen stays as it was.
                        if (!TextUtils.isEmpty(bookId)) {
                            setResult(RESULT_OK);
                            reloadData();
                        }
                    }
                });
    }

    /**
     * 新预约单的录入页面把自己放在 loading helper 中，保存成功后由这里关闭
     */
    private void finishInputScreens() {
        // Either screen may be absent from the occasion stack; a null entry is skipped. The
        // project screen is closed before the base screen.
        RepairBookProjectActivity projectActivity = getOccasionStack().get(RepairBookProjectActivity.TAG);
        if (projectActivity != null) {
            projectActivity.finishWithResultCode(RESULT_OK);
        }
        RepairBookBaseActivity baseActivity = getOccasionStack().get(RepairBookBaseActivity.TAG);
        if (baseActivity != null) {
            baseActivity.finishWithResultCode(RESULT_OK);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // If nothing was left under EXTRA_BEAN, the current booking stays as shown.
        if (resultCode == RESULT_OK && (requestCode == REQUEST_EDIT_INFO || requestCode == REQUEST_EDIT_SERVE)) {
            // 编辑后的预约单由项目页放回 loading helper
            BookDetail edited = getOccasionStack().get(RepairBookProjectActivity.EXTRA_BEAN);
            getOccasionStack().remove(RepairBookProjectActivity.EXTRA_BEAN);
            if (edited != null) {
                bookDetail = edited;
                // The total is worked out again before redrawing because the edits may have
                // changed the item lists.
                bookDetail.countTotalAmount();
                showDetail();
            }
        }
    }
}
