/*
 * Lets the user create a rescue record, or edit one when the launch intent carries a non-empty
 * "id" extra, with every value gathered in one shared Rescue object. A new record starts editable
 * with the commissioner filled in from the current user, while an edited one is fetched by id,
 * copied into the form, and then made fully or partly editable by refreshDataSource. Each plate
 * change, and a contact phone that reaches 11 characters, runs a vehicle lookup that merges the
 * found car into the Rescue and refills the form. Picker screens return brand, series, model,
 * commissioner and place through onActivityResult by request code. Saving validates the form,
 * copies the text fields into the Rescue, and posts a new record or puts an edited one.
 */
package com.dornemex.ats.serviceassistant.aftersale.rescue.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.activity.AssistantActivity;
import com.dornemex.ats.serviceassistant.common.api.BaseResponseListener;
import com.dornemex.ats.serviceassistant.common.dialog.DialogBuilder;
import com.dornemex.ats.serviceassistant.common.plate.PlateNumberInput;
import com.dornemex.ats.serviceassistant.common.utils.AppFileUtils;
import com.dornemex.ats.serviceassistant.common.utils.AppPrefs;
import com.dornemex.ats.serviceassistant.common.utils.StringUtils;
import com.dornemex.ats.serviceassistant.common.utils.TextWatchers;
import com.dornemex.ats.serviceassistant.common.utils.ToastUtils;
import com.dornemex.ats.serviceassistant.common.utils.ViewUtils;
import com.dornemex.ats.serviceassistant.common.view.containers.CustomScrollView;
import com.dornemex.ats.serviceassistant.common.view.widgets.WatcherEditText;
import com.dornemex.ats.serviceassistant.entity.RE;
import com.dornemex.ats.serviceassistant.entity.User;
import com.dornemex.ats.serviceassistant.entity.business.Master;
import com.dornemex.ats.serviceassistant.entity.business.Place;
import com.dornemex.ats.serviceassistant.entity.business.PlateColor;
import com.dornemex.ats.serviceassistant.entity.business.Rescue;
import com.dornemex.ats.serviceassistant.entity.business.RescueCar;
import com.dornemex.ats.serviceassistant.entity.general.Brand;
import com.dornemex.ats.serviceassistant.entity.general.Model;
import com.dornemex.ats.serviceassistant.entity.general.Series;
import com.dornemex.ats.serviceassistant.general.activity.SelectBrandActivity;
import com.dornemex.ats.serviceassistant.general.activity.SelectMasterActivity;
import com.dornemex.ats.serviceassistant.general.activity.SelectModelActivity;
import com.dornemex.ats.serviceassistant.general.activity.SelectSeriesActivity;

import java.io.Serializable;
import java.util.Set;

public class RescueAddActivity extends AssistantActivity implements PlateNumberInput.OnPlateChangeListener {

  /**
   * Request code for the place search, kept apart from the literal codes 1600, 1602, 1603 and 1700
   * used for the other pickers.
   */
  private static final int REQUEST_PLACE = 45456;

  private static final int REQUEST_PERMISSION_CAMERA = 13;
  private static final int REQUEST_PERMISSION_STORAGE = 151;
  private static final String[] PERMISSIONS = {android.Manifest.permission.CAMERA,
          android.Manifest.permission.WRITE_EXTERNAL_STORAGE};

  private PlateNumberInput plateInput;
  private WatcherEditText phoneEditText;
  private EditText contactPersonEditText;
  private TextView brandTextView;
  private TextView seriesTextView;
  private TextView modelTextView;
  private TextView typeTextView;
  private TextView commissionerTextView;
  private TextView addressTextView;
  private EditText describeEditText;

