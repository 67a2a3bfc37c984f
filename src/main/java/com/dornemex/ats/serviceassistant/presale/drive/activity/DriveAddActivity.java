/*
 * Runs the screen that creates a test-drive record: the user picks a customer, companion, route,
 * survey plan, customer source, intent level and car model, and may attach a driving-licence
 * picture. Each pick is stored as display text on a view, with the matching server id kept in that
 * view's tag. Sub-screens and permission grants report back through onPermissionsGranted and
 * onActivityResult, keyed by the request codes below. On submit, validateInput gates
 * buildAndSubmit, which copies the texts, tags and fields into a PostTestDrive. If a picture is
 * attached, it is compressed off the main thread, and the request is then posted back through
 * messageHandler.
 */
package com.dornemex.ats.serviceassistant.presale.drive.activity;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.activity.AssistantActivity;
import com.dornemex.ats.serviceassistant.common.api.DecoratorResponseListener;
import com.dornemex.ats.serviceassistant.common.constants.UrlConstants;
import com.dornemex.ats.serviceassistant.common.dialog.DateTimePickerDialog;
import com.dornemex.ats.serviceassistant.common.dialog.DialogBuilder;
import com.dornemex.ats.serviceassistant.common.utils.DateUtil;
import com.dornemex.ats.serviceassistant.common.utils.PermissionUtil;
import com.dornemex.ats.serviceassistant.common.utils.PhotoUtil;
import com.dornemex.ats.serviceassistant.common.utils.StringUtil;
import com.dornemex.ats.serviceassistant.common.utils.ThreadPoolUtil;
import com.dornemex.ats.serviceassistant.common.utils.ToastUtil;
import com.dornemex.ats.serviceassistant.common.utils.UserUtil;
import com.dornemex.ats.serviceassistant.common.utils.ViewUtil;
import com.dornemex.ats.serviceassistant.common.view.widgets.AdditionView;
import com.dornemex.ats.serviceassistant.common.view.widgets.ClearEditText;
import com.dornemex.ats.serviceassistant.entity.baiduai.DriveLicense;
import com.dornemex.ats.serviceassistant.entity.general.BaseBean;
import com.dornemex.ats.serviceassistant.general.activity.CameraEasActivity;
import com.dornemex.ats.serviceassistant.general.activity.SelectAccompanyPersonActivity;
import com.dornemex.ats.serviceassistant.general.html.activity.EasSaleAssistantActivity;
import com.dornemex.ats.serviceassistant.presale.entity.drive.AccompanyPerson;
import com.dornemex.ats.serviceassistant.presale.entity.drive.DriveRoad;
import com.dornemex.ats.serviceassistant.presale.entity.drive.DriveSubmittedDetail;
import com.dornemex.ats.serviceassistant.presale.entity.drive.IntentCustomer;
import com.dornemex.ats.serviceassistant.presale.entity.drive.PostTestDrive;
import com.dornemex.ats.serviceassistant.presale.entity.registration.Registration;
import com.dornemex.ats.template.core.BitmapLimiter;

import java.io.File;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 新增试乘试驾
 * 
 */
public class DriveAddActivity extends AssistantActivity {

	/**
	 * Compared with the server version in onCreate to set useRoadInput, which decides whether the
	 * route is typed or picked from a list.
	 */
	private static final String MIN_ROAD_INPUT_VERSION = "2.0.0";// 决定路线录入方式的分界版本

	/**
	 * Free-text route, shown only when useRoadInput is true; its text is posted as road.
	 */
	@BindView(R.id.drive_route_et)
	ClearEditText driveRouteEt;
	@BindView(R.id.name_value_tv)
	TextView nameValueTv;
	@BindView(R.id.phone_value_tv)
	TextView phoneValueTv;
	/**
	 * Shows the opportunity number; its tag holds the opportunity id posted as buyAutoOppoId.
	 */
	@BindView(R.id.intent_code_value_tv)
	TextView intentCodeValueTv;
	@BindView(R.id.drive_car_model_av)
	protected AdditionView additionView;
	@BindView(R.id.custom_from_value_tv)
	TextView customFromValueTv;
	/**
	 * The tag holds the consultant's person id; onCreate sets it to the logged-in user and a
	 * chosen customer overwrites it.
	 */
	@BindView(R.id.sales_consultant_valeu_tv)
	TextView salesConsultantValeuTv;
	@BindView(R.id.intent_level_value_tv)
	TextView intentLevelValueTv;
	@BindView(R.id.drive_rg)
	RadioGroup driveRg;
	@BindView(R.id.num_rg)
	RadioGroup numRg;
	@BindView(R.id.accompany_person_valeu_tv)
	TextView accompanyPersonValeuTv;
	/**
	 * Route picker, shown only when useRoadInput is false; its tag holds the selected route value
	 * posted as driveRoad.
	 */
	@BindView(R.id.drive_route_value_tv)
	TextView driveRouteTv;
	@BindView(R.id.apply_date_value_tv)
	TextView applyDateValueTv;
	@BindView(R.id.start_date_value_tv)
	TextView startDateValueTv;
	/**
	 * The licence-scan icon is made visible only once a customer has been set, from the launching
	 * intent or from the customer picker.
	 */
	@BindView(R.id.scan_drive_iv)
	ImageView driveIv;
	@BindView(R.id.drive_number_et)
	ClearEditText driveNumberEt;
	@BindView(R.id.survey_plan_valeu_tv)
	TextView surveyPlanValeuTv;
	/**
	 * Its text switches between the upload and view prompts, following drivePicState.
	 */
	@BindView(R.id.drive_pic_value_tv)
	TextView drivePicValueTv;

