/*
 * Shows the repair projects of a booking in a RecyclerView and lets the user add, edit and delete
 * them. showInitialData takes a BookDetail from the arguments and makes projectList the same list
 * object as bookDetail.projectList, so every add, replace or remove here changes the booking
 * directly. New projects come back from SelectProjectActivity through onActivityResult, and edits
 * come from PopBookProjectDialog through onConfirm. Each change refreshes the adapter and posts
 * this class's TAG on EventBus. initViews must run before showInitialData, because refreshAdapter
 * uses the RecyclerView field that initViews binds.
 */
package com.dornemex.ats.serviceassistant.presale.book.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.api.DecoratorResponseListener;
import com.dornemex.ats.serviceassistant.common.fragment.AssistantFragment;
import com.dornemex.ats.serviceassistant.common.adapter.ItemClickListener;
import com.dornemex.ats.serviceassistant.common.utils.DialogShareHelper;
import com.dornemex.ats.serviceassistant.common.utils.StringUtils;
import com.dornemex.ats.serviceassistant.common.view.containers.adapter.DividerItemDecoration;
import com.dornemex.ats.serviceassistant.common.view.containers.recycler.wrapper.ContainerAdapter;
import com.dornemex.ats.serviceassistant.common.view.widgets.AdditionView;
import com.dornemex.ats.serviceassistant.presale.book.adapter.BookProjectAdapter;
import com.dornemex.ats.serviceassistant.presale.book.activity.SelectProjectActivity;
import com.dornemex.ats.serviceassistant.presale.book.dialog.PopBookProjectDialog;
import com.dornemex.ats.serviceassistant.presale.entity.book.BookDetail;
import com.dornemex.ats.serviceassistant.presale.entity.book.BookProject;
import com.dornemex.ats.serviceassistant.presale.entity.book.PayType;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Function: 维修项目、
 */
public class RepairProjectFragment extends AssistantFragment implements ItemClickListener<BookProject>, PopBookProjectDialog.ProjectDialogListener {

    /**
     * Argument key for the BookDetail; showInitialData reads the same "detail" key as a literal.
     */
    public static final String DETAIL_KEY = "detail";
    /**
     * Posted as the EventBus event by postDataChanged, so subscribers can tell which fragment
     * changed the booking.
     */
    private static final String TAG = "RepairProjectFragment";
    /**
     * Request code for SelectProjectActivity; onActivityResult handles a result only when it
     * carries this code together with RESULT_OK.
     */
    private static final int REQUEST_CODE_PROJECT = 1;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    /**
     * Holds the ButterKnife binding from initViews until onDestroyView releases it.
     */
    Unbinder binder;

    /**
     * The booking being edited; when the arguments carry no detail it is null and the rest of the
     * setup is skipped.
     */
    private BookDetail bookDetail;
    /**
     * Same list object as bookDetail.projectList once a detail is loaded, so additions and
     * removals reach the booking.
     */
    private List<BookProject> projectList;
    /**
     * Created on the first refreshAdapter call and reused afterwards; it wraps BookProjectAdapter
     * so a footer view can be added.
     */
    private ContainerAdapter<BookProjectAdapter> adapter;

    /**
     * Created on the first row tap and then reused, with this fragment as its listener.
     */
    private PopBookProjectDialog projectDialog;

    @Override
    public boolean initViews() {
        binder = ButterKnife.bind(this, rootView);
        return super.initViews();
    }

    @Override
    public boolean showInitialData() {
        // Expects the fragment to have been created with an arguments Bundle holding the detail.
        Bundle data = getArguments();
        bookDetail = (BookDetail) data.getSerializable("detail");
        // Without a detail it returns true at once and skips the list, adapter, empty view and
        // super.showInitialData.
        if (bookDetail == null) {
            return true;
        }
        // A missing list is replaced by a new one that is stored back into bookDetail, so later
        // additions are kept in the booking.
        if (bookDetail.projectList == null) {
            projectList = new ArrayList<>();
            bookDetail.projectList = projectList;
        } else
            projectList = bookDetail.projectList;
        refreshAdapter();

        updateEmptyView(projectList);

        return super.showInitialData();
    }

