/*
 * Shows the sales customer list, grouped under letter headers in a pull-to-refresh expandable
 * list, with an index bar, a pinned header and a radio group that filters by category and shows a
 * count per category. The first display either reads the local CustomerDao on
 * AppFileUtils.threadPool when an earlier sync time is stored, or goes straight to reloadData,
 * which asks the API for customers changed since that time. Worker threads write the shared fields
 * customers and typeCounts and then post a code to the main-thread handler, which calls updateList
 * to sort, group and bind them. The loading flag keeps pull-to-refresh from starting a second
 * request while one is still open.
 */
package com.dornemex.ats.serviceassistant.presale.customer.activity;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.ContactsContract;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshExpandableListView;
import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.activity.AssistantActivity;
import com.dornemex.ats.serviceassistant.common.api.BaseResponseListener;
import com.dornemex.ats.serviceassistant.common.plate.LetterComparator;
import com.dornemex.ats.serviceassistant.common.utils.AppFileUtils;
import com.dornemex.ats.serviceassistant.common.utils.AppPrefs;
import com.dornemex.ats.serviceassistant.common.utils.DateTimeUtils;
import com.dornemex.ats.serviceassistant.common.utils.DialogShareHelper;
import com.dornemex.ats.serviceassistant.common.utils.NavigationUtils;
import com.dornemex.ats.serviceassistant.common.utils.PermissionUtils;
import com.dornemex.ats.serviceassistant.common.utils.PhoneUtils;
import com.dornemex.ats.serviceassistant.common.utils.ToastUtils;
import com.dornemex.ats.serviceassistant.common.view.widgets.IndexesView;
import com.dornemex.ats.serviceassistant.entity.general.ILetter;
import com.dornemex.ats.serviceassistant.general.telephone.ContactDetailLoader;
import com.dornemex.ats.serviceassistant.general.telephone.TelephoneDialog;
import com.dornemex.ats.serviceassistant.presale.customer.adapter.CustomerListAdapter;
import com.dornemex.ats.serviceassistant.presale.customer.store.CustomerDao;
import com.dornemex.ats.serviceassistant.presale.entity.customer.Customer;
import com.dornemex.ats.serviceassistant.presale.entity.customer.CustomerDetail;
import com.dornemex.ats.serviceassistant.presale.entity.customer.CustomersList;
import com.dornemex.ats.serviceassistant.presale.entity.telephone.CallPhone;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 客档
 */