  /**
   * Single model behind the form, written by pickers, the vehicle lookup and collectForm; in edit
   * mode it stays null until getRescue succeeds, and onClick ignores taps until then.
   */
  private Rescue rescue;
  /**
   * Currently chosen commissioner, handed to SelectMasterActivity so the picker can show the
   * current choice.
   */
  private Master master;
  private String rescueId;
  private TextView brandView;
  private TextView seriesView;
  private TextView modelView;
  private TextView typeView;
  private TextView commissionerView;
  private TextView addressView;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_rescue_add);
  }

  private boolean isEdit = false;

  @Override
  public boolean readLaunchParams() {
    // A missing or empty id means create mode, which builds a fresh Rescue at once; edit mode
    // leaves rescue null for reloadData to fill.
    rescueId = getIntent().getStringExtra("id");
    isEdit = !StringUtils.isEmpty(rescueId);
    if (!isEdit) {
      rescue = new Rescue();
      rescue.id = rescueId;
    }
    return super.readLaunchParams();
  }

  @Override
  public boolean initViews() {
    // The plate widget reports edits back through onPlateChanged, which this activity registers
    // for on the next line.
    plateInput = new PlateNumberInput(this, getWindow().getDecorView());
    plateInput.setOnPlateChangeListener(this);

    ViewUtils.markRequiredField(findViewById(R.id.plate_number));

    phoneEditText = (WatcherEditText) findViewById(R.id.rescue_add_contact_phone_et);
    contactPersonEditText = (EditText) findViewById(R.id.rescue_add_contact_person_et);

    brandTextView = (TextView) findViewById(R.id.rescue_add_brand_tv);
    seriesTextView = (TextView) findViewById(R.id.rescue_add_series_tv);
    modelTextView = (TextView) findViewById(R.id.rescue_add_model_tv);

    ViewUtils.markRequiredField(findViewById(R.id.rescue_add_type));
    typeTextView = (TextView) findViewById(R.id.rescue_add_type_tv);
    ViewUtils.markRequiredField(findViewById(R.id.rescue_add_commissioner));
    commissionerTextView = (TextView) findViewById(R.id.rescue_add_commissioner_tv);
    ViewUtils.markRequiredField(findViewById(R.id.rescue_add_address));
    addressTextView = (TextView) findViewById(R.id.rescue_add_address_tv);
    describeEditText = (EditText) findViewById(R.id.rescue_add_describe_et);

    // The views without the _tv suffix are the tappable rows, whose click listener and arrow
    // drawable setEditable switches on and off; the _tv views only show values.
    brandView = (TextView) findViewById(R.id.rescue_add_brand);
    seriesView = (TextView) findViewById(R.id.rescue_add_series);
    modelView = (TextView) findViewById(R.id.rescue_add_model);
    typeView = (TextView) findViewById(R.id.rescue_add_type);
    commissionerView = (TextView) findViewById(R.id.rescue_add_commissioner);
    addressView = (TextView) findViewById(R.id.rescue_add_address);

    CustomScrollView scrollView = (CustomScrollView) findViewById(R.id.custom_sv);
    // Scrolling closes the plate input panel so it does not cover the form.
    scrollView.setOnScrollListener(new CustomScrollView.ScrollListener() {
      @Override
      public void onScroll() {
        plateInput.hideAll();
      }
    });

    return super.initViews();
  }

  @Override
  public boolean initTitleBar() {
    if (isEdit) {
      getTitleBar().setTitle(R.string.rescue_edit_title);
    } else {
      getTitleBar().setTitle(R.string.rescue_add_title);
    }
    getTitleBar().setLeftVisibility(View.VISIBLE);
    getTitleBar().setRightText(R.string.save);
    return super.initTitleBar();
  }

  @Override
  public boolean showInitialData() {
    // Edit mode starts read-only and returns false; refreshDataSource sets editability once the
    // record has loaded.
    if (isEdit) {
      setEditable(false);
      return false;
    } else {
      setEditable(true);
      // rescueType 0 shows the service label and any other value the insurance label, the same
      // mapping fillForm uses.
      typeTextView.setText(rescue.rescueType == 0 ? R.string.rescue_type_service : R.string.rescue_type_insurance);
      applyUser(AppPrefs.getUser());
    }

    return true;
  }

  /**
   * Fills in the current user as commissioner when the "personPost" preference is missing or "0",
   * or is "1" with "4" among "personPostTypes"; in every other case the commissioner stays blank,
   * and validateForm makes the user pick one.
   */
  private void applyUser(User user) {
    String personPost = AppFileUtils.getPreferences(this).getString("personPost", null);
    if (personPost == null || "0".equals(personPost)) {
      rescue.commissionerID = user.personId;
      rescue.commissioner = user.personName;
      commissionerTextView.setText(user.personName);
      master = new Master();
      master.id = user.personId;
      master.name = user.personName;
    } else if ("1".equals(personPost)) {
      Set<String> types = AppFileUtils.getPreferences(this).getStringSet("personPostTypes", null);
      if (types != null && types.contains("4")) {
        rescue.commissionerID = user.personId;
        rescue.commissioner = user.personName;
        commissionerTextView.setText(user.personName);
        master = new Master();
        master.id = user.personId;
        master.name = user.personName;
      }
    }
  }

  /**
   * A null listener makes the rows ignore taps and a null drawable removes their arrows, so a
   * single flag switches the whole form between read-only and editable; the phone watcher, and
   * with it the vehicle lookup, is attached only while editable.
   */
  private void setEditable(boolean editable) {
    View.OnClickListener l = editable ? this : null;
    brandView.setOnClickListener(l);
    seriesView.setOnClickListener(l);
    modelView.setOnClickListener(l);
    typeView.setOnClickListener(l);
    commissionerView.setOnClickListener(l);
    addressView.setOnClickListener(l);

    phoneEditText.setEnabled(editable);
    contactPersonEditText.setEnabled(editable);
    describeEditText.setEnabled(editable);

    Drawable d = null;
    if (editable) {
      phoneEditText.addTextChangedListener(phoneWatcher);
      d = ContextCompat.getDrawable(this, R.drawable.right);
      // setCompoundDrawables uses the drawable's bounds as they are, so they must be set first or
      // the arrow would not show.
      d.setBounds(0, 0, d.getMinimumWidth(), d.getMinimumHeight());
    } else {
      phoneEditText.removeTextChangedListener(phoneWatcher);
    }
    plateInput.setInputEnabled(editable);
    brandView.setCompoundDrawables(null, null, d, null);
    seriesView.setCompoundDrawables(null, null, d, null);
    modelView.setCompoundDrawables(null, null, d, null);
    typeView.setCompoundDrawables(null, null, d, null);
    commissionerView.setCompoundDrawables(null, null, d, null);
    addressView.setCompoundDrawables(null, null, d, null);
  }

  @Override
  public boolean reloadData() {
    getLoadingManager().show();
    getApiService().getRescue(rescueId, new BaseResponseListener<RE.Decorator<Rescue>>(this) {
      @Override
      protected void onSucceed(RE.Decorator<Rescue> entity, boolean cache, boolean noCache, Object tag) {
        super.onSucceed(entity, cache, noCache, tag);
        rescue = entity.resultData;
        if (rescue != null) {
          rescue.id = rescueId;
          fillForm();
          refreshDataSource();
        }
      }
    });
    return super.reloadData();
  }

  /**
   * Stops on the first validation failure; only a successful save shows the toast and finishes
   * with RESULT_OK.
   */
  private void save() {
    if (!validateForm()) {
      return;
    }

    collectForm();

    getLoadingManager().show();

    BaseResponseListener<RE.Common> callback = new BaseResponseListener<RE.Common>(this) {
      @Override
      protected void onSucceed(RE.Common common, boolean cache, boolean noCache, Object tag) {
        super.onSucceed(common, cache, noCache, tag);
        ToastUtils.show(RescueAddActivity.this, R.string.success_save);
        finishWithResultCode(RESULT_OK);
      }
    };

    if (isEdit) {
      getApiService().putRescue(rescue, callback);
    } else {
      getApiService().postRescue(rescue, callback);
    }
  }

  /**
   * A record with dataSource 0 stays read-only except for the commissioner row, which gets back
   * its listener and arrow; any other value makes the whole form editable.
   */
  private void refreshDataSource() {
    if (rescue.dataSource == 0) {
      setEditable(false);
      commissionerView.setOnClickListener(this);
      Drawable d = ContextCompat.getDrawable(this, R.drawable.right);
      d.setBounds(0, 0, d.getMinimumWidth(), d.getMinimumHeight());
      commissionerView.setCompoundDrawables(null, null, d, null);
    } else {
      setEditable(true);
    }
  }

  /**
   * Only the free-text fields and the plate are copied here, because picker results are written
   * into rescue as they arrive; the plate color is stored as the string form of its id.
   */
  private void collectForm() {
    rescue.contactPhone = phoneEditText.getText().toString();
    rescue.contactPerson = contactPersonEditText.getText().toString();
    rescue.describe = describeEditText.getText().toString();
    rescue.plateProvince = plateInput.getProvince();
    rescue.plateNumber = plateInput.getNumber();
    rescue.plateNumberFill = plateInput.getFullPlateNumber();
    rescue.plateNumberColor = String.valueOf(plateInput.getPlateColor().getId());
  }

  /**
   * Runs the lookup only when the text length is exactly 11, so typing the 11th character triggers
   * it, while a 10- or 12-character number does not.
   */
  private final TextWatcher phoneWatcher = new TextWatchers.SimpleTextWatcher() {
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
      super.onTextChanged(s, start, before, count);
      if (s != null && s.length() == 11) {
        String phone = phoneEditText.getText().toString();
        queryCar(phone);
      }
    }
  };

  /**
   * The phone argument is null when a plate change starts the lookup; the request always sends the
   * full plate and the plate color id read from the input.
   */
  private void queryCar(String phone) {
    getLoadingManager().show();
    plateInput.hideAll();
    String plateNumber = plateInput.getFullPlateNumber();
    String plateColor = String.valueOf(plateInput.getPlateColor().getId());
    getApiService().getRescueVehicleInfo(phone, plateNumber, plateColor, new BaseResponseListener<RE.Decorator<RescueCar>>(this) {
      @Override
      protected void onSucceed(RE.Decorator<RescueCar> entity, boolean cache, boolean noCache, Object tag) {
        super.onSucceed(entity, cache, noCache, tag);

        if (!StringUtils.isEmpty(entity.resultData)) {
          RescueCar car = entity.resultData;
          rescue.carID = car.carID;
          rescue.plateProvince = car.plateProvince;
          rescue.plateNumber = car.plateNumber;
          // A contact phone already on the record is kept only when it is exactly 11 characters;
          // otherwise the car's phone replaces it.
          if (StringUtils.isEmpty(rescue.contactPhone) || rescue.contactPhone.length() != 11) {
            rescue.contactPhone = car.contactPhone;
          }
          rescue.contactPerson = car.contactPerson;
          rescue.brandID = car.brandID;
          rescue.brand = car.brandName;
          rescue.seriesID = car.seriesID;
          rescue.series = car.seriesName;
          rescue.modelID = car.modelID;
          rescue.model = car.model;
          rescue.memberID = car.memberID;
          // The description typed so far is captured here because fillForm rewrites the
          // description field from rescue.
          rescue.describe = describeEditText.getText().toString();

          fillForm();
        }
      }
    });
  }

  /**
   * Copies rescue into the views; the phone field is written only when it does not already hold 11
   * characters, so a complete number the user typed is not replaced.
   */
  private void fillForm() {
    if (rescue == null) return;

    checkPlate();

    plateInput.setPlateColor(PlateColor.parse(rescue.plateNumberColor));

    if (phoneEditText.length() != 11) {
      ViewUtils.setTextMaybeSilently(phoneEditText, rescue.contactPhone, false);
    }
    contactPersonEditText.setText(rescue.contactPerson);
    brandTextView.setText(rescue.brand);
    seriesTextView.setText(rescue.series);
    modelTextView.setText(rescue.model);
    typeTextView.setText(rescue.rescueType == 0 ? R.string.rescue_type_service : R.string.rescue_type_insurance);
    commissionerTextView.setText(rescue.commissioner);
    addressTextView.setText(rescue.rescueAddress);
    describeEditText.setText(rescue.describe);
  }

  /**
   * Pushes the record's plate into the input only when the record has a plate number and the input
   * differs or is empty; for example, an empty input and a record number "A12345" triggers
   * setPlateText, while an identical plate leaves the input alone.
   */
  private void checkPlate() {
    String plateProvince = plateInput.getProvince();
    String plateNumber = plateInput.getNumber();
    if (!StringUtils.isEmpty(rescue.plateNumber)
            && (!plateProvince.equals(rescue.plateProvince)
            || plateNumber.length() <= 0
            || !plateNumber.equals(rescue.plateNumber))
            ) {
      plateInput.setPlateText(rescue.plateProvince, rescue.plateNumber);
    }
  }

  private boolean validateForm() {

    // The length-11 test alone rejects an empty field too; the checks run in order phone, plate,
    // commissioner, address, and only the first failure is reported.
    if (phoneEditText.length() == 0 || phoneEditText.length() != 11) {
      ToastUtils.show(this, R.string.my_member_detail_info_phone_need_error);
      return false;
    }

    if (!plateInput.validate()) return false;

    if (commissionerTextView.length() == 0) {
      ToastUtils.show(this, R.string.rescue_add_commissioner_error);
      return false;
    }
    if (addressTextView.length() == 0) {
      ToastUtils.show(this, R.string.rescue_add_address_error);
      return false;
    }

    return true;
  }

  @Override
  public void onClick(View v) {
    super.onClick(v);

    // Covers edit mode before the record loads, so even the save button does nothing until then.
    if (rescue == null) return;

    switch (v.getId()) {
      case R.id.rescue_add_brand: {
        Intent intent = new Intent(this, SelectBrandActivity.class);
        // Request codes 1600, 1602 and 1603 return brand, series and model results, which
        // onActivityResult handles.
        startActivityForResult(intent, 1600);
        break;
      }
      case R.id.rescue_add_series: {
        Intent intent = new Intent(this, SelectSeriesActivity.class);
        // The series picker is given the current brand, and the model picker both brand and
        // series, so each list can follow the choice made above it.
        intent.putExtra("brandID", rescue.brandID);
        startActivityForResult(intent, 1602);
        break;
      }
      case R.id.rescue_add_commissioner: {
        selectMaster();
        break;
      }
      case R.id.rescue_add_model: {
        Intent intent = new Intent(this, SelectModelActivity.class);
        intent.putExtra("brandID", rescue.brandID);
        intent.putExtra("seriesID", rescue.seriesID);
        startActivityForResult(intent, 1603);
        break;
      }
      case R.id.title_right: {
        save();
        break;
      }
      case R.id.rescue_add_type: {
        plateInput.hideAll();
        selectType();
        break;
      }
      case R.id.rescue_add_address: {
        Intent intent = new Intent(this, PlaceSearchActivity.class);
        startActivityForResult(intent, REQUEST_PLACE);
        break;
      }
    }
  }

  @Override
  protected void onPause() {
    super.onPause();
    if (plateInput != null) plateInput.hideAll();
  }

  @Override
  public void onPlateChanged(String plateProvince, String plateNumber, PlateColor plateColor) {
    queryCar(null);
  }

  private void selectMaster() {
    Intent intent = new Intent(this, SelectMasterActivity.class);
    intent.putExtra("type", 8);
    intent.putExtra("master", master);
    startActivityForResult(intent, 1700);
  }

  /**
   * The index of the tapped item becomes rescueType, so the order of the rescue_type array must
   * match the 0-is-service mapping used when showing the type.
   */
  private void selectType() {
    DialogBuilder builder = new DialogBuilder(this);
    final String[] rescueType = getResources().getStringArray(R.array.rescue_type);
    builder.setItems(rescueType);
    builder.setItemClickListener(null, new DialogInterface.OnClickListener() {
      @Override
      public void onClick(DialogInterface dialog, int which) {
        rescue.rescueType = which;
        typeTextView.setText(rescueType[which]);
      }
    });
    builder.create().show();
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Cancelled pickers change nothing; on RESULT_OK the data intent is expected to carry
    // "resultData".
    if (resultCode != RESULT_OK) return;
    Serializable s = data.getSerializableExtra("resultData");
    switch (requestCode) {
      case 1600: {
        // a new brand also clears the series, then falls through
        rescue.seriesID = null;
        rescue.series = null;
        seriesTextView.setText(null);
      }
      // Series and model results always clear the model first; applyVehicle then refills only the
      // levels the returned object carries, so a Series leaves the model empty while a Model fills
      // it again.
      case 1602:
      case 1603: {
        clearModel();
        applyVehicle(s);
        break;
      }
      case 1700: {
        if (s == null) return;
        Master master = (Master) s;
        this.master = master;
        rescue.commissionerID = master.id;
        rescue.commissioner = master.name;
        commissionerTextView.setText(master.name);
        break;
      }
      // A place without a location is ignored; the address shown and saved is city, district and
      // title joined with an empty separator.
      case REQUEST_PLACE: {
        Place p = (Place) s;
        if (p == null || p.location == null) return;
        rescue.longitude = p.location.longitude;
        rescue.latitude = p.location.latitude;
        String address = StringUtils.join("", new String[]{p.city, p.district, p.title});
        rescue.rescueAddress = address;
        addressTextView.setText(address);
        break;
      }
    }
  }

  private void clearModel() {
    rescue.modelID = null;
    rescue.model = null;
    modelTextView.setText(null);
  }

  /**
   * Each result type writes every level it knows: a Brand sets the brand only, a Series sets brand
   * and series, a Model sets all three.
   */
  private void applyVehicle(Object o) {
    if (o instanceof Brand) {
      Brand brand = (Brand) o;
      rescue.brandID = brand.brandID;
      rescue.brand = brand.brandName;
      brandTextView.setTag(brand.brandID);
      brandTextView.setText(brand.brandName.trim());
    } else if (o instanceof Series) {
      Series series = (Series) o;
      rescue.brandID = series.brandID;
      rescue.brand = series.brandName;
      brandTextView.setText(series.brandName);
      rescue.seriesID = series.seriesID;
      rescue.series = series.seriesName;
      seriesTextView.setText(series.seriesName);
    } else if (o instanceof Model) {
      Model model = (Model) o;
      rescue.brandID = model.brandID;
      rescue.brand = model.brandName;
      brandTextView.setText(model.brandName);
      rescue.seriesID = model.seriesID;
      rescue.series = model.seriesName;
      seriesTextView.setText(model.seriesName);
      rescue.modelID = model.modelID;
      rescue.model = model.modelName;
      modelTextView.setText(model.modelName);
    }
  }

  @Override
  public boolean onKeyUp(int keyCode, KeyEvent event) {
    // Back first closes an open plate panel and consumes the key; otherwise the base class handles
    // it.
    if (keyCode == KeyEvent.KEYCODE_BACK) {
      if (plateInput.isInputPanelShowing()) {
        plateInput.hideAll();
        return true;
      }
    }
    return super.onKeyUp(keyCode, event);
  }
}
