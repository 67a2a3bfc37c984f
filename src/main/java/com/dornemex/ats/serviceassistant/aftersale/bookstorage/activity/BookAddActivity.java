/*
 * Collects a new service booking (plate, customer, contact person and phone, booking type, time,
 * counselor, set meals and content) and submits it. Plate edits and member picks both end in
 * loadMemberInfo, which asks the server whether the vehicle is already booked. If it is not, the
 * lookup fills the customer, contact and carId fields; if it is, a dialog clears the form. Member,
 * counselor and set-meal pickers report back through onActivityResult by request code, and set
 * meals travel both ways through the occasion stack under "activityBigParam". Text watchers and
 * picker results set dataChanged, which makes back ask before leaving, and saving validates,
 * builds a BookStorage from view texts and tags, then finishes on success.
 */
package com.dornemex.ats.serviceassistant.aftersale.bookstorage.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.aftersale.member.activity.MemberActivity;
import com.dornemex.ats.serviceassistant.aftersale.record.activity.SetMealActivity;
import com.dornemex.ats.serviceassistant.common.activity.AssistantActivity;
import com.dornemex.ats.serviceassistant.common.api.BaseResponseListener;
import com.dornemex.ats.serviceassistant.common.api.DecoratorResponseListener;
import com.dornemex.ats.serviceassistant.common.dialog.CommonDialogBuilder;
import com.dornemex.ats.serviceassistant.common.dialog.DateTimePickerDialog;
import com.dornemex.ats.serviceassistant.common.plate.PlateNumberInput;
import com.dornemex.ats.serviceassistant.common.utils.AppFileUtils;
import com.dornemex.ats.serviceassistant.common.utils.AppPrefs;
import com.dornemex.ats.serviceassistant.common.utils.DateTimeUtils;
import com.dornemex.ats.serviceassistant.common.utils.JsonUtils;
import com.dornemex.ats.serviceassistant.common.utils.KeyboardUtils;
import com.dornemex.ats.serviceassistant.common.utils.PhoneUtils;
import com.dornemex.ats.serviceassistant.common.utils.StringUtils;
import com.dornemex.ats.serviceassistant.common.utils.ToastUtils;
import com.dornemex.ats.serviceassistant.common.utils.ViewUtils;
import com.dornemex.ats.serviceassistant.common.view.containers.CustomScrollView;
import com.dornemex.ats.serviceassistant.common.view.widgets.WatcherEditText;
import com.dornemex.ats.serviceassistant.entity.RE;
import com.dornemex.ats.serviceassistant.entity.User;
import com.dornemex.ats.serviceassistant.entity.book.BookMember;
import com.dornemex.ats.serviceassistant.entity.book.BookStorage;
import com.dornemex.ats.serviceassistant.entity.book.BookType;
import com.dornemex.ats.serviceassistant.entity.business.Master;
import com.dornemex.ats.serviceassistant.entity.business.PlateColor;
import com.dornemex.ats.serviceassistant.entity.business.RepairMember;
import com.dornemex.ats.serviceassistant.entity.member.SetMeal;
import com.dornemex.ats.serviceassistant.general.activity.SelectMasterActivity;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 进行预约的新增操作
 */
