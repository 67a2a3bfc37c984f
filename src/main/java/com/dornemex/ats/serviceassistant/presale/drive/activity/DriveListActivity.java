/*
 * Shows test-drive orders in three status tabs, each backed by a DrivePendingFragment that gets a
 * status filter and is placed into one shared container. The title-bar add icon opens
 * DriveAddActivity. showInitialData chooses the filter format once and shows the pending tab.
 * onTabSelected creates the saved and completed fragments on first use and swaps them in. The
 * fragments report counts back through onUpdate, which rewrites the title and tab texts, and a
 * successful result for any of the listed request codes marks every existing fragment for reload.
 */
package com.dornemex.ats.serviceassistant.presale.drive.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentManager;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.activity.AssistantActivity;
import com.dornemex.ats.serviceassistant.common.click.UpdateListener;
import com.dornemex.ats.serviceassistant.common.utils.AppPrefs;
import com.dornemex.ats.serviceassistant.common.utils.StringUtils;
import com.dornemex.ats.serviceassistant.presale.drive.fragment.DrivePendingFragment;
import com.dornemex.ats.serviceassistant.presale.entity.drive.DriveBillList;

public class DriveListActivity extends AssistantActivity implements TabLayout.OnTabSelectedListener, UpdateListener<DriveBillList.Result> {

    /**
     * Request code for DriveAddActivity, and also one of the codes that trigger a reload in
     * onActivityResult.
     */
    public static final int REQUEST_ADD_DRIVE = 13;

    @BindView(R.id.drive_order_status_tl)
    protected TabLayout driveStatusTl;
    private FragmentManager fragmentManager;
    private DrivePendingFragment pendingFragment;
    /**
     * The saved and completed fragments stay null until their tab is first selected, which is why
     * onActivityResult checks them before flagging them.
     */
    private DrivePendingFragment savedFragment;
    private DrivePendingFragment completedFragment;
    /**
     * Set in showInitialData; true selects plain status strings such as "2", false selects
     * array-style strings such as ["2"].
     */
    private boolean useNewFormat;
    private static final String MIN_VERSION = "2.4.0";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_drive_list);
        ButterKnife.bind(this);
        driveStatusTl.addOnTabSelectedListener(this);
        fragmentManager = getSupportFragmentManager();
    }

    @Override
    public boolean initTitleBar() {
        getTitleBar().setBackVisibility(View.VISIBLE);
        getTitleBar().setRightIcon(R.drawable.add);
        return super.initTitleBar();
    }

    @Override
    public boolean showInitialData() {
        // True when StringUtils.compareVersions returns a positive value for MIN_VERSION against
        // the app key read from AppPrefs.
        useNewFormat = StringUtils.compareVersions(MIN_VERSION, AppPrefs.getAppKey()) > 0;
        // Zero counts until the first fragment reports, so the title and tabs show their text with
        // 0 from the start.
        updateTabTitles(0, 0, 0);
        pendingFragment = new DrivePendingFragment();
        if (useNewFormat) {
            pendingFragment.setStatusFilter("1");
        } else {
            pendingFragment.setStatusFilter("[\"1\"]");
        }
        // Registering this activity lets the fragment push its counts into onUpdate.
        pendingFragment.setResultListener(this);
        fragmentManager.beginTransaction()
                .replace(R.id.drive_order_layout, pendingFragment)
                .commit();
        return super.showInitialData();
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        if (view.getId() == R.id.title_right) {
            Intent intent = new Intent(this, DriveAddActivity.class);
            startActivityForResult(intent, REQUEST_ADD_DRIVE);
        }
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // Tab positions 0, 1 and 2 become filters "1", "2" and "3"; any other position matches no
        // case and changes nothing.
        String filter = String.valueOf(tab.getPosition() + 1);
        switch (filter) {
            case "1":
                // Pending reuses the instance created in showInitialData, so only its filter is
                // set again before it goes back into the container.
                if (useNewFormat) {
                    pendingFragment.setStatusFilter(filter);
                } else {
                    pendingFragment.setStatusFilter("[\"1\"]");
                }
                fragmentManager.beginTransaction()
                        .replace(R.id.drive_order_layout, pendingFragment)
                        .commit();
                break;
            case "2":
                if (savedFragment == null) {
                    savedFragment = new DrivePendingFragment();
                    savedFragment.setResultListener(this);
                }
                if (useNewFormat) {
                    savedFragment.setStatusFilter(filter);
                } else {
                    savedFragment.setStatusFilter("[\"2\"]");
                }
                fragmentManager.beginTransaction()
                        .replace(R.id.drive_order_layout, savedFragment)
                        .commit();
                break;
            case "3":
                if (completedFragment == null) {
                    completedFragment = new DrivePendingFragment();
                    completedFragment.setResultListener(this);
                }
                if (useNewFormat) {
                    completedFragment.setStatusFilter(filter);
                } else {
                    // In the old format the completed tab covers two statuses, 3 and 4, while the
                    // new format sends only "3".
                    completedFragment.setStatusFilter("[\"3\",\"4\"]");
                }
                fragmentManager.beginTransaction()
                        .replace(R.id.drive_order_layout, completedFragment)
                        .commit();
                break;
        }
    }

    @Override
    public void onUpdate(Object target, DriveBillList.Result result) {
        // The fragment's totals arrive here; submittdCount fills the completed tab.
        updateTabTitles(result.pendingCount, result.savedCount, result.submittdCount);
    }

    private void updateTabTitles(int pendingCount, int savedCount, int completedCount) {
        // The title shows the sum of the three counts; for example, 2, 1 and 4 give 7.
        getTitleBar().setTitle(getString(R.string.drive_title_d, pendingCount + savedCount + completedCount));
        // Tab texts change only when exactly three tabs exist; otherwise only the title is
        // updated.
        if (driveStatusTl.getTabCount() == 3) {
            driveStatusTl.getTabAt(0).setText(getString(R.string.drive_order_pending_d, pendingCount));
            driveStatusTl.getTabAt(1).setText(getString(R.string.drive_order_saved_d, savedCount));
            driveStatusTl.getTabAt(2).setText(getString(R.string.drive_order_completed_d, completedCount));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results trigger nothing, whatever the request code.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1:
                case 2:
                case 3:
                case 11:
                case REQUEST_ADD_DRIVE:
                    // Only a flag is set here, and fragments not yet created are skipped since
                    // they have nothing loaded.
                    if (pendingFragment != null) {
                        pendingFragment.setNeedsReload(true);
                    }
                    if (savedFragment != null) {
                        savedFragment.setNeedsReload(true);
                    }
                    if (completedFragment != null) {
                        completedFragment.setNeedsReload(true);
                    }
                    break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Removes the tab listener added in onCreate before the activity is torn down.
        driveStatusTl.removeOnTabSelectedListener(this);
        super.onDestroy();
    }

    /**
     * Required by TabLayout.OnTabSelectedListener; nothing is done when a tab loses or regains
     * selection.
     */
    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }
}