    /**
     * Shows the empty placeholder and wires its add button to onClick when StringUtils.isEmpty
     * reports the list empty, and hides the placeholder otherwise. Callers run it after each
     * change so the placeholder follows the list.
     */
    private void updateEmptyView(List list) {
        boolean empty = StringUtils.isEmpty(list);
        if (empty) {
            rootView.findViewById(R.id.empty_data_view).setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.data_empty_add_tv).setOnClickListener(this);
            TextView textView = (TextView) rootView.findViewById(R.id.add_tv);
            textView.setText(R.string.add_project);
        } else {
            rootView.findViewById(R.id.empty_data_view).setVisibility(View.GONE);
        }
    }

    public void refreshAdapter() {
        // The first call builds the adapter chain: a BookProjectAdapter with this fragment as item
        // listener, wrapped in a ContainerAdapter whose AdditionView footer sends its clicks to
        // onClick. The item decoration is added only in this branch, because RecyclerView keeps
        // every decoration added to it.
        if (adapter == null) {
            BookProjectAdapter projectAdapter = new BookProjectAdapter(getContext(), projectList);
            projectAdapter.setItemClickListener(this);
            adapter = new ContainerAdapter<BookProjectAdapter>(projectAdapter);
            final AdditionView additionView = new AdditionView(getContext());
            additionView.setHint(getString(R.string.add_project));
            additionView.setClickListener(this);
            adapter.addFooterView(additionView);
            recyclerView.setAdapter(adapter);
            // A transparent divider sized by small_center_margin, so it works as spacing between
            // rows.
            recyclerView.addItemDecoration(new DividerItemDecoration(getContext(), 1, getResources().getDimensionPixelSize(R.dimen.small_center_margin), getResources().getColor(R.color.transparent)));
        } else {
            // Later calls hand the current list to the inner adapter and notify the wrapper, which
            // redraws all rows.
            BookProjectAdapter projectAdapter = adapter.getInnerAdapter();
            projectAdapter.setData(projectList);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Only the empty-view add button or a view with id value_tv opens project selection; any
        // other id gets just the base handling.
        if (v.getId() == R.id.value_tv || v.getId() == R.id.data_empty_add_tv) {
            //进入项目选择界面
            Intent intent = new Intent(hostContext, SelectProjectActivity.class);
            intent.putExtra("brandId", bookDetail.brandId);
            intent.putExtra("seriesId", bookDetail.seriesId);
            intent.putExtra("modelId", bookDetail.modelId);
            // The booking's existing projects go into the shared data cache under the key
            // "SelectProjectActivity"; onActivityResult removes that entry again.
            getDataCache().put("SelectProjectActivity", bookDetail.getAllProject());
            startActivityForResult(intent, REQUEST_CODE_PROJECT);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Selected projects are priced by bookDetail.countProjectListPrice and then inserted at
        // index 0, so new rows appear above existing ones; an empty or missing result changes
        // nothing.
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_CODE_PROJECT) {
            if (data != null) {
                List<BookProject> list = (List<BookProject>) data.getSerializableExtra("resultData");
                if (!StringUtils.isEmpty(list)) {
                    bookDetail.countProjectListPrice(list);
                    projectList.addAll(0, list);
                    updateEmptyView(projectList);
                    refreshAdapter();
                    postDataChanged();
                }
            }
        }
        // Runs for every result whatever its codes, so the cache entry put in onClick does not
        // outlive the selection round trip.
        getDataCache().remove("SelectProjectActivity");
    }

    private void postDataChanged() {
        EventBus.getDefault().post(TAG);
    }

    @Override
    public void onItemClick(View view, final BookProject project, final int position) {
        switch (view.getId()) {
            case R.id.item_layout:
                if (projectDialog == null) {
                    projectDialog = new PopBookProjectDialog(hostContext);
                    projectDialog.setOnBookActionListener(this);
                }
                projectDialog.setBook(project);
                projectDialog.setItemIndex(position);
                projectDialog.setDiscount(bookDetail.warraPrice, bookDetail.standardPrice);
                projectDialog.show();
                break;
            case R.id.delete_iv:
                if (TextUtils.isEmpty(project.payTypeId)) {
                    deleteProject(project);
                } else {
                    String message = getString(R.string.delete_item_notice, project.name, "维修项目");
                    DialogShareHelper.showConfirmDialog(getContext(), getString(R.string.delete), message, getString(R.string.confirm),
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    deleteProject(project);
                                }
                            });
                }
                break;
        }

    }

    /**
     * List.remove(Object) drops the first element equal to project; then the adapter, the empty
     * view and EventBus subscribers are updated, in that order.
     */
    private void deleteProject(BookProject project) {
        projectList.remove(project);
        refreshAdapter();
        updateEmptyView(projectList);
        postDataChanged();
    }

    @Override
    public void onConfirm(BookProject project, int parentIndex, int childIndex) {
        projectList.set(childIndex, project);
        refreshAdapter();
        postDataChanged();
    }

    @Override
    public void onPayWayEmpty() {
        getDataManager().startLoading();
        getApiService().queryPayTypes("PAYMENTCLASSIFY_ENUM", new DecoratorResponseListener<List<PayType>>(this) {
            @Override
            protected void onSucceed(List<PayType> payTypeList, boolean cache, boolean noCache, Object tag) {
                super.onSucceed(payTypeList, cache, noCache, tag);
                if (!StringUtils.isEmpty(payTypeList)) {
                    projectDialog.selectPayWay(payTypeList);
                }
            }
        });

    }

    /**
     * Releases the ButterKnife bindings made in initViews; unbinding a second time throws.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binder.unbind();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_repair_project_book;
    }
}
