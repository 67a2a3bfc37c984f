/*
 * Shows car brands in an expandable list grouped by first letter, with a letter index bar beside
 * it and a floating letter header above it. reloadData fetches every brand in one request. A
 * successful response is split into the shared letters list and brandGroups map, which the adapter
 * reads directly. Every group is expanded, and the same letters become the index labels. While the
 * list scrolls, the floating header tracks the first visible group and is pushed up as the next
 * group arrives, and touching a letter jumps to its group. initViews must run before data arrives,
 * because the callbacks use listView, headerTextView and indexesView.
 */
package com.dornemex.ats.serviceassistant.aftersale.repair.fragment;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshExpandableListView;
import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.api.ApiConfig;
import com.dornemex.ats.serviceassistant.common.api.BaseResponseListener;
import com.dornemex.ats.serviceassistant.common.fragment.AssistantFragment;
import com.dornemex.ats.serviceassistant.common.utils.ImageLoaderHelper;
import com.dornemex.ats.serviceassistant.common.view.widgets.IndexesView;
import com.dornemex.ats.serviceassistant.entity.RE;
import com.dornemex.ats.serviceassistant.entity.general.Brand;
import com.dornemex.ats.serviceassistant.entity.general.ILetters;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SelectBrandFragment extends AssistantFragment implements
        AbsListView.OnScrollListener, ExpandableListView.OnChildClickListener,
        ExpandableListView.OnGroupClickListener,
        PullToRefreshBase.OnRefreshListener<ExpandableListView>,
        IndexesView.OnTouchingLetterChangedListener {

    /**
     * Callback that receives the tapped brand together with its group and child positions in the
     * letter-grouped list.
     */
    public interface OnBrandSelectedListener {
        void onBrandSelected(Brand brand, int groupPos, int childPos);
    }

    /**
     * Set through startPresenter; while it is null, child clicks neither record a selection nor
     * notify anyone.
     */
    private OnBrandSelectedListener brandListener;

    /**
     * Distinct first letters in the order they appear in the fetched list; index i is group i in
     * the adapter.
     */
    private List<String> letters = new ArrayList<>();
    /**
     * Keyed by the entries of letters. The adapter holds these same list and map objects, so
     * clearing and refilling them and then calling notifyDataSetChanged updates the list without
     * building a new adapter.
     */
    private Map<String, List<Brand>> brandGroups = new HashMap<>();
    private TextView headerTextView;
    private IndexesView indexesView;
    private BrandListAdapter adapter;
    /**
     * Compared with equals in getChildView to colour the matching row; it is set from outside or
     * by a child click.
     */
    private Brand selectedBrand;

    private PullToRefreshExpandableListView listView;

    /**
     * Only stores the listener; it starts no loading.
     */
    public void startPresenter(OnBrandSelectedListener l) {
        brandListener = l;
    }

    public void setSelectedBrand(Brand brand) {
        selectedBrand = brand;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_repair_select_brand;
    }

    /**
     * Views are looked up in the host activity, not in the fragment's own view, so they must all
     * exist in the activity layout; with no activity attached, wiring is skipped and the
     * superclass decides the result.
     */
    @Override
    public boolean initViews() {
        if (getActivity() == null) {
            return super.initViews();
        }

        listView = (PullToRefreshExpandableListView) getActivity().findViewById(R.id.content_list);
        ExpandableListView exListView = listView.getRefreshableView();
        exListView.setOnChildClickListener(this);
        exListView.setOnGroupClickListener(this);
        exListView.setOnScrollListener(this);
        // Group rows are plain letter labels, so the expand arrow is removed and the dividers are
        // collapsed to nothing.
        exListView.setGroupIndicator(null);
        exListView.setDividerHeight(0);
        exListView.setDivider(ContextCompat.getDrawable(getActivity(), R.color.transparent));

        listView.setOnRefreshListener(this);
        // Hides the floating letter header during a pull and shows it again on reset, so it does
        // not cover the refresh indicator.
        listView.setOnPullEventListener(new PullToRefreshBase.OnPullEventListener<ExpandableListView>() {
            @Override
            public void onPullEvent(PullToRefreshBase<ExpandableListView> refreshView,
                                    PullToRefreshBase.State state, PullToRefreshBase.Mode direction) {
                switch (state) {
                    case RESET:
                        headerTextView.setVisibility(View.VISIBLE);
                        break;
                    case PULL_TO_REFRESH:
                        headerTextView.setVisibility(View.GONE);
                        break;
                    default:
                        headerTextView.setVisibility(View.GONE);
                        break;

                }
            }
        });
        // Assigned after the pull listener is registered, which works because the listener only
        // reads this field once a pull event fires.
        headerTextView = (TextView) getActivity().findViewById(R.id.list_header);
        indexesView = (IndexesView) getActivity().findViewById(R.id.brand_indexes);
        indexesView.setTextView((TextView) getActivity().findViewById(R.id.letter_tv));
        indexesView.setOnTouchingLetterChangedListener(this);
        return super.initViews();
    }

    @Override
    public boolean showInitialData() {
        // The loading overlay is shown before the superclass starts the first load.
        getLoadingManager().show();
        return super.showInitialData();
    }

    @Override
    public boolean reloadData() {
        // Requests all brands at once with no paging; both the success and the error path end the
        // pull-to-refresh state so its spinner does not stay up.
        getApiService().getBrandInfo(null, new BaseResponseListener<RE.CarBrand>(this) {
            @Override
            protected void onSucceed(RE.CarBrand result, boolean cache, boolean noCache, Object tag) {
                super.onSucceed(result, cache, noCache, tag);

                // A null result, a missing list or an empty list all lead to the empty-state
                // message instead of the list.
                if (result == null || result.brandList == null || result.brandList.isEmpty()) {
                    getFragmentLoader().showEmpty(R.string.data_empty);
                } else {
                    showBrands(result.brandList);
                }

                listView.onRefreshComplete();
            }

            @Override
            protected void showError(int errorCode, String errorMessage) {
                super.showError(errorCode, errorMessage);

                listView.onRefreshComplete();
                // The retry view is offered on every failure, even when brands from an earlier
                // load are still on screen.
                getFragmentLoader().showRetry(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getFragmentLoader().hide();
                        // Retry shows the refresh indicator, then onRefresh calls loadData.
                        listView.setRefreshing();
                        onRefresh(listView);
                    }
                });
            }
        });
        return super.reloadData();
    }

    /**
     * Does nothing when the fragment is detached. Otherwise it rebuilds the groups and creates the
     * adapter only once; later calls just notify it, because it shares letters and brandGroups.
     */
    private void showBrands(List<Brand> brands) {
        if (getActivity() == null) {
            return;
        }
        groupBrandsByLetter(brands);
        if (adapter == null) {
            adapter = new BrandListAdapter(getActivity(), letters, brandGroups);
            listView.getRefreshableView().setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }

        // Expands every group because onGroupClick consumes group clicks, so the user cannot
        // expand them by hand.
        int count = adapter.getGroupCount();
        for (int i = 0; i < count; i++) {
            listView.getRefreshableView().expandGroup(i);
        }

        // The index labels are copied from letters in group order, giving one entry per group.
        String[] labels = new String[letters.size()];
        indexesView.setLabels(letters.toArray(labels));
    }

    // Expects brands already ordered by first letter; only neighbours are compared.
    private void groupBrandsByLetter(List<Brand> brands) {
        // A null list keeps the previous groups, because clearing only happens after this check.
        if (brands == null) {
            return;
        }
        int size = brands.size();
        letters.clear();
        brandGroups.clear();

        // Example: first letters A, A, B. At i=0 group A is created, at i=1 the letter matches the
        // previous one and is appended, and at i=2 the letter differs and starts group B, giving
        // letters [A, B] with A holding two brands.
        for (int i = 0; i < size; i++) {
            Brand current = brands.get(i);
            if (i > 0) {
                Brand prev = brands.get(i - 1);
                if (current.getFirstLetter().equals(prev.getFirstLetter())) {
                    brandGroups.get(current.getFirstLetter()).add(current);
                } else {
                    letters.add(current.getFirstLetter());
                    List<Brand> brs = new ArrayList<> ();
                    brs.add(current);
                    brandGroups.put(current.getFirstLetter(), brs);
                }
            } else {
                letters.add(current.getFirstLetter());
                List<Brand> brs = new ArrayList<> ();
                brs.add(current);
                brandGroups.put(current.getFirstLetter(), brs);
            }
        }
    }

    /**
     * Sorts the given list in place and returns that same list; a null list returns null.
     */
    private List<Brand> sortBrands(List<Brand> brands) {
        if (brands == null) {
            return null;
        }
        Collections.sort(brands, new Comparator() {
            @Override
            public int compare(Object lhs, Object rhs) {
                return compareByLetters((ILetters) lhs, (ILetters) rhs);
            }

            public int compareByLetters(ILetters o1, ILetters o2) {
                // Equal letters tie, "#" goes before everything and "@" after everything, and any
                // other letters use String.compareTo; for example B, @, #, A sorts to #, A, B, @.
                if (o1.getFirstLetters().equals(o2.getFirstLetters())) {
                    return 0;
                } else if (o1.getFirstLetters().equals("@")
                        || o2.getFirstLetters().equals("#")) {
                    return 1;
                } else if (o1.getFirstLetters().equals("#")
                        || o2.getFirstLetters().equals("@")) {
                    return -1;
                } else {
                    return o1.getFirstLetters().compareTo(o2.getFirstLetters());
                }
            }
        });

        return brands;
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        // The selection is only recorded when a listener is set; returning false leaves the click
        // unconsumed.
        if (brandListener != null) {
            selectedBrand = adapter.getBrand(groupPosition, childPosition);
            brandListener.onBrandSelected(selectedBrand, groupPosition, childPosition);
        }
        return false;
    }

    /**
     * Group chosen from the index bar. The next onScroll that gets past its early exits uses it in
     * place of the scroll position and then resets it to -1.
     */
    private int selectedGroup = -1;

    @Override
    public void onTouchingLetterChanged(String string) {
        // The index view maps the letter to a group index, and -1 means no match, which leaves the
        // list where it is.
        int position = indexesView.getPositionForLetter(string);
        if (position != -1) {
            listView.getRefreshableView().setSelectedGroup(position);
            selectedGroup = position;
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    // Keeps the floating letter header in step with the first visible group.
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Waits until the header has been laid out (non-zero height) and data has produced an
        // adapter.
        if (indexesView == null || headerTextView == null ||
                headerTextView.getHeight() == 0 || adapter == null) {
            return;
        }

        ExpandableListView exListView = listView.getRefreshableView();

        // Converts the flat position of the first visible row into a packed group and child
        // position, and keeps only the group.
        long pos = exListView.getExpandableListPosition(firstVisibleItem);
        int currentGroup = ExpandableListView.getPackedPositionGroup(pos);
        if (selectedGroup != -1) {
            currentGroup = selectedGroup;
        }

        indexesView.setChoose(currentGroup);

        // A group index outside 0 to groupCount-1 hides the header and skips the push-up logic.
        if (currentGroup < 0 || currentGroup >= adapter.getGroupCount()) {
            headerTextView.setVisibility(View.GONE);
            return;
        } else {
            String label = letters.get(currentGroup);
            headerTextView.setText(label);
            headerTextView.setVisibility(View.VISIBLE);
        }

        // The default distance equals the header height, which gives a top margin of 0 so the
        // header is fully shown.
        int distance = headerTextView.getHeight();
        int x = 0;
        int y = headerTextView.getHeight();
        // Probes the row at the header's bottom edge (x 0, y equal to the header height) to find
        // the group that is sliding under the header.
        int position = exListView.pointToPosition(x, y);
        if (position == -1) {
            return;
        }

        pos = exListView.getExpandableListPosition(position);
        int nextGroup = ExpandableListView.getPackedPositionGroup(pos);
        // After an index jump, the next group is taken as the chosen one plus one, and the flag is
        // cleared so later scrolls use real positions.
        if (selectedGroup != -1) {
            nextGroup = selectedGroup + 1;
            selectedGroup = -1;
        }
        if (nextGroup != currentGroup) {
            // getChildAt indexes only the visible children, so the first visible position is
            // subtracted from the flat position.
            View first = exListView.getChildAt(position - exListView.getFirstVisiblePosition());
            distance = first.getTop();
        }

        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) headerTextView
                .getLayoutParams();
        // Example: header height 40 and next row top 25 give a top margin of -(40-25) = -15,
        // moving the header up 15 px; a distance of 40 gives 0.
        params.topMargin = -(headerTextView.getHeight() - distance);
        headerTextView.setLayoutParams(params);
    }

    @Override
    public void onRefresh(PullToRefreshBase<ExpandableListView> refreshView) {
        // A pull gesture reloads the whole brand list.
        reloadData();
    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        // Returning true consumes group clicks, so groups cannot collapse and stay as showBrands
        // expanded them.
        return true;
    }

    /**
     * Caches the row's views and stores itself as the row tag, so getChildView can fetch it again
     * from a recycled row.
     */
    public class BrandViewHolder {
        TextView nameView;
        ImageView iconView;
        View divider;

        BrandViewHolder(View view) {
            nameView = (TextView) view.findViewById(R.id.name);
            iconView = (ImageView) view.findViewById(R.id.brand_icon_iv);
            divider = view.findViewById(R.id.content_line);
            view.setTag(this);
        }
    }

    /**
     * The group count comes from letters, and the children of a group are found by using its
     * letter as the key into brandGroups.
     */
    public class BrandListAdapter extends BaseExpandableListAdapter {
        private Context context;

        private List<String> letters;
        private Map<String, List<Brand>> brandGroups;
        private int normalMargin;
        private int smallerMargin;

        BrandListAdapter(@NonNull Context context, @NonNull List<String> letters, @NonNull Map<String, List<Brand>> brandGroups) {
            this.context = context;
            this.letters = letters;
            this.brandGroups = brandGroups;

            // Pixel sizes are resolved once and used as padding for the group header rows.
            normalMargin = context.getResources().getDimensionPixelSize(R.dimen.normal_margin);
            smallerMargin = context.getResources().getDimensionPixelSize(R.dimen.smaller_margin);
        }

        @Override
        public int getGroupCount() {
            return letters == null ? 0 : letters.size();
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            if (brandGroups == null) {
                return 0;
            }
            // A letter with no entry in the map reports zero children instead of failing.
            String key = getGroupName(groupPosition);
            List<Brand> brands = brandGroups.get(key);
            return brands == null ? 0 : brands.size();
        }

        @Override
        public Object getGroup(int groupPosition) {
            return getGroupName(groupPosition);
        }

        public String getGroupName(int groupPosition) {
            return letters.get(groupPosition);
        }

        /**
         * Relies on every letter having a list in the map, which groupBrandsByLetter sets up each
         * time it adds a letter.
         */
        public Brand getBrand(int groupPosition, int childPosition) {
            return this.brandGroups.get(getGroupName(groupPosition)).get(childPosition);
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            return getBrand(groupPosition, childPosition);
        }

        @Override
        public long getGroupId(int groupPosition) {
            return groupPosition;
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return childPosition;
        }

        @Override
        public boolean hasStableIds() {
            return false;
        }

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            // Group headers are TextViews built in code with no layout file, so a recycled group
            // view can be cast straight back to TextView.
            TextView textView;
            if (convertView == null) {
                textView = new TextView(context);
                textView.setTextSize(15);
                textView.setTextColor(ContextCompat.getColor(context, R.color.important_assist_color));
                textView.setPadding(normalMargin, smallerMargin,
                        normalMargin, smallerMargin);
                textView.setBackgroundResource(R.color.bg_color);
                convertView = textView;
            } else {
                textView = (TextView) convertView;
            }
            textView.setText(getGroupName(groupPosition));
            return convertView;
        }

        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            final BrandViewHolder holder;
            // Inflates the row only for a new view; a recycled row supplies its holder through the
            // tag.
            if (convertView == null) {
                LayoutInflater inflater = LayoutInflater.from(context);
                convertView = inflater.inflate(R.layout.item_select_brand, parent, false);
                holder = new BrandViewHolder(convertView);
            } else {
                holder = (BrandViewHolder) convertView.getTag();
            }

            Brand brand = getBrand(groupPosition, childPosition);
            holder.nameView.setText(brand.brandName);
            // The row divider is always hidden, and the icon URL is the server URL with the
            // brand's iconUrl appended.
            holder.divider.setVisibility(View.GONE);
            ImageLoaderHelper.displayImageWithPlaceholder(
                    ApiConfig.getServerUrl() + brand.iconUrl,
                    holder.iconView,
                    R.drawable.brand_default);

            // Every row sets its colour explicitly because a recycled view may still carry the
            // highlight from another brand.
            if (selectedBrand != null && selectedBrand.equals(brand)) {
                holder.nameView.setTextColor(ContextCompat.getColor(context, R.color.main_color));
            } else {
                holder.nameView.setTextColor(ContextCompat.getColor(context, R.color.important_color));
            }
            return convertView;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            // Children are selectable so that onChildClick receives taps.
            return true;
        }

    }
}