public class CustomerListActivity extends AssistantActivity implements AbsListView.OnScrollListener,
        ExpandableListView.OnGroupClickListener, RadioGroup.OnCheckedChangeListener,
        PullToRefreshBase.OnRefreshListener<ExpandableListView>, IndexesView.OnTouchingLetterChangedListener {
    /**
     * Request codes shared by startActivityForResult, onActivityResult and the permission
     * callbacks; they only need to differ from one another.
     */
    public static final int REQUEST_PICK_CONTACT = 0X4f;
    public static final int REQUEST_CALL_PHONE = 0X51;
    public static final int REQUEST_CUSTOMER_DETAIL = 0X8AE;
    public static final int REQUEST_CUSTOMER_EDIT = 0X29D;
    /**
     * Sent as the page size together with offset 0, so each sync asks for up to this many
     * customers in a single request.
     */
    public static final int PAGE_SIZE = 5000;

    @BindView(R.id.customer_type_rg)
    protected RadioGroup customerTypeRg;
    @BindView(R.id.customer_type_all_tv)
    protected TextView countAllTv;
    @BindView(R.id.customer_type_latent_tv)
    protected TextView countLatentTv;
    @BindView(R.id.customer_type_will_tv)
    protected TextView countWillTv;
    @BindView(R.id.customer_type_order_tv)
    protected TextView countOrderTv;
    @BindView(R.id.customer_type_retain_tv)
    protected TextView countRetainTv;
    @BindView(R.id.customer_list)
    protected PullToRefreshExpandableListView customerListView;
    @BindView(R.id.customer_list_header)
    protected TextView headerTv;
    @BindView(R.id.customer_indexes)
    protected IndexesView indexesView;

    /**
     * Count label of the selected category; onCheckedChanged resets its colour before highlighting
     * the new one, so it must start pointing at a real label.
     */
    protected TextView selectedCountTv;

    private ExpandableListView expandableListView;
    private CustomerListAdapter adapter;
    private CustomerDao customerStore = new CustomerDao();
    /**
     * Written by worker threads and read by updateList on the main thread, which also replaces it
     * with its sorted form.
     */
    private List<Customer> customers;
    /**
     * letters and customersByLetter are handed to the adapter once, so groupByLetter refills these
     * same objects instead of assigning new ones.
     */
    private List<String> letters = new ArrayList<String>();
    private Map<String, List<Customer>> customersByLetter = new HashMap<String, List<Customer>>();
    /**
     * Counts keyed "ALL", "1", "2", "3" and "4", filled from customerStore.countByCategory on a
     * worker thread.
     */
    private Map<String, String> typeCounts;
    /**
     * Number chosen in the call dialog, kept until the CALL_PHONE permission result arrives.
     */
    private CallPhone pendingPhone;
    private boolean loading = false;
    /**
     * Starts true so numbers stay masked until a response sets isEncryption.
     */
    private boolean encrypted = true;

    /**
     * Bound to the main looper so that results posted from the thread pool touch views only on the
     * UI thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // A message can still be delivered after the activity is gone; in that case its views
            // must not be touched.
            if (isDestroyed()) {
                return;
            }
            switch (msg.what) {
                //显示头部选项计数
                case 1:
                    // Reruns the query for the selected category, which ends in a code-2 message.
                    onCheckedChanged(customerTypeRg, customerTypeRg.getCheckedRadioButtonId());
                    break;
                //更新列表
                case 2:
                    updateList();
                    // Code 2 is the only path that hides the loading view shown during the first
                    // sync.
                    getLoadingManager().dismiss();
                    break;
                //从本地缓存获取更新列表
                case 3:
                    // Shows the locally stored list at once, then fetches newer data from the
                    // server.
                    updateList();
                    reloadData();
                    break;

            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_customer);
        ButterKnife.bind(this);

        // Matches the "all" category, which is treated as the initial selection.
        selectedCountTv = countAllTv;

        customerListView.setOnPullEventListener(new PullToRefreshBase.OnPullEventListener<ExpandableListView>() {
            @Override
            public void onPullEvent(PullToRefreshBase<ExpandableListView> pullToRefreshBase, PullToRefreshBase.State state, PullToRefreshBase.Mode mode) {
                // The pinned header would overlap the pull indicator, so it is hidden while
                // pulling and shown again when the list returns to RESET.
                switch (state) {
                    case RESET:
                        headerTv.setVisibility(View.VISIBLE);
                        break;
                    case PULL_TO_REFRESH:
                        headerTv.setVisibility(View.GONE);
                        break;
                    default:
                        headerTv.setVisibility(View.GONE);
                        break;
                }
            }
        });
    }

    @Override
    public boolean initTitleBar() {
        getTitleBar().setRightVisibility(View.VISIBLE);
        getTitleBar().setRightImage(R.drawable.add);
        getTitleBar().setTitle(R.string.customer_list_title);
        return super.initTitleBar();
    }

    @Override
    public boolean initViews() {
        // Pulling is only allowed from the top, and the list cannot scroll while a refresh runs.
        customerListView.setScrollingWhileRefreshingEnabled(false);
        customerListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        customerListView.getLoadingLayoutProxy(true, false).setPullLabel(getString(R.string.pull_refresh_prepare));
        customerListView.getLoadingLayoutProxy(true, false).setRefreshingLabel(getString(R.string.pull_refresh_loading));
        customerListView.getLoadingLayoutProxy(true, false).setReleaseLabel(getString(R.string.pull_refresh_release));
        customerListView.setOnRefreshListener(this);

        expandableListView = customerListView.getRefreshableView();
        expandableListView.setDividerHeight(getResources().getDimensionPixelOffset(R.dimen.line_height));
        expandableListView.setGroupIndicator(null);
        expandableListView.setOnGroupClickListener(this);
        expandableListView.setOnScrollListener(this);

        indexesView.setOnTouchingLetterChangedListener(this);

        customerTypeRg.setOnCheckedChangeListener(this);

        return super.initViews();
    }

    @Override
    public boolean showInitialData() {
        //判断是否有同步时间,如果有则从本地获取否则从网络获取
        String lastUpdateTime = AppPrefs.getLastUpdateCustomersTime(this);
        // A stored sync time means the local store already holds data.
        if (!TextUtils.isEmpty(lastUpdateTime)) {
            getLoadingManager().show();

            AppFileUtils.threadPool.submit(new Runnable() {
                @Override
                public void run() {
                    // Runs off the main thread; the list is handed over through code 3.
                    customers = customerStore.findAll();
                    handler.sendEmptyMessage(3);
                }
            });
        } else {
            reloadData();
        }
        return true;
    }

    @Override
    public boolean reloadData() {
        // Cleared again only by updateList or showError.
        loading = true;
        final String lastUpdateTime = AppPrefs.getLastUpdateCustomersTime(this);
        // The full-screen loading view is shown only for the first, full sync; incremental syncs
        // rely on the pull indicator.
        if (TextUtils.isEmpty(lastUpdateTime)) {
            getLoadingManager().show();
        }

        // Passing the last sync time asks only for changes since then; null or empty asks for
        // everything.
        getApiService().querySalesCustomers(0, PAGE_SIZE, null, lastUpdateTime, new BaseResponseListener<CustomersList>(this) {
            @Override
            protected void onSucceed(final CustomersList response, boolean cache, boolean noCache, Object tag) {
                if (response != null) {
                    // The response decides whether numbers are masked, "1" meaning masked.
                    encrypted = "1".equals(response.isEncryption);
                    if (response.customers != null && !response.customers.isEmpty()) {
                        AppFileUtils.threadPool.submit(new Runnable() {
                            @Override
                            public void run() {
                                // Incremental sync: each customer is saved into the existing store
                                // and code 1 re-reads the current filter, so the list shows stored
                                // data rather than only the changed records.
                                if (!TextUtils.isEmpty(lastUpdateTime)) {
                                    countCustomers(response.customers);
                                    typeCounts = customerStore.countByCategory();
                                    handler.sendEmptyMessage(1);
                                } else {
                                    // First sync: the store is emptied and replaced by the
                                    // response, and that same list is drawn directly through code
                                    // 2.
                                    customers = response.customers;
                                    customerStore.clearAll();
                                    customerStore.saveAll(customers);
                                    typeCounts = customerStore.countByCategory();
                                    handler.sendEmptyMessage(2);
                                }
                                // The new sync time is recorded only when the server returned
                                // customers; an empty or null response keeps the old time.
                                String currentTime = DateTimeUtils.formatTimestamp(Calendar.getInstance().getTimeInMillis(), "yyyy-MM-dd HH:mm:ss");
                                AppPrefs.saveLastUpdateCustomersTime(CustomerListActivity.this, currentTime);
                            }
                        });
                    } else {
                        // No new customers: only the counts are refreshed, and the list already in
                        // customers is redrawn.
                        AppFileUtils.threadPool.submit(new Runnable() {
                            @Override
                            public void run() {
                                typeCounts = customerStore.countByCategory();
                                handler.sendEmptyMessage(2);
                            }
                        });
                    }

                    AppPrefs.saveCustomerPhoneEncrypt(CustomerListActivity.this, response.isEncryption);
                } else {
                    AppFileUtils.threadPool.submit(new Runnable() {
                        @Override
                        public void run() {
                            typeCounts = customerStore.countByCategory();
                            handler.sendEmptyMessage(2);
                        }
                    });
                }
            }

            @Override
            protected void showError(int errorCode, String message) {
                super.showError(errorCode, message);
                customerListView.onRefreshComplete();
                loading = false;
            }
        });

        return super.reloadData();
    }

    /**
     * Saves one customer at a time and sums the values returned by customerStore.save; an empty
     * list gives 0.
     */
    private int countCustomers(@NonNull List<Customer> customers) {
        int saveCount = 0;
        for (Customer customer : customers) {
            int count = customerStore.save(customer);
            saveCount += count;
        }
        return saveCount;
    }

    private void updateList() {
        // With nothing loaded yet, only the refresh state is ended so the pull indicator does not
        // stay visible.
        if (customers == null) {
            loading = false;
            customerListView.onRefreshComplete();
            return;
        }
        updateCountLabels();

        // Sorting must come before grouping, because groupByLetter only merges customers that are
        // next to each other.
        customers = sortCustomers(customers);
        groupByLetter(customers);

        if (this.adapter == null) {
            // Created on the first update only; later updates mutate the shared letters and map
            // and call notifyDataSetChanged.
            this.adapter = new CustomerListAdapter(this, letters, customersByLetter) {
                @Override
                protected void onCustomerClick(Customer customer) {
                    Intent intent = new Intent(CustomerListActivity.this, CustomerDetailActivity.class);
                    if (customer != null) {
                        intent.putExtra("customerId", customer.customerId);
                    }
                    startActivityForResult(intent, REQUEST_CUSTOMER_DETAIL);
                }

                @Override
                protected void onCallClick(String letter) {
                    // The adapter's value is passed on as the single number shown in the dialog.
                    showCallDialog(letter);
                }
            };
            expandableListView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }

        // Every group is expanded after each update, and onGroupClick consumes group clicks, so
        // groups stay open.
        int groupCount = adapter.getGroupCount();
        for (int i = 0; i < groupCount; i++) {
            expandableListView.expandGroup(i);
        }

        String[] labels = new String[letters.size()];
        indexesView.setLabels(letters.toArray(labels));

        // Masking is applied after each sync because encrypted may change with every response.
        adapter.setMaskPhone(encrypted);

        loading = false;
        customerListView.onRefreshComplete();
    }

    private void showCallDialog(String phone) {
        TelephoneDialog dialog = new TelephoneDialog(this) {
            @Override
            protected void onPhoneSelected(int position, CallPhone callPhone) {
                super.onPhoneSelected(position, callPhone);
                // The chosen number is remembered here, because dialing happens later in
                // onPermissionsGranted once CALL_PHONE is granted.
                pendingPhone = callPhone;

                // Dialing happens in onPermissionsGranted with REQUEST_CALL_PHONE.
                PermissionUtils.requestPermissions(CustomerListActivity.this,
                        REQUEST_CALL_PHONE, new String[]{Manifest.permission.CALL_PHONE});
            }
        };
        dialog.setPhones(new String[]{phone});
        dialog.show();
    }

    private void updateCountLabels() {
        // Labels keep their old text until counts have been loaded.
        if (typeCounts == null || typeCounts.isEmpty()) {
            return;
        }
        // A missing key is shown as 0; for example, with typeCounts {"ALL": "12", "2": "5"} the
        // labels show 12 for all, 5 for will and 0 for the other three.
        countAllTv.setText(getString(R.string.joint_bracket, typeCounts.get("ALL") == null ? 0 : typeCounts.get("ALL")));
        countLatentTv.setText(getString(R.string.joint_bracket, typeCounts.get("1") == null ? 0 : typeCounts.get("1")));
        countWillTv.setText(getString(R.string.joint_bracket, typeCounts.get("2") == null ? 0 : typeCounts.get("2")));
        countOrderTv.setText(getString(R.string.joint_bracket, typeCounts.get("3") == null ? 0 : typeCounts.get("3")));
        countRetainTv.setText(getString(R.string.joint_bracket, typeCounts.get("4") == null ? 0 : typeCounts.get("4")));
    }

    /**
     * Sorts the given list in place and returns the same list, or null for null input.
     */
    private List<Customer> sortCustomers(List<Customer> customers) {
        if (customers == null) {
            return null;
        }
        // compare casts both items to ILetter and uses the ordering that
        // LetterComparator.compareLetters defines.
        Collections.sort(customers, new LetterComparator() {

            @Override
            public int compare(Object o1, Object o2) {
                return compareLetters((ILetter) o1, (ILetter) o2);
            }

            @Override
            public int compareLetters(ILetter cus1, ILetter cus2) {
                return super.compareLetters(cus1, cus2);
            }
        });
        return customers;
    }

    /**
     * Builds the section index from a sorted list: each new value of getLetters starts a group and
     * equal neighbours join it, so customers with letters A, A, B give letters [A, B], A mapped to
     * two customers and B to one. An empty list leaves both collections empty.
     */
    private void groupByLetter(List<Customer> customers) {
        if (customers == null) {
            return;
        }
        int size = customers.size();
        Customer customer;
        Customer pre;
        // Cleared in place because the adapter holds these same objects.
        letters.clear();
        customersByLetter.clear();
        for (int i = 0; i < size; i++) {
            customer = customers.get(i);
            if (i > 0) {
                pre = customers.get(i - 1);
                if (customer.getLetters().equals(pre.getLetters())) {
                    customersByLetter.get(customer.getLetters()).add(customer);
                } else {
                    letters.add(customer.getLetters());
                    List<Customer> letterCustomers = new ArrayList<Customer>();
                    letterCustomers.add(customer);
                    customersByLetter.put(customer.getLetters(), letterCustomers);
                }
            } else {
                letters.add(customer.getLetters());
                List<Customer> letterCustomers = new ArrayList<Customer>();
                letterCustomers.add(customer);
                customersByLetter.put(customer.getLetters(), letterCustomers);
            }
        }
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        // The title bar's right image is the add button set in initTitleBar.
        if (v.getId() == R.id.title_right) {
            onAddClick(v);
        }
    }

    protected void onAddClick(View view) {
        DialogShareHelper.showListDialog(this, getResources().getStringArray(R.array.customer_add_way),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Index 0 opens an empty edit screen; index 1 first asks for
                        // READ_CONTACTS, and the picker is opened from onPermissionsGranted.
                        switch (which) {
                            case 0:
                                Intent intent = new Intent(CustomerListActivity.this, CustomerEditActivity.class);
                                startActivityForResult(intent, REQUEST_CUSTOMER_EDIT);
                                break;
                            case 1:
                                PermissionUtils.requestPermissions(CustomerListActivity.this,
                                        REQUEST_PICK_CONTACT, new String[]{Manifest.permission.READ_CONTACTS});
                                break;
                        }
                    }
                });
    }

    /**
     * Opens the system contact picker; the chosen contact returns through onActivityResult with
     * REQUEST_PICK_CONTACT.
     */
    private void startPickContact() {
        Intent intent = new Intent();
        // 设置intent的Action属性
        intent.setAction(Intent.ACTION_PICK);
        // 设置intent的Type属性
        intent.setType(ContactsContract.Contacts.CONTENT_TYPE);
        // 回传到本界面
        startActivityForResult(intent, REQUEST_PICK_CONTACT);
    }

    @OnClick(R.id.customer_search_view)
    protected void onClickSearch() {
        Intent intent = new Intent(this, CustomerSearchActivity.class);
        // Uses the detail request code, so coming back with RESULT_OK reloads the list.
        startActivityForResult(intent, REQUEST_CUSTOMER_DETAIL);
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        // Clears the previous highlight before the selection changes.
        selectedCountTv.setTextColor(ContextCompat.getColor(this, R.color.label_color));

        // Each category runs its query on the thread pool and redraws through code 2, while the
        // matching count label is highlighted at once on the main thread; an id not handled here
        // starts no query and re-highlights the current label.
        switch (checkedId) {
            case R.id.customer_type_all_rb:
                //对数据进行查询
                AppFileUtils.threadPool.submit(new Runnable() {
                    @Override
                    public void run() {
                        customers = customerStore.findAll();
                        handler.sendEmptyMessage(2);
                    }
                });
                selectedCountTv = countAllTv;
                break;
            case R.id.customer_type_latent_rb:
                //对数据进行查询
                AppFileUtils.threadPool.submit(new Runnable() {
                    @Override
                    public void run() {
                        // Category codes "1" to "4" are the same keys that updateCountLabels
                        // reads.
                        customers = customerStore.findByCategory("1");
                        handler.sendEmptyMessage(2);
                    }
                });
                selectedCountTv = countLatentTv;
                break;
            case R.id.customer_type_will_rb:
                //对数据进行查询
                AppFileUtils.threadPool.submit(new Runnable() {
                    @Override
                    public void run() {
                        customers = customerStore.findByCategory("2");
                        handler.sendEmptyMessage(2);
                    }
                });
                selectedCountTv = countWillTv;
                break;
            case R.id.customer_type_order_rb:
                //对数据进行查询
                AppFileUtils.threadPool.submit(new Runnable() {
                    @Override
                    public void run() {
                        customers = customerStore.findByCategory("3");
                        handler.sendEmptyMessage(2);
                    }
                });
                selectedCountTv = countOrderTv;
                break;
            case R.id.customer_type_retain_rb:
                //对数据进行查询
                AppFileUtils.threadPool.submit(new Runnable() {
                    @Override
                    public void run() {
                        customers = customerStore.findByCategory("4");
                        handler.sendEmptyMessage(2);
                    }
                });
                selectedCountTv = countRetainTv;
                break;
        }

        selectedCountTv.setTextColor(ContextCompat.getColor(this, R.color.main_color));
    }

    @Override
    public void onRefresh(PullToRefreshBase<ExpandableListView> refreshBase) {
        // A pull during an open request is ignored, and loading stays true until that request
        // ends.
        if (loading) {
            return;
        }
        reloadData();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed screens change nothing.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            //选择了联系人
            case REQUEST_PICK_CONTACT:
                if (data != null && data.getData() != null) {
                    // Only a mobile number can become a new customer, and the loaded detail
                    // prefills the edit screen.
                    CustomerDetail customerDetail = ContactDetailLoader.loadContactDetail(this, data.getData());
                    //新建客档
                    if (PhoneUtils.isMobileNumber(customerDetail._phone)) {
                        Intent intent = new Intent(this, CustomerEditActivity.class);
                        intent.putExtra("customer", customerDetail);
                        startActivityForResult(intent, REQUEST_CUSTOMER_EDIT);
                    } else {
                        ToastUtils.show(this, "非手机号不能新建客档", Toast.LENGTH_SHORT);
                    }
                }
                break;
            //编辑之后
            case REQUEST_CUSTOMER_EDIT:
            case REQUEST_CUSTOMER_DETAIL:
                // After an edit or a detail screen, the current filter is re-queried from the
                // store and a server sync also runs.
                onCheckedChanged(customerTypeRg, customerTypeRg.getCheckedRadioButtonId());
                reloadData();
                break;
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, String[] permissions) {
        switch (requestCode) {
            case REQUEST_PICK_CONTACT:
                startPickContact();
                return;
            case REQUEST_CALL_PHONE:
                // Uses the number stored by the call dialog's onPhoneSelected.
                NavigationUtils.dialNumber(this, pendingPhone.phonex);
                return;
        }
    }

    @Override
    public void onTouchingLetterChanged(String s) {
        int position = indexesView.getPositionForLetter(s);
        // -1 means the letter has no group; the adapter check avoids jumping before the first
        // updateList.
        if (position == -1 || expandableListView == null || expandableListView.getAdapter() == null) {
            return;
        }
        expandableListView.setSelectedGroup(position);
    }

    @Override
    public boolean onGroupClick(ExpandableListView expandableListView, View view, int i, long l) {
        // Returning true consumes the click, so groups cannot collapse.
        return true;
    }

    @Override
    public void onScrollStateChanged(AbsListView absListView, int i) {

    }

    /**
     * Keeps a floating letter header above the list and pushes it up as the next group's header
     * scrolls in.
     */
    @Override
    public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        //=================固定浮動頭部===================================
        if (headerTv == null || headerTv.getHeight() == 0) {
            // A height of 0 means the header is not laid out yet, and the offset below would be
            // meaningless.
            return;
        }
        int groupPosition = ExpandableListView.getPackedPositionGroup(expandableListView.getExpandableListPosition(firstVisibleItem));
        // Also highlights the matching entry in the index bar.
        indexesView.setChoose(groupPosition);
        // A position outside the groups, such as -1 when the first visible row is not a customer
        // row, hides the header.
        if (groupPosition < 0 || groupPosition >= adapter.getGroupCount()) {
            headerTv.setVisibility(View.GONE);
        } else {
            headerTv.setText(letters.get(groupPosition));
            headerTv.setVisibility(View.VISIBLE);
            int height = headerTv.getHeight();
            // Finds the row just below the header's bottom edge to see whether the next group has
            // reached it.
            int visiblePos = expandableListView.pointToPosition(0, headerTv.getHeight());
            if (visiblePos == ListView.INVALID_POSITION) {
                return;
            }
            long packedPos = expandableListView.getExpandableListPosition(visiblePos);
            int nextSectionPos = ExpandableListView.getPackedPositionGroup(packedPos);
            // When the next group has not arrived, the top equals the height, which gives a margin
            // of -1 and leaves the header in place.
            int nextSectionPosTop = height;
            //改变值，使进入此组的第一项直接是固定的头部
            if (nextSectionPos != groupPosition) {
                //获取当前在指定的当前坐标的view
                View child = expandableListView.getChildAt(visiblePos - expandableListView.getFirstVisiblePosition());
                // For example, with a header 40 px high and the next group's row top at 25, the
                // margin is -(40 - 25) - 1 = -16, which shifts the header up 16 px.
                nextSectionPosTop = child.getTop();
            }

            //更新textview的布局位置
            ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) headerTv.getLayoutParams();
            marginLayoutParams.topMargin = -(headerTv.getHeight() - nextSectionPosTop) - 1;
            headerTv.setLayoutParams(marginLayoutParams);
        }

    }

    @Override
    protected void onDestroy() {
        // Drops queued handler messages so that pending list updates do not run after the activity
        // ends.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

}