	/**
	 * Id of the chosen customer; onActivityResult compares it with a newly picked customer to
	 * decide whether the licence data must be cleared.
	 */
	private String customerId;
	/**
	 * The companion's person id, sent as personId; it starts as the logged-in user and is replaced
	 * by the companion picker.
	 */
	private String personId;
	/**
	 * Set only by the survey plan dialog; validateInput checks the plan's text, not this id.
	 */
	private String testDriveSolutionId;
	/**
	 * The four lists below are loaded lazily the first time their dialog opens and are then
	 * reused, so each is fetched at most once per successful non-empty response.
	 */
	private List<DriveRoad> driveRoadList;
	private List<Registration> customerFromList;
	private List<BaseBean> planList;
	private List<BaseBean> intentLevelList;

	/**
	 * Codes passed to startActivityForResult and dispatched in onActivityResult;
	 * REQUEST_TAKE_PHOTO, REQUEST_PICK_ALBUM and REQUEST_SCAN_DRIVE are permission request codes
	 * handled in onPermissionsGranted instead.
	 */
	private static final int REQUEST_SELECT_CUSTOMER = 10;
	private static final int REQUEST_SELECT_ACCOMPANY = 11;
	private static final int REQUEST_EAS_SALES_ASSISTANT = 12;
	private static final int REQUEST_TAKE_PHOTO = 14;
	private static final int REQUEST_PICK_ALBUM = 15;
	/**
	 * These two are the codes PhotoUtil uses to launch the gallery and camera; the crop step that
	 * follows returns under code 233.
	 */
	private static final int REQUEST_GALLERY = 3;
	private static final int REQUEST_CAMERA = 4;
	private static final String[] CAMERA_STORAGE_PERMISSIONS = {Manifest.permission.CAMERA,Manifest.permission.WRITE_EXTERNAL_STORAGE};
	private static final String[] STORAGE_PERMISSIONS = {Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.READ_EXTERNAL_STORAGE};
	private static final int REQUEST_IMAGE_EDIT = 16;
	private static final int REQUEST_SCAN_DRIVE = 17;
	private static final int REQUEST_DRIVE_LICENSE = 18;

	/**
	 * Source image for cropping; for a photo it is a timestamped file created before the camera
	 * opens.
	 */
	private File cameraFile;// 拍照或相册选择的原始图片
	/**
	 * The image that will be uploaded; it is set by the crop result, the image editor or the
	 * licence scanner.
	 */
	private File imageFile;// 待上传的驾驶证图片
	/**
	 * Only 1 makes buildAndSubmit attach imageFile, and 1 also makes a tap on the picture row open
	 * the viewer instead of the source dialog.
	 */
	private int drivePicState;// 0-未上传，1-已上传

