/*
 * Shows the repair booking list as three tabs (to do, done, closed). Each tab shows its own
 * fragment in content_layout. Selecting a tab hides the fragment that was visible and shows the
 * selected one, creating it only on first use. The tab titles show counts that arrive as
 * TabCountEvents over the default EventBus. The title bar's right action starts
 * RepairBookBaseActivity for a new booking. A result from that screen is passed on only when the
 * done fragment is the one showing.
 */
package com.dornemex.ats.serviceassistant.presale.book.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.activity.AssistantActivity;
import com.dornemex.ats.serviceassistant.home.activity.MainActivity;
import com.dornemex.ats.serviceassistant.presale.book.fragment.ClosedFragment;
import com.dornemex.ats.serviceassistant.presale.book.fragment.DoneFragment;
import com.dornemex.ats.serviceassistant.presale.book.fragment.WillDoFragment;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Desc: 预约维修列表
 */

public class RepairBookListActivity extends AssistantActivity implements TabLayout.OnTabSelectedListener {

  /**
   * Matched in onActivityResult to recognise the result of the new-booking screen.
   */
  private static final int REQUEST_CODE_ADD = 1;

  @BindView(R.id.tab_layout)
  protected TabLayout tabLayout;

  /**
   * These are created the first time their tab is selected, or taken back from the fragment
   * manager by tag; currentFragment is whichever one is visible.
   */
  private WillDoFragment willDoFragment;
  private DoneFragment doneFragment;
  private ClosedFragment closedFragment;
  private Fragment currentFragment;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_repair_book_list);

    ButterKnife.bind(this);

    // Registering here lets onTabCountEvent receive events; onDestroy unregisters before
    // super.onDestroy.
    EventBus.getDefault().register(this);

    // The listener is attached before any tab exists, so adding the first tab as selected in
    // showInitialData fires onTabSelected and shows the to-do fragment.
    tabLayout.addOnTabSelectedListener(this);
  }

  @Override
  public boolean initTitleBar() {
    getTitleBar().setVisibility(View.VISIBLE);
    getTitleBar().setTitle(R.string.eas_repair_book_title);
    // A click on the view with id title_right is handled in onClick, which opens the new booking
    // screen.
    getTitleBar().setRightText(R.string.new_add);
    return super.initTitleBar();
  }

  @Override
  public boolean showInitialData() {
    // Tab order is fixed: index 0 is to do, 1 is done, 2 is closed. The switch in onTabSelected and
    // onTabCountEvent rely on these positions. The first tab is added as selected. The counts read
    // "0" until a TabCountEvent arrives.
    tabLayout.addTab(tabLayout.newTab().setText(getString(R.string.book_will_do_s, "0")), true);
    tabLayout.addTab(tabLayout.newTab().setText(getString(R.string.book_done_s, "0")));
    tabLayout.addTab(tabLayout.newTab().setText(getString(R.string.book_closed)));

    // Every call to showInitialData posts a WorkBenchRefreshEvent(true) to the default bus.
    EventBus.getDefault().post(new MainActivity.WorkBenchRefreshEvent(true));

    return super.showInitialData();
  }

  @Override
  public void onTabSelected(TabLayout.Tab tab) {
    FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

    // The previous fragment is hidden only while it is still added; a fragment that was removed
    // cannot be hidden in a transaction.
    if (currentFragment != null) {
      if (currentFragment.isAdded()) {
        transaction.hide(currentFragment);
      }
    } else {
      // After a rotation or process restore the fragment manager brings back the tabs' fragments:
      // they are taken back hidden, so no second one is added over them.
      willDoFragment = (WillDoFragment) restoreFragment(transaction, "0");
      doneFragment = (DoneFragment) restoreFragment(transaction, "1");
      closedFragment = (ClosedFragment) restoreFragment(transaction, "2");
    }

    // The position maps to a fragment through the fixed tab order: 0 to do, 1 done, 2 closed.
    int position = tab.getPosition();

    switch (position) {
      case 0:
        if (willDoFragment == null) {
          willDoFragment = new WillDoFragment();

          // The tag is the tab position as a string, the same tag restoreFragment uses for lookup
          // after recreation.
          transaction.add(R.id.content_layout, willDoFragment, "0");
        }
        currentFragment = willDoFragment;
        break;

      case 1:
        if (doneFragment == null) {
          doneFragment = new DoneFragment();

          transaction.add(R.id.content_layout, doneFragment, "1");
        }
        currentFragment = doneFragment;
        break;

      case 2:
        if (closedFragment == null) {
          closedFragment = new ClosedFragment();

          transaction.add(R.id.content_layout, closedFragment, "2");
        }
        currentFragment = closedFragment;
        break;
    }

    // A position outside 0 to 2 with no earlier fragment returns here without commit, so the
    // queued hide operations are discarded; if an earlier fragment exists, it is hidden and then
    // shown again.
    if (currentFragment == null) {
      return;
    }

    transaction.show(currentFragment).commit();
  }

  /**
   * Looks up a fragment by tag and queues a hide on the caller's transaction; returns null when
   * none exists, which lets the switch below create it.
   */
  private Fragment restoreFragment(FragmentTransaction transaction, String tag) {
    Fragment fragment = getSupportFragmentManager().findFragmentByTag(tag);
    if (fragment != null) {
      transaction.hide(fragment);
    }
    return fragment;
  }

  /**
   * Hiding is done in onTabSelected, so an unselected tab needs no work.
   */
  @Override
  public void onTabUnselected(TabLayout.Tab tab) {

  }

  /**
   * Reselecting the visible tab does nothing; the fragment is not reloaded.
   */
  @Override
  public void onTabReselected(TabLayout.Tab tab) {

  }

  @Override
  public void onClick(View view) {
    super.onClick(view);
    if (view.getId() == R.id.title_right) {
      Intent intent = new Intent(this, RepairBookBaseActivity.class);
      // Type 0 is the value this screen sends for a new booking.
      intent.putExtra("type", 0);
      startActivityForResult(intent, REQUEST_CODE_ADD);
    }
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Results for other request codes, or arriving while the to-do or closed tab is showing, go no
    // further than the activity.
    if (requestCode == REQUEST_CODE_ADD && currentFragment instanceof DoneFragment) {
      currentFragment.onActivityResult(requestCode, resultCode, data);
    }
  }

  @Override
  protected void onDestroy() {
    tabLayout.removeOnTabSelectedListener(this);
    EventBus.getDefault().unregister(this);
    super.onDestroy();
  }

  /**
   * Counts are keyed by fragment simple class name; for example, {"WillDoFragment": 3} sets tab 0
   * to the book_will_do_s text with "3" and leaves tab 1 as it is. The closed tab is never given a
   * count. A null map, or a missing key, leaves the titles unchanged.
   */
  @Subscribe
  public void onTabCountEvent(TabCountEvent event) {
    if (event.counts == null) {
      return;
    }
    Integer willDo = event.counts.get(WillDoFragment.class.getSimpleName());
    Integer done = event.counts.get(DoneFragment.class.getSimpleName());

    if (willDo != null) {
      TabLayout.Tab tab = tabLayout.getTabAt(0);
      if (tab != null) {
        tab.setText(getString(R.string.book_will_do_s, willDo.toString()));
      }
    }

    if (done != null) {
      TabLayout.Tab tab = tabLayout.getTabAt(1);
      if (tab != null) {
        tab.setText(getString(R.string.book_done_s, done.toString()));
      }
    }
  }

  /**
   * Carries tab counts; source is stored but not read in this activity, and the raw Map passed in
   * is assigned to the typed field without a check.
   */
  public static class TabCountEvent {
    String source;
    Map<String, Integer> counts;

    public TabCountEvent(String source, Map counts) {
      this.source = source;
      this.counts = counts;
    }
  }
}