public class BookAddActivity extends AssistantActivity implements
        TextWatcher, PlateNumberInput.OnPlateChangeListener {

    /**
     * Request code for SetMealActivity; the counselor and member pickers use the literal codes
     * 1700 and 1701, and all three must stay distinct for onActivityResult to route results.
     */
    private static final int REQUEST_SET_MEAL = 10;
    /**
     * The tag holds the chosen member id as a String, or null for a walk-in client;
     * buildBookStorage casts it to String, so nothing else may be stored there.
     */
    @BindView(R.id.book_add_member_tv)
    protected TextView memberTV;
    @BindView(R.id.book_add_person_et)
    protected WatcherEditText personET;
    @BindView(R.id.book_add_phone_et)
    protected EditText phoneET;
    /**
     * The tag holds the chosen BookType number, which is what gets sent, while the text shows its
     * name.
     */
    @BindView(R.id.book_add_type_tv)
    protected TextView typeTV;
    @BindView(R.id.book_add_time_tv)
    protected TextView timeTV;

    @BindView(R.id.set_meal_value_tv)
    protected TextView setMealTv;
    /**
     * The tag is either a String person id (prefilled from the logged-in user) or a Master (from
     * the picker); startSelectMasterActivity and buildBookStorage both handle the two forms.
     */
    @BindView(R.id.book_add_counselor_tv)
    protected TextView counselorTV;
    @BindView(R.id.book_add_content_et)
    protected EditText contentET;

    /**
     * Created in initViews, so it is null before that; onPause checks for this.
     */
    private PlateNumberInput plateKeyboard;
    private List<BookType> bookTypes;
    /**
     * Set by the text watchers, plate edits, a successful member lookup and a counselor pick, and
     * never cleared here; it decides whether back asks before leaving.
     */
    private boolean dataChanged = false;
    /**
     * True only when the config value "isMatchMemberAndCar" is 1; a missing key reads as 0.
     */
    private boolean matchMemberAndCar;
    /**
     * Vehicle id from the member pick or from the lookup result; sent with the booking and passed
     * to SetMealActivity.
     */
    private String carId;
    /**
     * Packages returned by SetMealActivity through the occasion stack; null or empty means none
     * chosen.
     */
    private List<SetMeal> setMeals;

    private Unbinder unbinder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_book_storage_add);
        // Binding must follow setContentView so the views exist; the Unbinder is released in
        // onDestroy.
        unbinder = ButterKnife.bind(this);
    }

    @Override
    public boolean initViews() {
        plateKeyboard = new PlateNumberInput(this, getWindow().getDecorView());
        // Every plate edit now triggers a member lookup through onPlateChanged.
        plateKeyboard.setOnPlateChangeListener(this);
        // These five fields are marked required; validateForm checks them plus the counselor.
        ViewUtils.markRequiredField(findViewById(R.id.plate_number));
        ViewUtils.markRequiredField(findViewById(R.id.book_add_person));
        ViewUtils.markRequiredField(findViewById(R.id.book_add_phone));
        ViewUtils.markRequiredField(findViewById(R.id.book_add_type));
        ViewUtils.markRequiredField(findViewById(R.id.book_add_time));
        CustomScrollView customScrollView = (CustomScrollView) findViewById(R.id.custom_sv);
        // Scrolling the form closes any open plate input panel.
        customScrollView.setOnScrollListener(new CustomScrollView.ScrollListener() {
            @Override
            public void onScroll() {
                plateKeyboard.hideAll();
            }
        });
        return super.initViews();
    }

    @Override
    public boolean initTitleBar() {
        getTitleBar().setTitle(R.string.book_add_title);
        getTitleBar().setRightViewVisibility(View.VISIBLE);
        return super.initTitleBar();
    }

    @Override
    public boolean showInitialData() {
        // Read here rather than at field init so it reflects the config at the time the form is
        // shown.
        matchMemberAndCar = AppFileUtils.getConfigPreferences(this).getInt("isMatchMemberAndCar", 0) == 1;

        User user = AppPrefs.loadUser(this);
        fillCounselor(user);

        // Watchers are attached after the counselor prefill, and the counselor view is not
        // watched, so the prefill alone never marks the form as changed.
        personET.addTextChangedListener(this);
        phoneET.addTextChangedListener(this);
        typeTV.addTextChangedListener(this);
        timeTV.addTextChangedListener(this);
        contentET.addTextChangedListener(this);
        return true;
    }

    /**
     * Prefills the counselor with the logged-in user, stored as a String id tag. With "personPost"
     * missing or "0" it always fills; with "1" it fills only when "personPostTypes" contains "2";
     * any other value leaves it empty, so validateForm will demand a pick.
     */
    private void fillCounselor(User user) {
        String personPost = AppFileUtils.getConfigPreferences(this).getString("personPost", null);
        if (personPost == null || "0".equals(personPost)) {
            counselorTV.setTag(user.personId);
            counselorTV.setText(user.personName);
        } else if ("1".equals(personPost)) {
            Set<String> personPostTypes = AppFileUtils.getConfigPreferences(this).getStringSet("personPostTypes", null);
            if (personPostTypes != null && personPostTypes.contains("2")) {
                counselorTV.setTag(user.personId);
                counselorTV.setText(user.personName);
            }
        }
    }

    /**
     * The request runs only when validation passes, and the activity closes only in the success
     * callback.
     */
    public boolean saveBooking() {
        // validateForm shows a toast for the first failing field, so nothing is sent and no
        // loading is shown on failure.
        if (validateForm()) {
            getLoadingManager().show();
            BookStorage bookStorage = buildBookStorage();
            getApiService().saveBooking(bookStorage, new BaseResponseListener<RE.Common>(this) {
                @Override
                protected void onSucceed(RE.Common ret, boolean cache, boolean noCache, Object tag) {
                    super.onSucceed(ret, cache, noCache, tag);
                    ToastUtils.show(BookAddActivity.this, BookAddActivity.this.getString(R.string.success_save));
                    // The activity closes only here, so a failed save keeps every entry on screen.
                    BookAddActivity.this.finish();
                }
            });
        }
        return false;
    }

    /**
     * Fetches the "BOOKSERVICETYPE" list. Only a non-empty result is cached in bookTypes and opens
     * the picker, so later clicks reuse it; a null or empty result leaves bookTypes untouched and
     * shows an error, so the next click tries again.
     */
    private void loadBookTypes() {
        getLoadingManager().show();
        getApiService()
                .queryF7BookTypes("BOOKSERVICETYPE",
                        new DecoratorResponseListener<List<BookType>>(this) {
                            @Override
                            protected void onSucceed(List<BookType> list,
                                                     boolean cache, boolean noCache, Object tag) {
                                super.onSucceed(list, cache, noCache, tag);
                                if (list != null && !list.isEmpty()) {
                                    bookTypes = list;
                                    showBookTypePicker();
                                } else {
                                    ToastUtils.show(BookAddActivity.this,
                                            R.string.book_add_load_type_error);
                                }
                            }
                        }
                );
    }

    /**
     * @param plateNumber  完整车牌号
     * @param plateColorId 车牌颜色ID
     * @param carID        车辆ID
     * @param type         调用来源：0选择客户后、1修改车牌后
     */
    private void loadMemberInfo(String plateNumber, int plateColorId, final String carID, final int type) {
        // The vehicle is identified either by full plate plus color or, when the member has no
        // plate, by carID with a null plate.
        getLoadingManager().show();
        // Closes the plate panel so it does not cover the fields the response is about to fill.
        plateKeyboard.hideAll();
        getApiService().checkIsBook(plateNumber, plateColorId, carID,
                new BaseResponseListener<RE.Decorator<RE.BookAddMember>>(this) {
                    @Override
                    protected void onSucceed(RE.Decorator<RE.BookAddMember> ret, boolean cache, boolean noCache, Object tag) {
                        super.onSucceed(ret, cache, noCache, tag);
                        BookMember bookMember = ret.resultData.bookMember;

                        // "0" means no existing booking and the form is filled; any other value
                        // shows the already-booked dialog, whose confirm clears the form.
                        if ("0".equals(ret.resultData.isOrder)) {
                            // When a member is already tagged, matching is off and the call came
                            // from a plate edit (type 1), the chosen member is kept and only
                            // contact, phone and carId follow the plate; otherwise the member
                            // display is replaced as well.
                            if (memberTV.getTag() != null && !matchMemberAndCar && type != 0) {
                                if (bookMember != null) {
                                    // A record without a member id is a contact only, so its
                                    // contact person name is used instead of the member name.
                                    if (TextUtils.isEmpty(bookMember.memberId)) {
                                        personET.setText(bookMember.contactPerson);
                                    } else {
                                        personET.setText(bookMember.memberName);
                                    }
                                    // contactPhone is used only when phone is null; an empty phone
                                    // string is kept as is.
                                    phoneET.setText(bookMember.phone == null ? bookMember.contactPhone : bookMember.phone);
                                    carId = bookMember.carID;

                                } else {
                                    // No record for this plate: the contact fields and carId are
                                    // cleared, but the tagged member stays.
                                    phoneET.setText(null);
                                    personET.setText(null);
                                    carId = null;
                                }
                            } else {
                                if (bookMember != null) {
                                    String phone;
                                    if (bookMember.phone == null) {
                                        phone = bookMember.contactPhone;
                                    } else {
                                        phone = bookMember.phone;
                                    }
                                    if (TextUtils.isEmpty(bookMember.memberId)) {
                                        // No member id: the member line shows the walk-in client
                                        // text and the name comes from the contact person.
                                        memberTV.setText(R.string.other_client);
                                        personET.setText(bookMember.contactPerson);
                                    } else {
                                        memberTV.setTag(bookMember.memberId);
                                        // Shown as "name/phone", with phone chosen by the same
                                        // null fallback as above.
                                        memberTV.setText(String.format("%s/%s", bookMember.memberName, phone));
                                        personET.setText(bookMember.memberName);
                                    }
                                    phoneET.setText(phone);
                                    carId = bookMember.carID;

                                } else {
                                    // Clearing the tag makes the set-meal click report that there
                                    // are no packages and sends a null memberID.
                                    memberTV.setTag(null);
                                    memberTV.setText(R.string.other_client);
                                    phoneET.setText(null);
                                    personET.setText(null);
                                    carId = null;
                                }
                            }
                            // Only the not-yet-booked path counts as a change; the booked path
                            // clears the form instead.
                            dataChanged = true;
                        } else {
                            showCheckDialog();
                        }
                    }
                });
    }

    @Override
    public void onBackPressed() {
        // Unsaved edits make the exit dialog ask before closing.
        if (dataChanged) {
            showExitDialog();
        } else {
            finish();
        }
    }

    @OnClick(R.id.save_btn)
    protected void onClickSave() {
        saveBooking();
    }

    /**
     * Opens the member list with car filtering; the picked RepairMember returns under request
     * 1701.
     */
    @OnClick(R.id.book_add_member)
    protected void startMemberActivity() {
        Intent intent = new Intent(this, MemberActivity.class);
        intent.putExtra("type", 1);
        intent.putExtra("isFilterCar", true);
        startActivityForResult(intent, 1701);
    }

    @OnClick(R.id.book_add_type)
    protected void onClickBookType(View v) {
        // Types are fetched once and then served from bookTypes; loadBookTypes opens the picker
        // itself after loading.
        if (bookTypes == null || bookTypes.isEmpty()) {
            loadBookTypes();
        } else {
            showBookTypePicker();
        }
    }

    /**
     * Passes the current counselor as a Master: an existing Master tag as is, a String id wrapped
     * in a new Master carrying only that id, or null when none is set. The pick returns under
     * request 1700.
     */
    @OnClick({R.id.book_add_counselor, R.id.book_add_counselor_tv})
    protected void startSelectMasterActivity() {
        Intent intent = new Intent(this, SelectMasterActivity.class);
        intent.putExtra("type", 1);
        Master master;
        if (counselorTV.getTag() instanceof Master) {
            master = (Master) counselorTV.getTag();
        } else if (counselorTV.getTag() != null) {
            String id = (String) counselorTV.getTag();
            master = new Master();
            master.id = id;
        } else {
            master = null;
        }
        intent.putExtra("master", master);
        startActivityForResult(intent, 1700);
    }

    @OnClick(R.id.book_add_time)
    protected void showDataDialog() {
        // Text and dialog share the format "yyyy-MM-dd HH:mm:ss", which is also what
        // buildBookStorage sends as bookingDate.
        DateTimePickerDialog dialog = new DateTimePickerDialog(this);
        dialog.setDate(DateTimeUtils.parseDate(timeTV.getText().toString(), "yyyy-MM-dd HH:mm:ss"));
        // The minimum is now, so a past time cannot be picked.
        dialog.setMinDate(new Date());
        dialog.setOnDateSelectListener(new DateTimePickerDialog.OnDateSelectListener() {
            @Override
            public void onDateSelected(Calendar calendar) {
                String displayText = DateTimeUtils.formatDate(calendar.getTime(), "yyyy-MM-dd HH:mm:ss");
                timeTV.setText(displayText);
            }
        });
        dialog.show();
    }

    /**
     * Needs a chosen client: empty member text asks the user to pick one first, and text without a
     * member id tag (a walk-in client) reports that the client has no packages. The current
     * selection goes out under "activityBigParam" and comes back under the same key.
     */
    @OnClick(R.id.set_meal_value_tv)
    protected void onClickSetMeal() {
        if (memberTV.length() == 0) {
            ToastUtils.show(this, "请先选择客户");
        } else if (memberTV.getTag() == null) {
            ToastUtils.show(this, "此客户暂无购买套餐");
        } else {
            Intent intent = new Intent(this, SetMealActivity.class);
            intent.putExtra("from", 3);
            intent.putExtra("vehicleID", carId);
            intent.putExtra("memberID", (String) memberTV.getTag());
            getOccasionStack().put("activityBigParam", setMeals);
            startActivityForResult(intent, REQUEST_SET_MEAL);
        }
    }

    /**
     * Shown when the vehicle already has a booking; confirming wipes the form so another vehicle
     * can be entered.
     */
    private void showCheckDialog() {
        CommonDialogBuilder builder = new CommonDialogBuilder(this);
        builder.setMessage(getString(R.string.book_detail_check_msg));
        builder.setConfirmButton(getString(R.string.confirm),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        clearForm();
                    }
                });
        builder.createDialog().show();
    }

    /**
     * Resets the plate, member, contact, type, time, content, set meals and carId. The counselor
     * and dataChanged are left as they are.
     */
    private void clearForm() {
        memberTV.setTag(null);
        memberTV.setText(null);
        plateKeyboard.setPlateText(null, null);
        personET.setText(null);
        setMealTv.setText(null);
        phoneET.setText(null);
        typeTV.setText(null);
        timeTV.setText(null);
        contentET.setText(null);

        if (setMeals != null) {
            setMeals.clear();
            setMeals = null;
        }
        carId = null;
    }

    /**
     * Checks fields in screen order and stops at the first failure with its own toast; the plate
     * keyboard reports its own errors. The phone must be non-empty, at least 11 characters and
     * pass PhoneUtils, so a 7-digit entry gets the length message before the format check runs.
     * The counselor is checked by its text only.
     */
    private boolean validateForm() {
        if (!plateKeyboard.validate()) {
            return false;
        } else if (personET.length() == 0) {
            ToastUtils.show(this, R.string.book_add_person_error);
            return false;
        } else if (phoneET.length() == 0) {
            ToastUtils.show(this, R.string.phone_empty_error);
            return false;
        } else if (phoneET.length() < 11) {
            ToastUtils.show(this, R.string.phone_need_error);
            return false;
        } else if (!PhoneUtils.isPhoneNumber(phoneET.getText().toString())) {
            ToastUtils.show(this, R.string.phone_error);
            return false;
        } else if (typeTV.length() == 0) {
            ToastUtils.show(this, R.string.book_add_type_error);
            return false;
        } else if (timeTV.length() == 0) {
            ToastUtils.show(this, R.string.book_add_time_error);
            return false;
        } else if (counselorTV.length() == 0) {
            ToastUtils.show(this, R.string.book_add_counselor_error);
            return false;
        }
        return true;
    }

    /**
     * Text fields go through getTextOrNull, and ids come from view tags: member and type as
     * Strings, and the counselor from either tag form. A counselor tag of any other type leaves
     * bookPersonID unset.
     */
    private BookStorage buildBookStorage() {
        BookStorage bookStorage = new BookStorage();
        bookStorage.plateProvince = plateKeyboard.getProvince();
        bookStorage.plateNumber = plateKeyboard.getNumber();
        bookStorage.plateNumberFill = plateKeyboard.getFullPlateNumber();
        bookStorage.memberID = (String) memberTV.getTag();
        bookStorage.contactPerson = ViewUtils.getTextOrNull(personET);
        bookStorage.phone = ViewUtils.getTextOrNull(phoneET);
        bookStorage.typeNumber = (String) typeTV.getTag();
        // Set meals are sent as a JSON array of id maps; with none chosen it is an empty array.
        bookStorage.setMealIds = JsonUtils.toJson(buildSetMealParams());
        bookStorage.bookingDate = ViewUtils.getTextOrNull(timeTV);
        if (counselorTV.getTag() != null && counselorTV.getTag() instanceof Master) {
            bookStorage.bookPersonID = ((Master) counselorTV.getTag()).id;
        } else if (counselorTV.getTag() != null && counselorTV.getTag() instanceof String) {
            bookStorage.bookPersonID = (String) counselorTV.getTag();
        }
        bookStorage.carID = carId;
        bookStorage.content = ViewUtils.getTextOrNull(contentET);
        // Concatenating with "" turns the int color id into its decimal text.
        bookStorage.plateColorID = "" + plateKeyboard.getPlateColor().getId();
        return bookStorage;
    }

    /**
     * Builds one map per chosen package with its card id and receipt id; null or empty setMeals
     * yields an empty list, never null.
     */
    private List<Map<String, String>> buildSetMealParams() {
        List<Map<String, String>> mealParams = new ArrayList<>();
        if (StringUtils.isEmpty(setMeals)) {
            return mealParams;
        }
        for (SetMeal item : setMeals) {
            Map<String, String> map = new HashMap<>();
            map.put("TIMESCARDID", item.timesCardId);
            map.put("TIMESCARDRECEIPTID", item.timesCardReceiptId);
            mealParams.add(map);
        }
        return mealParams;
    }

    private void showBookTypePicker() {
        String[] items = getBookTypeNames();
        CommonDialogBuilder builder = new CommonDialogBuilder(this);
        builder.setItems(items);
        builder.setConfirmButton(null, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // which indexes bookTypes directly because getBookTypeNames builds the items in
                // list order.
                BookType bookType = bookTypes.get(which);
                typeTV.setTag(bookType.number);
                typeTV.setText(bookType.name);
            }
        });
        builder.createAlignedDialog(2).show();
    }

    /**
     * One name per BookType, kept in list order so picker positions match bookTypes indexes.
     */
    private String[] getBookTypeNames() {
        String[] items = new String[bookTypes.size()];
        int size = bookTypes.size();
        for (int i = 0; i < size; i++) {
            items[i] = bookTypes.get(i).name;
        }
        return items;
    }

    /**
     * The cancel-side "quit" button finishes the activity, while the confirm-side "keep editing"
     * button has no listener and just dismisses. The soft keyboard is hidden so it does not sit
     * over the dialog.
     */
    private void showExitDialog() {
        CommonDialogBuilder builder = new CommonDialogBuilder(this);
        builder.setMessage(getString(R.string.exit_dialog_hint));
        builder.setCancelButton(getString(R.string.quit),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                });

        builder.setConfirmButton(getString(R.string.keep_edit), null);
        builder.createDialog().show();

        KeyboardUtils.hideSoftInput(getCurrentFocus());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results leave the form unchanged.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 1700:
                    // The picked Master replaces any String id tag; a null result leaves the
                    // counselor unchanged.
                    final Master master = (Master) data.getSerializableExtra("resultData");
                    if (master != null) {
                        counselorTV.setTag(master);
                        counselorTV.setText(master.name);
                        dataChanged = true;
                    }
                    break;
                case 1701:
                    final RepairMember repairMember = (RepairMember) data.getSerializableExtra("resultData");
                    // Switching to a different car while packages are chosen needs confirmation,
                    // because packages belong to a vehicle. Confirm empties them and applies the
                    // member, and cancel keeps everything. With no carId yet, the same car or no
                    // packages, the member is applied directly.
                    if (carId != null && !carId.equals(repairMember.carID) && !StringUtils.isEmpty(setMeals)) {
                        CommonDialogBuilder builder = new CommonDialogBuilder(this);
                        builder.setMessage("更换指定车辆后将清空已选的赠送内容，确定要更换吗？");
                        builder.setConfirmButton(getString(R.string.confirm),
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        if (setMeals != null) {
                                            setMeals.clear();
                                        }
                                        setMealTv.setText(null);
                                        applyRepairMember(repairMember);
                                    }
                                });
                        builder.setCancelText(getString(R.string.cancel));
                        // Not cancelable, so the user must pick a button and the choice is always
                        // explicit.
                        builder.setCancelable(false);
                        builder.createDialog().show();
                    } else {
                        applyRepairMember(repairMember);
                    }
                    break;
                case REQUEST_SET_MEAL:
                    // SetMealActivity leaves its selection in the occasion stack, not in the
                    // result Intent.
                    setMeals = (List<SetMeal>) getOccasionStack().get("activityBigParam");
                    if (setMeals != null && !setMeals.isEmpty()) {
                        // Names are joined with "，" and the trailing one is removed; for packages
                        // A and B this gives "A，B，" and then "A，B".
                        StringBuilder result = new StringBuilder();
                        for (SetMeal setMeal : setMeals) {
                            result.append(setMeal.name);
                            result.append("，");
                        }
                        result.deleteCharAt(result.length() - 1);
                        setMealTv.setText(result.toString());
                    } else {
                        setMealTv.setText(null);
                    }
                    break;
            }
        }
    }

    /**
     * Stores the car, then looks up booking and contact data with type 0 so the member display is
     * replaced. A member with a plate is looked up by full plate and parsed color; without a plate
     * the plate is cleared and the lookup uses carID with the blue color id.
     */
    private void applyRepairMember(RepairMember repairMember) {
        carId = repairMember.carID;
        if (!StringUtils.isEmpty(repairMember.plateNumber)) {
            PlateColor plateColor = PlateColor.parse(repairMember.plateColorID);
            plateKeyboard.setPlate(repairMember.plateProvince, repairMember.plateNumber, plateColor);
            loadMemberInfo(plateKeyboard.getFullPlateNumber(), plateColor.getId(), null, 0);
        } else {
            plateKeyboard.setPlate(null, null, null);
            loadMemberInfo(null, PlateColor.BLUE.getId(), repairMember.carID, 0);
        }
    }

    @Override
    public void onPlateChanged(String plateProvince, String plateNumber, PlateColor plateColor) {
        dataChanged = true;
        // Reads the plate back from the keyboard rather than from the parameters, so the lookup
        // uses the full plate as the keyboard reports it, with type 1.
        loadMemberInfo(plateKeyboard.getFullPlateNumber(), plateKeyboard.getPlateColor().getId(), null, 1);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Any edit to a watched field, typed or set by code, marks the form as changed.
        dataChanged = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The keyboard may still be null if the activity pauses before initViews runs.
        if (plateKeyboard != null) {
            plateKeyboard.hideAll();
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Back closes an open plate panel first; only when none is open does it ask about unsaved
        // changes; otherwise default handling applies.
        if (keyCode == KeyEvent.KEYCODE_BACK && plateKeyboard.isInputPanelShowing()) {
            plateKeyboard.hideAll();
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_BACK && dataChanged) {
            showExitDialog();
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        // Views are unbound before the superclass tears the activity down.
        unbinder.unbind();
        super.onDestroy();
    }
}