	private boolean useRoadInput;// 是否启用录入驾驶路线方式（否则选择路线）

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_drive_add);
		ButterKnife.bind(this);
		// Marks the route, survey plan, customer source and intent level labels as required;
		// validateInput enforces these four and other fields as well.
		ViewUtil.markRequired( findViewById(R.id.drive_route_tv));
		ViewUtil.markRequired( findViewById(R.id.survey_plan_tv));
		ViewUtil.markRequired( findViewById(R.id.custom_from_tv));
		ViewUtil.markRequired(findViewById(R.id.intent_level_tv));

		// The apply date and start time default to the current moment, in the same patterns the
		// picker dialogs later parse and write back.
		String nowDate = DateUtil.format(System.currentTimeMillis(), "yyyy-MM-dd");
		applyDateValueTv.setText(nowDate);
		String nowTime = DateUtil.format(System.currentTimeMillis(), "HH:mm:ss");
		startDateValueTv.setText(nowTime);

		// Companion and sales consultant both default to the logged-in user, so a record can be
		// submitted without opening the companion picker.
		personId = UserUtil.getPersonId();
		accompanyPersonValeuTv.setText(UserUtil.getPersonName());
		salesConsultantValeuTv.setText(UserUtil.getPersonName());
		salesConsultantValeuTv.setTag(personId);

		// Exactly one of the two route views stays visible, and validateInput and buildAndSubmit
		// branch on the same flag to check and post the matching field.
		useRoadInput = StringUtil.compareVersion(MIN_ROAD_INPUT_VERSION, UserUtil.getServerVersion()) > 0;
		if (useRoadInput) {
			driveRouteEt.setVisibility(View.VISIBLE);
			driveRouteTv.setVisibility(View.GONE);
		} else {
			driveRouteTv.setVisibility(View.VISIBLE);
			driveRouteEt.setVisibility(View.GONE);
		}

		additionView.setHint("选择试驾车型");
		// Clicks inside the car model view are forwarded to this activity's onClick.
		additionView.setClickListener(this);

	}

	@Override
	public boolean initTitleBar() {
		getTitleBar().setStyle(0);
		getTitleBar().setTitle(R.string.drive_add_title);
		return super.initTitleBar();
	}

	@Override
	public boolean showInitialData() {
		// When launched with an "intentCustomer" extra, the form is prefilled the same way a
		// customer picked in REQUEST_SELECT_CUSTOMER is, including each id stored as a tag.
		Intent intent = getIntent();
		if (intent != null) {
			IntentCustomer intentCustomer = (IntentCustomer) intent.getSerializableExtra("intentCustomer");
			if (intentCustomer != null) {
				customerId = intentCustomer.customerId;
				nameValueTv.setText(intentCustomer.customerName);
				phoneValueTv.setText(intentCustomer.phone);
				intentCodeValueTv.setText(intentCustomer.buyAutoOppoNumber);
				intentCodeValueTv.setTag(intentCustomer.buyAutoOppoId);
				customFromValueTv.setText(intentCustomer.reasonName);
				customFromValueTv.setTag(intentCustomer.reasonId);
				salesConsultantValeuTv.setText(intentCustomer.personName);
				salesConsultantValeuTv.setTag(intentCustomer.personId);
				intentLevelValueTv.setText(intentCustomer.oppoStageName);
				intentLevelValueTv.setTag(intentCustomer.oppoStageId);
				driveIv.setVisibility(View.VISIBLE);
			}
		}
		return super.showInitialData();
	}

	@OnClick(R.id.scan_drive_iv)
	protected void onScanDrive() {
		// Nothing is opened here; the scanner starts from onPermissionsGranted once both
		// permissions are granted.
		PermissionUtil.requestPermissions(this, REQUEST_SCAN_DRIVE, CAMERA_STORAGE_PERMISSIONS);
	}

	@OnClick(R.id.drive_pic_value_tv)
	public void onViewClicked() {
		// With a picture attached, this opens the image editor in edit mode. Its result, handled
		// under REQUEST_IMAGE_EDIT, either keeps or replaces the file (type 1) or removes it (type
		// 2).
		if (drivePicState == 1) {// 查看图片
			Intent intent = new Intent(this, ImageEditActivity.class);
			if (imageFile != null) {
				intent.putExtra("filePath", imageFile.getAbsolutePath());
			}
			intent.putExtra("isEdit", true);
			startActivityForResult(intent, REQUEST_IMAGE_EDIT);
		} else {// 上传图片
			showImageSourceDialog();
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		// Only these two ids from the car model view open the HTML model picker; other ids fall
		// through after the base class has handled the click.
		switch (v.getId()) {
		case R.id.value_tv:
		case R.id.operate_tv:
			openSaleAssistant();
			break;
		}
	}

	@OnClick({ R.id.select_custom_iv, R.id.accompany_person_valeu_tv, R.id.apply_date_value_tv,
			R.id.start_date_value_tv, R.id.bottom_tv })
	public void onViewClicked(View v) {
		switch (v.getId()) {
		case R.id.select_custom_iv:
			// The picked customer comes back under REQUEST_SELECT_CUSTOMER as an IntentCustomer in
			// "resultData".
			Intent intent = new Intent(this, CustomerSelectActivity.class);
			startActivityForResult(intent, REQUEST_SELECT_CUSTOMER);
			break;
		case R.id.accompany_person_valeu_tv:
			Intent accompanyPersonIntent = new Intent(this, SelectAccompanyPersonActivity.class);
			startActivityForResult(accompanyPersonIntent, REQUEST_SELECT_ACCOMPANY);
			break;
		case R.id.apply_date_value_tv:
			final DateTimePickerDialog dateDialog = new DateTimePickerDialog(
					this);
			dateDialog.setDateMode();

			// The dialog starts on the date currently shown, parsed with the same "yyyy-MM-dd"
			// pattern used to write it, so reopening the dialog keeps the earlier pick.
			Date startDate = DateUtil.parse(applyDateValueTv.getText().toString(), "yyyy-MM-dd");
			dateDialog.setSelectedDate(startDate);

			dateDialog.setOnDateSelectedListener(new DateTimePickerDialog.OnDateSelectedListener() {
				@Override
				public void onDateSelected(Calendar date) {
					String timeStr = DateUtil.formatDate(date.getTime(), "yyyy-MM-dd");
					applyDateValueTv.setText(timeStr);
				}
			});
			dateDialog.show();
			break;
		case R.id.start_date_value_tv:
			final DateTimePickerDialog timeDialog = new DateTimePickerDialog(this);
			timeDialog.setTimeMode();

			// Same round trip for the start time with "HH:mm:ss"; only the time part is posted as
			// startTime.
			Date startTime = DateUtil.parse(startDateValueTv.getText().toString(), "HH:mm:ss");
			timeDialog.setSelectedDate(startTime);

			timeDialog.setOnDateSelectedListener(new DateTimePickerDialog.OnDateSelectedListener() {
				@Override
				public void onDateSelected(Calendar date) {
					String timeStr = DateUtil.formatDate(date.getTime(), "HH:mm:ss");
					startDateValueTv.setText(timeStr);
				}
			});
			timeDialog.show();
			break;
		case R.id.bottom_tv:
			submitDriveRequest();
			break;
		default:
			break;
		}
	}

	private void showImageSourceDialog() {
		DialogBuilder dialog = new DialogBuilder(this);
		// Position 1 in the select_image array means album; any other position is treated as
		// taking a photo.
		dialog.setItems(getResources().getStringArray(R.array.select_image));
		dialog.setPositiveButton(null, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				if (which == 1) {// 从相册选择
					// The album needs only storage permissions, while the camera also needs
					// CAMERA; on a grant, onPermissionsGranted starts the matching intent.
					PermissionUtil.requestPermissions(DriveAddActivity.this, REQUEST_PICK_ALBUM, STORAGE_PERMISSIONS);
				}
				else {// 拍照
					PermissionUtil.requestPermissions(DriveAddActivity.this, REQUEST_TAKE_PHOTO, CAMERA_STORAGE_PERMISSIONS);
				}
			}
		});
		dialog.create().show();
	}

	private void openSaleAssistant() {
		// The HTML page returns the chosen model as MODELID, MODELNAME and SERIESNAME extras, read
		// under REQUEST_EAS_SALES_ASSISTANT.
		String url = UrlConstants.getHtmlUrl(1, "interestModel.html", "&FROMNATIVE=true");
		Intent intent = new Intent(this, EasSaleAssistantActivity.class);
		intent.putExtra("url", url);
		intent.putExtra("isNaviShow", true);
		startActivityForResult(intent, REQUEST_EAS_SALES_ASSISTANT);
	}

	private void submitDriveRequest() {
		// The loading indicator appears only after every check passes; a failed check just shows
		// its message and posts nothing.
		if (validateInput()) {
			getLoadingManager().showLoading();
			buildAndSubmit();
		}
	}

	private void buildAndSubmit() {
		final PostTestDrive postTestDrive = new PostTestDrive();
		postTestDrive.customerId = customerId;
		// Each radio option's tag holds the value posted to the server; each group starts with its
		// first option checked (activity_drive_add.xml), so one is always checked here.
		postTestDrive.type = (String) findViewById(driveRg.getCheckedRadioButtonId()).getTag();
		postTestDrive.comeQty = (String) findViewById(numRg.getCheckedRadioButtonId()).getTag();
		postTestDrive.personId = personId;
		// Only one of road and driveRoad is filled, matching the route view that onCreate made
		// visible.
		if (useRoadInput) {
			postTestDrive.road = driveRouteEt.getText().toString();
		} else {
			postTestDrive.driveRoad = (String) driveRouteTv.getTag();
		}
		postTestDrive.testDriveSolutionId = testDriveSolutionId;
		// The model id comes from the view's tag, which validateInput requires to be non-null.
		postTestDrive.modelId = (String) additionView.getTag();
		postTestDrive.modelName = additionView.getTextValue();
		postTestDrive.applyDate = applyDateValueTv.getText().toString();
		postTestDrive.startTime = startDateValueTv.getText().toString();
		postTestDrive.buyAutoOppoId = (String) intentCodeValueTv.getTag();
		// The opportunity person is the sales consultant shown on screen, kept as its tag; the
		// logged-in user when it has none.
		String consultantId = (String) salesConsultantValeuTv.getTag();
		postTestDrive.buyAutoOppoPersonId = TextUtils.isEmpty(consultantId) ? UserUtil.getPersonId() : consultantId;
		postTestDrive.reasonId = (String) customFromValueTv.getTag();
		postTestDrive.oppoStageId = (String) intentLevelValueTv.getTag();
		postTestDrive.driveLicense = driveNumberEt.getText().toString();

		// With no picture attached, the request goes out at once and image stays null.
		if (drivePicState == 0) {// 未上传图片
			postTestDrive.image = null;
			enqueueSubmit(postTestDrive);
		} else {
			// Reading and compressing the file runs on the thread pool, not the UI thread;
			// enqueueSubmit then hands the request back through messageHandler.
			ThreadPoolUtil.threadPool.submit(new Runnable() {
				@Override
				public void run() {
					if (imageFile != null && imageFile.exists()) {
						BitmapLimiter limiter = new BitmapLimiter(null);
						// The size limit is 1048576, that is 1024 × 1024.
						limiter.setMaxLength(1048576L);
						byte[] imageData = limiter.compress(imageFile);
						// If the file is gone or compression yields nothing, the record is still
						// posted, without image and with isUpdateImage left unset.
						if (imageData != null && imageData.length > 0) {
							postTestDrive.image = Base64.encodeToString(imageData, Base64.DEFAULT);
							postTestDrive.isUpdateImage = 1;
						}
					}
					enqueueSubmit(postTestDrive);
				}
			});
		}
	}

	private void enqueueSubmit(PostTestDrive postTestDrive) {
		// This is called from both the UI thread and the pool thread; going through the handler
		// makes the network call start on the handler's looper in either case.
		Message msg = Message.obtain();
		msg.obj = postTestDrive;
		msg.what = 1;
		messageHandler.sendMessage(msg);
	}

	/**
	 * Looper.myLooper() is read when the field is initialised, which happens while the activity is
	 * constructed on the main thread, so handleMessage runs there.
	 */
	private Handler messageHandler = new Handler(Looper.myLooper()) {
		@Override
		public void handleMessage(Message msg) {
			getApiService().postTestDrive((PostTestDrive) msg.obj, new DecoratorResponseListener<DriveSubmittedDetail>(DriveAddActivity.this) {

				@Override
				protected void onSucceed(DriveSubmittedDetail detail, boolean cache, boolean noCache, Object tag) {
					super.onSucceed(detail, cache, noCache, tag);
					// Success means a non-empty driveId; the saved-record screen is started with
					// request code 1, whose return closes this screen.
					if (detail != null && !TextUtils.isEmpty(detail.driveId)) {
						Intent intent = new Intent(DriveAddActivity.this, DriveSavedActivity.class);
						intent.putExtra("driveId", detail.driveId);
						intent.putExtra("from", 1);
						startActivityForResult(intent, 1);
					} else {
						ToastUtil.showMessage(DriveAddActivity.this, "单据保存异常");
					}
				}
			});
		}
	};

	@OnClick(R.id.survey_plan_valeu_tv)
	protected void showPlanDialog() {
		// With no plans cached, this loads them and returns; loadPlans calls this method again
		// once a non-empty list arrives.
		if (planList == null || planList.size() <= 0) {
			loadPlans();
			return;
		}
		// Entries are built in list order, so the clicked position "which" indexes the same
		// element of planList.
		String[] entries = new String[planList.size()];
		for (int i = 0; i < planList.size(); i++) {
			entries[i] = planList.get(i).name;
		}
		DialogBuilder builder = new DialogBuilder(this);
		builder.setItems(entries);
		builder.setPositiveButton(null, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				surveyPlanValeuTv.setText(planList.get(which).name);
				testDriveSolutionId = planList.get(which).id;
			}
		});
		builder.createWithStyle(2).show();
	}

	private void loadDriveRoads() {
		getLoadingManager().showLoading();
		getApiService().getEasSelectResult("DRIVEROAD_SELECT", new DecoratorResponseListener<List<DriveRoad>>(this) {
			@Override
			protected void onSucceed(List<DriveRoad> result, boolean cache, boolean noCache, Object tag) {
				super.onSucceed(result, cache, noCache, tag);
				// An empty or null route list leaves driveRoadList unset and shows a toast, so the
				// next tap fetches the routes again.
				if (result != null && !result.isEmpty()) {
					driveRoadList = result;
					showDriveRoadDialog();
				} else {
					ToastUtil.showToast(DriveAddActivity.this, "没有驾车路线", 0);
				}
			}
		});
	}

	private void loadPlans() {
		getLoadingManager().showLoading();
		getApiService().listQuestionPlans(new DecoratorResponseListener<List<BaseBean>>(this) {
					@Override
					protected void onSucceed(List<BaseBean> result, boolean cache, boolean noCache, Object tag) {
						super.onSucceed(result, cache, noCache, tag);
						planList = result;
						// Unlike routes and customer sources, an empty plan list shows no message;
						// the dialog just does not open.
						if (planList != null && planList.size() > 0) {
							showPlanDialog();
						}
					}
				});
	}

	@OnClick(R.id.drive_route_value_tv)
	protected void showDriveRoadDialog() {
		// Same lazy pattern as the plan dialog: load, then reopen from the success callback.
		if (driveRoadList == null || driveRoadList.size() <= 0) {
			loadDriveRoads();
			return;
		}
		String[] entries = new String[driveRoadList.size()];
		for (int i = 0; i < driveRoadList.size(); i++) {
			entries[i] = driveRoadList.get(i).driveRoadName;
		}
		DialogBuilder builder = new DialogBuilder(this);
		builder.setItems(entries);
		builder.setPositiveButton(null, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				driveRouteTv.setText(driveRoadList.get(which).driveRoadName);
				// The name is displayed and the route value goes into the tag that buildAndSubmit
				// posts as driveRoad.
				driveRouteTv.setTag(driveRoadList.get(which).driveRoad);
			}
		});
		builder.createWithStyle(2).show();
	}

	@OnClick(R.id.custom_from_value_tv)
	protected void showCustomerFromDialog() {
		// Customer sources are also set when a customer is picked; this dialog lets the user
		// override that source.
		if (customerFromList == null || customerFromList.size() <= 0) {
			loadCustomerFroms();
			return;
		}
		String[] entries = new String[customerFromList.size()];
		for (int i = 0; i < customerFromList.size(); i++) {
			entries[i] = customerFromList.get(i).reasonName;
		}
		DialogBuilder builder = new DialogBuilder(this);
		builder.setItems(entries);
		builder.setPositiveButton(null, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				customFromValueTv.setText(customerFromList.get(which).reasonName);
				// Like the other pickers, the visible name and the id in the tag are set together,
				// so the text checked by validateInput always has an id behind it.
				customFromValueTv.setTag(customerFromList.get(which).reasonId);
			}
		});
		builder.createWithStyle(2).show();
	}

	private void loadCustomerFroms() {
		getLoadingManager().showLoading();
		getApiService().listCustomerSources(new DecoratorResponseListener<List<Registration>>(this) {
					@Override
					protected void onSucceed(List<Registration> result, boolean cache, boolean noCache, Object tag) {
						super.onSucceed(result, cache, noCache, tag);
						customerFromList = result;
						if (customerFromList != null && !customerFromList.isEmpty()) {
							showCustomerFromDialog();
						} else {
							ToastUtil.showToast(DriveAddActivity.this, "没有客户来源",0);
						}
					}
				});
	}

	@OnClick(R.id.intent_level_value_tv)
	protected void showIntentLevelDialog() {
		// Same lazy load-then-reopen pattern, with intent levels coming from listIntentLevels.
		if (intentLevelList == null || intentLevelList.size() <= 0) {
			loadIntentLevels();
			return;
		}
		String[] entries = new String[intentLevelList.size()];
		for (int i = 0; i < intentLevelList.size(); i++) {
			entries[i] = intentLevelList.get(i).name;
		}
		DialogBuilder builder = new DialogBuilder(this);
		builder.setItems(entries);
		builder.setPositiveButton(null, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				intentLevelValueTv.setText(intentLevelList.get(which).name);
				intentLevelValueTv.setTag(intentLevelList.get(which).id);
			}
		});
		builder.createWithStyle(2).show();
	}

	private void loadIntentLevels() {
		getLoadingManager().showLoading();
		getApiService().listIntentLevels(new DecoratorResponseListener<List<BaseBean>>(this) {
					@Override
					protected void onSucceed(List<BaseBean> result, boolean cache, boolean noCache, Object tag) {
						super.onSucceed(result, cache, noCache, tag);
						intentLevelList = result;
						if (intentLevelList != null && !intentLevelList.isEmpty()) {
							showIntentLevelDialog();
						}
					}
				});
	}

	private boolean validateInput() {
		// Checks run in a fixed order and stop at the first failure, so only one message shows at
		// a time: customer, companion, route, plan, source, intent level, then car model.
		if (nameValueTv.length() == 0) {
			ToastUtil.showMessage(this, "请选择客户");
			return false;
		} else if (accompanyPersonValeuTv.length() == 0) {
			ToastUtil.showMessage(this, "请选择陪同人员");
			return false;
		}
		if (useRoadInput) {
			if (driveRouteEt.length() == 0) {
				ToastUtil.showMessage(this, "请填写驾车路线");
				return false;
			}
		} else {
			if (driveRouteTv.length() == 0) {
				ToastUtil.showMessage(this, "请选择驾车路线");
				return false;
			}
		}
		if (surveyPlanValeuTv.length() == 0) {
			ToastUtil.showMessage(this, "请选择调查方案");
			return false;
		} else if (customFromValueTv.length() == 0) {
			ToastUtil.showMessage(this, "请选择客户来源");
			return false;
		} else if (intentLevelValueTv.length() == 0) {
			ToastUtil.showMessage(this, "请选择意向级别");
			return false;
		} else if (additionView.getTag() == null) {
			ToastUtil.showMessage(this, "请选择试乘试驾车型");
			return false;
		}
		return true;
	}

	@Override
	public void onPermissionsGranted(int requestCode, String[] permission) {
		switch (requestCode) {
			case REQUEST_TAKE_PHOTO:
				// The photo file name is the current time in milliseconds under
				// PhotoUtil.IMAGE_DIR, so each shot gets a new file.
				cameraFile = new File(PhotoUtil.IMAGE_DIR + System.currentTimeMillis() + ".jpg");
				PhotoUtil.takePhoto(this, REQUEST_CAMERA, cameraFile);
				break;
			case REQUEST_PICK_ALBUM:
				PhotoUtil.pickFromAlbum(this, REQUEST_GALLERY);
				break;
			case REQUEST_SCAN_DRIVE:
				Intent intent = new Intent(this, CameraEasActivity.class);
				// The scanner receives the customer's name text as recognizeType and type 3; the
				// recognised licence returns under REQUEST_DRIVE_LICENSE.
				intent.putExtra("recognizeType", nameValueTv.getText().toString());
				intent.putExtra("type", 3);
				startActivityForResult(intent, REQUEST_DRIVE_LICENSE);
				break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled results are ignored, except for code 1, which is handled in the else branch
		// below.
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
				case REQUEST_CAMERA:
					// Cropping reports back under request code 233, where showPicStatus marks the
					// picture as attached if imageFile is set.
					imageFile = PhotoUtil.cropImage(this, 233, cameraFile, 0, 0, 0,0);
					break;
				case REQUEST_GALLERY:
					if (data != null && data.getData() != null) {
						Uri uri = data.getData();
						String[] projection = {MediaStore.Images.Media.DATA};
						Cursor cursor = getContentResolver().query(uri, projection, null, null, null);
						String selectedFilePath = null;
						// A content URI yields a file path through the DATA column; a URI the
						// resolver can't query falls back to its own path. An empty cursor or one
						// without that column leaves the path null.
						if (cursor != null) {
							int index = cursor.getColumnIndex(projection[0]);
							if (cursor.moveToFirst() && index >= 0) {
								selectedFilePath = cursor.getString(index);
							}
							cursor.close();
						} else {
							selectedFilePath = uri.getPath();
						}
						if (selectedFilePath != null) {
							cameraFile = new File(selectedFilePath);
							imageFile = PhotoUtil.cropImage(this, 233, cameraFile, 0, 0, 0, 0);
						}
					}
					break;
				case REQUEST_IMAGE_EDIT:
					if (data != null) {
						// Type 1 keeps or replaces the picture and keeps the attached state; type
						// 2 detaches it and restores the upload prompt. Any other value changes
						// nothing.
						int editType = data.getIntExtra("type", -1);
						if (editType == 1) {
							String path = data.getStringExtra("filePath");
							if (!TextUtils.isEmpty(path)) {
								imageFile = new File(path);
							}
							drivePicState = 1;
						} else if (editType == 2) {
							drivePicState = 0;
							drivePicValueTv.setText(R.string.click_upload_drive_pic);
						}

					}
					break;
				case REQUEST_SELECT_CUSTOMER:
					if (data != null && data.getSerializableExtra("resultData") instanceof IntentCustomer) {
						IntentCustomer intentCustomer = (IntentCustomer) data.getSerializableExtra("resultData");
						// Example: with customer "A" shown and "B" picked, the licence number and
						// picture state are reset. On a first pick, customerId is empty, so
						// anything already entered is kept; re-picking "A" also keeps it.
						if (!TextUtils.isEmpty(customerId) && !customerId.equals(intentCustomer.customerId)) {// 更改客户后（有之前客户），清空驾驶证编号和图片
							driveNumberEt.setText(null);
							drivePicValueTv.setText(R.string.click_upload_drive_pic);
							drivePicState = 0;
						}
						customerId = intentCustomer.customerId;
						nameValueTv.setText(intentCustomer.customerName);
						phoneValueTv.setText(intentCustomer.phone);
						intentCodeValueTv.setText(intentCustomer.buyAutoOppoNumber);
						intentCodeValueTv.setTag(intentCustomer.buyAutoOppoId);
						customFromValueTv.setText(intentCustomer.reasonName);
						customFromValueTv.setTag(intentCustomer.reasonId);
						salesConsultantValeuTv.setText(intentCustomer.personName);
						salesConsultantValeuTv.setTag(intentCustomer.personId);
						intentLevelValueTv.setText(intentCustomer.oppoStageName);
						intentLevelValueTv.setTag(intentCustomer.oppoStageId);
						driveIv.setVisibility(View.VISIBLE);
					}
					break;
				case REQUEST_SELECT_ACCOMPANY:
					// Only the companion's id and name change; the sales consultant stays as it
					// was.
					if (data != null && data.getSerializableExtra("resultData") instanceof AccompanyPerson) {
						AccompanyPerson person = (AccompanyPerson) data.getSerializableExtra("resultData");
						personId = person.personId;
						accompanyPersonValeuTv.setText(person.name);
					}
					break;
				case REQUEST_EAS_SALES_ASSISTANT:
					if (data != null) {
						String carModelId = data.getStringExtra("MODELID");
						String carModelName = data.getStringExtra("MODELNAME");
						String seriesName = data.getStringExtra("SERIESNAME");
						// The car model label is the series and model names joined with a space;
						// the id goes into the tag that validateInput and buildAndSubmit read.
						additionView.setValue(StringUtil.join(" ", new String[]{seriesName, carModelName}));
						additionView.setTag(carModelId);
						additionView.setOperate(R.drawable.right);
					}
					break;
				case REQUEST_DRIVE_LICENSE:
					if (data != null) {
						// The recognised number fills the licence field only when the scan found
						// one; the scanned image arrives separately in the "File" extra.
						DriveLicense driveLicense = (DriveLicense) data.getSerializableExtra("plateLicense");
						if (driveLicense.number != null) {
							driveNumberEt.setText(driveLicense.number.value);
						}

						File scanImage = (File) data.getSerializableExtra("File");
						if (scanImage != null) {
							// An already attached picture is replaced only after the user
							// confirms; otherwise the scan is attached directly.
							if (drivePicState == 1) {
								confirmReplaceDrivePic(scanImage);
							}
							else {
								imageFile = scanImage;
								showPicStatus();
							}
						}
					}
					break;
				case 233:// 图片处理完成
					showPicStatus();
					break;
				// Returning from the saved-record screen closes this one with RESULT_OK; the else
				// branch below does the same when that screen returns any other result.
				case 1:// 保存后返回，刷新
					finishWithResultCode(Activity.RESULT_OK);
					break;
			}
		}else if (requestCode == 1) {
			// 保存页返回时无论结果都刷新
			finishWithResultCode(Activity.RESULT_OK);
		}
	}

	// 确认是否将“驾驶证照片”替换为本次识别的照片
	private void confirmReplaceDrivePic(final File scanImage) {
		// If the user declines, the earlier picture and drivePicState stay as they were, and only
		// the recognised number has changed.
		DialogBuilder builder = new DialogBuilder(this);
		builder.setMessage("是否将“驾驶证照片”替换为本次识别的照片？");
		builder.setPositiveButton(getString(R.string.yes), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				imageFile = scanImage;
				showPicStatus();
			}
		});
		builder.setNegativeButton(getString(R.string.no), null);
		// The dialog cannot be dismissed without choosing yes or no.
		builder.setCancelable(false);
		builder.create().show();
	}

	private void showPicStatus(){
		// Marks the picture as attached only when a file reference exists; a null imageFile, for
		// example after a crop that returned nothing, leaves the state unchanged and shows a
		// toast.
		if (imageFile != null) {
			drivePicState = 1;
			drivePicValueTv.setText(R.string.click_check_drive_pic);
		} else {
			ToastUtil.showShortToast(this, "图片不见了");
		}
	}

}
