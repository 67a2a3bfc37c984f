/*
 * Shows a monthly ranking chosen by launch extras: type 1 gives the sale ranking and any other
 * type the handwork ranking, along with the month and the caller's own position. showInitialData
 * writes the label and the position into a list header. reloadData then fetches the matching
 * ranking for that month. Each success or error goes through refreshAdapter, and RankAdapter draws
 * rows from rankList through RankViewHolder. Pull-to-refresh repeats the same query, since type
 * and date never change within this screen.
 */
package com.dornemex.ats.serviceassistant.aftersale.report.activity;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.adapter.BaseRecyclerAdapter;
import com.dornemex.ats.serviceassistant.common.activity.RefreshListActivity;
import com.dornemex.ats.serviceassistant.common.api.BaseResponseListener;
import com.dornemex.ats.serviceassistant.common.utils.StringUtils;
import com.dornemex.ats.serviceassistant.entity.RE;
import com.dornemex.ats.serviceassistant.entity.performance.CommissionGather;
import com.dornemex.ats.serviceassistant.entity.performance.Rank;

import java.util.List;

public class PersonageRankActivity extends RefreshListActivity {

    /**
     * Read once at launch; a missing extra defaults to 1, so the sale ranking is the fallback.
     */
    private int type;
    /**
     * Passed unchanged to the ranking request; SaleCommissionActivity sends its "yyyy-MM" label
     * text here.
     */
    private String date;
    /**
     * -1 marks that no position was passed, and showInitialData then shows a dash instead of a
     * formatted rank.
     */
    private int rank;

    private TextView monthCommissionTv;
    private TextView myRankTv;

    private CommissionGather gather;

    private RankAdapter adapter;

    /**
     * Replaced as a whole on each successful load; it stays null until the first one, which
     * getItemCount treats as zero rows.
     */
    private List<Rank> rankList;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personage_rank);
    }

    @Override
    public boolean readLaunchParams() {
        type = getIntent().getIntExtra("type", 1);
        date = getIntent().getStringExtra("date");

        rank = getIntent().getIntExtra("rank", -1);
        return super.readLaunchParams();
    }

    @Override
    public boolean initViews() {
        bindRefreshView((PullToRefreshListView) findViewById(R.id.refresh_layout));
        // The header views must exist before showInitialData writes the label and the rank into
        // them.
        initHeader();
        return super.initViews();
    }

    @Override
    public boolean initTitleBar() {
        getTitleBar().setTitle(R.string.rank_title);
        getTitleBar().setStyle(0);
        return super.initTitleBar();
    }

    private void initHeader() {
        View view = LayoutInflater.from(this).inflate(R.layout.view_personage_rank_top, null);

        monthCommissionTv = (TextView) view.findViewById(R.id.rank_month_commission_tv);
        myRankTv = (TextView) view.findViewById(R.id.rank_my_tv);

        listView.addHeaderView(view);
    }

    @Override
    public boolean showInitialData() {
        getLoadingManager().show();

        // Only the label changes here; the ranking data itself is chosen by the same type test in
        // reloadData.
        if (type == 1) {
            monthCommissionTv.setText(R.string.rank_month_sale);
        } else {
            monthCommissionTv.setText(R.string.rank_month_handwork);
        }
        if (rank != -1) {
            // The position fills the placeholder in performance_ranking_range, so rank 5 is
            // formatted with 5.
            String rankText = getString(R.string.performance_ranking_range, rank);
            myRankTv.setText(rankText);
        } else {
            myRankTv.setText("——");
        }
        return super.showInitialData();
    }

    @Override
    public boolean reloadData() {
        BaseResponseListener<RE.PersonageRank> listener = new BaseResponseListener<RE.PersonageRank>(this) {
            @Override
            protected void onSucceed(RE.PersonageRank data, boolean cache, boolean noCache, Object tag) {
                super.onSucceed(data, cache, noCache, tag);
                // Stops the pull-to-refresh indicator before the rows are redrawn.
                refreshView.onRefreshComplete();

                // Swaps in the new list reference; refreshAdapter then redraws from it.
                rankList = data.dataList;
                refreshAdapter();
            }

            @Override
            protected void showError(int code, String message) {
                super.showError(code, message);
                // The list keeps whatever it held before, but the redraw still runs, so an adapter
                // gets attached even when the very first load fails.
                refreshAdapter();
            }
        };
        // type 1 is the sale ranking, anything else the handwork ranking
        if (type == 1) {
            getApiService().getSaleRank(date, listener);
        } else {
            getApiService().getWorkRank(date, listener);
        }
        return super.reloadData();
    }

    /**
     * Creates and attaches the adapter on the first call only; later calls just notify it, because
     * the adapter reads rankList directly.
     */
    private void refreshAdapter() {
        if (adapter == null) {
            adapter = new RankAdapter();
            listView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onRefreshRequested() {
        super.onRefreshRequested();
        reloadData();
    }

    private class RankViewHolder extends BaseRecyclerAdapter.BaseViewHolder {
        private TextView sequenceTv;
        private TextView nameTv;
        private ImageView rankIv;
        public RankViewHolder(View itemView) {
            super(itemView);
            sequenceTv = (TextView) itemView.findViewById(R.id.ranking_sequence_tv);
            nameTv = (TextView) itemView.findViewById(R.id.name_tv);
            rankIv = (ImageView) itemView.findViewById(R.id.ranking_list_iv);
        }

        public void bind(Rank rank) {
            // Appending "" turns the int into text; setText(int) would treat the number as a
            // string resource id.
            sequenceTv.setText(rank.rank + "" );

            if (StringUtils.isEmpty(rank.name)) {
                nameTv.setText("——");
            } else {
                nameTv.setText(rank.name);
            }

            // Only positions 1 to 3 get a medal image, so rank 2 shows ranking_list2 and rank 4
            // hides the image.
            if (rank.rank == 1) {
                rankIv.setVisibility(View.VISIBLE);
                rankIv.setImageResource(R.drawable.ranking_list1);
            } else if (rank.rank == 2) {
                rankIv.setVisibility(View.VISIBLE);
                rankIv.setImageResource(R.drawable.ranking_list2);
            } else if (rank.rank == 3) {
                rankIv.setVisibility(View.VISIBLE);
                rankIv.setImageResource(R.drawable.ranking_list3);
            } else {
                // The image is hidden explicitly, so a recycled row never keeps a medal from an
                // earlier top-three entry.
                rankIv.setVisibility(View.GONE);
            }

            // Only the value 1 marks the current user's row with the highlight color; every other
            // value resets to the normal color.
            if (rank.isCurUser == 1) {
                nameTv.setTextColor(ContextCompat.getColor(context, R.color.payment_rank_color));
            } else {
                nameTv.setTextColor(ContextCompat.getColor(context, R.color.important_color));
            }

        }
    }

    private class RankAdapter extends BaseRecyclerAdapter {


        @Override
        public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new RankViewHolder(
                    LayoutInflater.from(parent.getContext())
                            .inflate(R.layout.item_personage_rank, parent, false));
        }

        @Override
        public void onBindViewHolder(BaseViewHolder holder, int index, int position) {
            RankViewHolder vh = (RankViewHolder) holder;
            Rank rank = rankList.get(position);
            vh.bind(rank);
        }

        @Override
        public int getItemCount() {
            // Zero rows while rankList is null, so onBindViewHolder is never asked for an item
            // before data arrives.
            return rankList == null ? 0 : rankList.size();
        }
    }
}
