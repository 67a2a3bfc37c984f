/*
 * Shows the workbench as a list of cards, each chosen by its WorkbenchCard's type string: types 1,
 * 2, 4 and 5 use CardHolder, which fills an inner grid of TypeItem tiles, and type 3 or any
 * unmatched type uses PerformanceHolder, which draws a ring chart of sales or repair progress.
 * Callers push tile data in per type through setItemsForType, setOfferItems and setRevisitItems,
 * which store it in adapter fields and refresh the first card of that type. A tile click reads the
 * tags that bindItem set and opens a web page or an activity. The selected options of type-4 and
 * performance cards are adapter fields that every holder of that kind shares.
 */
package com.dornemex.ats.serviceassistant.home.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.aftersale.bookstorage.activity.BookStorageActivity;
import com.dornemex.ats.serviceassistant.aftersale.carlist.activity.ReceiptListActivity;
import com.dornemex.ats.serviceassistant.common.constants.UrlConstants;
import com.dornemex.ats.serviceassistant.common.utils.AppPrefs;
import com.dornemex.ats.serviceassistant.common.utils.StringUtils;
import com.dornemex.ats.serviceassistant.common.utils.ViewUtils;
import com.dornemex.ats.serviceassistant.common.view.containers.adapter.BaseRecyclerAdapter;
import com.dornemex.ats.serviceassistant.common.view.containers.adapter.holder.ViewHolder;
import com.dornemex.ats.serviceassistant.common.view.widgets.NoDataOrNetView;
import com.dornemex.ats.serviceassistant.common.view.widgets.chart.RingChartView;
import com.dornemex.ats.serviceassistant.home.entity.TypeItem;
import com.dornemex.ats.serviceassistant.home.entity.WorkbenchCard;
import com.dornemex.ats.serviceassistant.home.workapp.AppNavigator;

import java.util.List;

/**
 * The adapter is also the click listener for every tile, so onClick recovers each tile's type and
 * index from view tags instead of from a holder.
 */
public class WorkbenchCardAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {

    /**
     * These ints equal the card type strings "1" to "5", so getItemViewType can return them
     * directly.
     */
    private static final int TYPE_ONE = 1;
    private static final int TYPE_TWO = 2;
    private static final int TYPE_THREE = 3;
    private static final int TYPE_FOUR = 4;
    private static final int TYPE_FIVE = 5;

    private Context context;
    private LayoutInflater inflater;
    private List<WorkbenchCard> cards;

    /**
     * For types 1, 2 and 5 a null list means no data and shows the no-data view; a non-null but
     * empty list hides that view and binds an empty grid.
     */
    private List<TypeItem> typeOneItems;
    private List<TypeItem> typeTwoItems;
    /**
     * These are the two option lists of the type-4 card; which one is shown depends on
     * optionCheckId and on which lists StringUtils.isEmpty reports as empty.
     */
    private List<TypeItem> offerItems;
    private List<TypeItem> revisitItems;
    private List<TypeItem> typeFiveItems;
    /**
     * Both are picked out of the type-3 list by item number. Either may be null, and
     * PerformanceHolder then falls back to the other one or to the no-data view.
     */
    private TypeItem saleItem;
    private TypeItem repairItem;

    private int optionCheckId = R.id.option1_rb; // 类型4卡片的选中项，默认为回访
    private int performanceCheckId = R.id.month_performance_sale_rb; // 本月业绩中选中项，默认为销售

    public WorkbenchCardAdapter(Context context, List<WorkbenchCard> cards) {
        this.context = context;
        this.cards = cards;
        inflater = LayoutInflater.from(context);
    }

    /**
     * This only replaces the reference and makes no notify call, so the RecyclerView does not see
     * the new list until the caller announces the change.
     */
    public void setCards(List<WorkbenchCard> cards) {
        this.cards = cards;
    }

    /**
     * Returns the matching constant for "1" to "5". A null or other type gets the base adapter's
     * value, 0, which onCreateViewHolder sends to PerformanceHolder; for example, type "7" gives 0
     * and is drawn as a performance card.
     */
    @Override
    public int getItemViewType(int position) {
        WorkbenchCard card = cards.get(position);
        if (card.type != null) {
            switch (card.type) {
                case "1":
                    return 1;
                case "2":
                    return 2;
                case "3":
                    return 3;
                case "4":
                    return 4;
                case "5":
                    return 5;
            }
        }
        return super.getItemViewType(position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Types 1, 2, 4 and 5 share one card layout and differ only in how onBindViewHolder sets
        // it up; type 3 and every unknown value fall through to the performance layout.
        switch (viewType) {
            case TYPE_ONE:
            case TYPE_TWO:
            case TYPE_FOUR:
            case TYPE_FIVE:
                return new CardHolder(inflater.inflate(R.layout.view_workbench_card, parent, false));
            case TYPE_THREE:
            default:
                return new PerformanceHolder(inflater.inflate(R.layout.view_workbench_performance, parent, false));
        }
    }

    /**
     * type must be non-null, because a switch on a null String throws NullPointerException. An
     * unknown type stores nothing but still refreshes a matching card if one exists.
     */
    public void setItemsForType(List<TypeItem> items, String type) {
        switch (type) {
            case "1":
                typeOneItems = items;
                break;
            case "2":
                typeTwoItems = items;
                break;
            case "3":
                // Both are reset first, so a list that lacks one of the two numbers leaves that
                // side null instead of keeping an older item. If the same number appears twice,
                // the later item wins.
                saleItem = null;
                repairItem = null;
                if (items != null && !items.isEmpty()) {
                    for (TypeItem item : items) {
                        if ("saleplanmonth".equals(item.number)) {
                            saleItem = item;
                        } else if ("repairplanmonth".equals(item.number)) {
                            repairItem = item;
                        }
                    }
                }
                break;
            case "4":
                // This case acts only on a null list, which clears both option lists. A non-null
                // list is not stored, because the two lists arrive through setOfferItems and
                // setRevisitItems.
                if (items == null) {
                    offerItems = revisitItems = null;
                }
                break;
            case "5":
                typeFiveItems = items;
                break;
        }
        // Only the first card of this type is refreshed, because findPositionByType stops at the
        // first match; -1 means there is no such card and nothing is notified.
        int position = findPositionByType(type);
        if (position != -1) {
            notifyItemChanged(position);
        }
    }

    /**
     * Both option setters target the single type-4 card and leave optionCheckId unchanged;
     * onBindViewHolder checks again which lists have data when the card is rebound.
     */
    public void setOfferItems(List<TypeItem> items) {
        offerItems = items;
        int position = findPositionByType("4");
        if (position != -1) {
            notifyItemChanged(position);
        }
    }

    public void setRevisitItems(List<TypeItem> items) {
        revisitItems = items;
        int position = findPositionByType("4");
        if (position != -1) {
            notifyItemChanged(position);
        }
    }

    private int findPositionByType(String type) {
        if (cards != null && type != null) {
            for (int i = 0; i < cards.size(); i++) {
                if (type.equals(cards.get(i).type)) {
                    return i;
                }
            }
        }
        return -1;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        WorkbenchCard card = cards.get(position);
        if (holder instanceof PerformanceHolder) {
            PerformanceHolder perfHolder = (PerformanceHolder) holder;
            perfHolder.titleTv.setText(card.mame);
            perfHolder.updateView();
        } else {
            CardHolder cardHolder = (CardHolder) holder;
            cardHolder.titleTv.setText(card.mame);
            // The listener is removed because switchRg.check below would otherwise fire
            // onCheckedChanged, which sets an animation flag and rebinds the grid; it is attached
            // again after the switch.
            cardHolder.switchRg.setOnCheckedChangeListener(null);
            // card.type is non-null here, because a null type maps to a PerformanceHolder; for the
            // same reason there is no case "3".
            if (card.type != null) {
                switch (card.type) {
                    case "1":
                        cardHolder.switchRg.setVisibility(View.GONE);
                        cardHolder.switchTv.setVisibility(View.GONE);
                        // Span counts are 3 for types 1, 4 and 5, and 4 for type 2.
                        setSpanCount(cardHolder.contentRv, 3);
                        if (typeOneItems == null) {
                            cardHolder.noDataOrNetView.setVisibility(View.VISIBLE);
                        } else {
                            cardHolder.noDataOrNetView.setVisibility(View.GONE);
                            cardHolder.bindItems(typeOneItems);
                        }
                        break;
                    case "2":
                        cardHolder.switchRg.setVisibility(View.GONE);
                        cardHolder.switchTv.setVisibility(View.GONE);
                        setSpanCount(cardHolder.contentRv, 4);
                        if (typeTwoItems == null) {
                            cardHolder.noDataOrNetView.setVisibility(View.VISIBLE);
                        } else {
                            cardHolder.noDataOrNetView.setVisibility(View.GONE);
                            cardHolder.bindItems(typeTwoItems);
                        }
                        break;
                    case "4":
                        setSpanCount(cardHolder.contentRv, 3);
                        // When only one list has data, the selection is forced to that side and a
                        // fixed label replaces the radio group, so a later click builds its
                        // REQUESTTYPE from the list actually shown. For example, empty revisits
                        // with non-empty offers set option2_rb, and onClick then reads offerItems
                        // with REQUESTTYPE=OFFER.
                        if (StringUtils.isEmpty(revisitItems) && StringUtils.isEmpty(offerItems)) { // 数据都为空
                            cardHolder.noDataOrNetView.setVisibility(View.VISIBLE);
                            cardHolder.switchRg.setVisibility(View.GONE);
                            cardHolder.switchTv.setVisibility(View.GONE);
                        } else {
                            cardHolder.noDataOrNetView.setVisibility(View.GONE);
                            if (StringUtils.isEmpty(revisitItems)) { // 回访数据为空
                                optionCheckId = R.id.option2_rb;
                                cardHolder.switchRg.setVisibility(View.GONE);
                                cardHolder.switchTv.setVisibility(View.VISIBLE);
                                cardHolder.switchTv.setText("招揽");
                                cardHolder.bindItems(offerItems);
                            } else if (StringUtils.isEmpty(offerItems)) { // 招揽数据为空
                                optionCheckId = R.id.option1_rb;
                                cardHolder.switchRg.setVisibility(View.GONE);
                                cardHolder.switchTv.setVisibility(View.VISIBLE);
                                cardHolder.switchTv.setText("回访");
                                cardHolder.bindItems(revisitItems);
                            } else { // 数据都不为空
                                // With both lists present, the stored choice is restored on the
                                // group; because the listener is detached, this check does not
                                // cause a rebind.
                                cardHolder.switchRg.check(optionCheckId);
                                cardHolder.switchRg.setVisibility(View.VISIBLE);
                                cardHolder.switchTv.setVisibility(View.GONE);
                                if (optionCheckId == R.id.option1_rb) {
                                    cardHolder.bindItems(revisitItems);
                                } else {
                                    cardHolder.bindItems(offerItems);
                                }
                            }
                        }
                        break;
                    case "5":
                        cardHolder.switchRg.setVisibility(View.GONE);
                        cardHolder.switchTv.setVisibility(View.GONE);
                        setSpanCount(cardHolder.contentRv, 3);
                        if (typeFiveItems == null) {
                            cardHolder.noDataOrNetView.setVisibility(View.VISIBLE);
                        } else {
                            cardHolder.noDataOrNetView.setVisibility(View.GONE);
                            cardHolder.bindItems(typeFiveItems);
                        }
                        break;
                }
            }
            cardHolder.switchRg.setOnCheckedChangeListener(cardHolder);
        }

    }

    @Override
    public int getItemCount() {
        return cards == null ? 0 : cards.size();
    }

    /**
     * Each inner grid adapter's convert calls this for one tile. position is the index within the
     * list currently bound, and onClick later uses it to find the item again in the list chosen by
     * item.type.
     */
    protected void bindItem(ViewHolder holder, final TypeItem item, final int position) {
        TextView valueTv = (TextView) holder.getView(R.id.value_tv);
        // A tile with a jumpUrl is coloured orange and one without gets important_color; only
        // tiles with a jumpUrl open anything on click.
        int color = TextUtils.isEmpty(item.jumpUrl) ? ContextCompat.getColor(context,
                R.color.important_color) : ContextCompat.getColor(context, R.color.orange);
        valueTv.setTextColor(color);
        String value = buildValueText(item);
        // Rate tiles pass the range of the value's last four characters, the colour and huge_size
        // to ViewUtils.setSpanText. For missing data the value is "0.00%", so the range is 1 to 5,
        // which covers ".00%".
        if ("2".equals(item.viewType)) {
            ViewUtils.setSpanText(valueTv, value.length() - 4, value.length(),
                    color, R.dimen.huge_size, value);
        } else {
            valueTv.setText(value);
        }
        holder.setText(R.id.name_tv, item.name);
        holder.itemView.setOnClickListener(this);
        // onClick picks its list by item.type, so a tile opens the right item only when item.type
        // names the card it sits on. A null type is stored as "", and a click on that tile finds
        // no case and does nothing.
        if (item.type != null) {
            holder.itemView.setTag(R.id.item_object, item.type);
        } else {
            holder.itemView.setTag(R.id.item_object, "");
        }
        holder.itemView.setTag(R.id.item_position, position);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.item_layout) {
            String type = (String) v.getTag(R.id.item_object);
            int position = (int) v.getTag(R.id.item_position);
            String jumpUrl = null;
            // Every URL carries the current person id. Type-4 tiles add REQUESTTYPE from the
            // option selected at click time, which is also the list the index is read from.
            String params = "&PERSONID=" + AppPrefs.getPersonId();
            switch (type) {
                case "1":
                    jumpUrl = typeOneItems.get(position).jumpUrl;
                    break;
                case "2":
                    jumpUrl = typeTwoItems.get(position).jumpUrl;
                    break;
                case "4":
                    if (optionCheckId == R.id.option1_rb) {
                        jumpUrl = revisitItems.get(position).jumpUrl;
                        params += "&REQUESTTYPE=REVISIT";
                    } else {
                        jumpUrl = offerItems.get(position).jumpUrl;
                        params += "&REQUESTTYPE=OFFER";
                    }
                    break;
                case "5":
                    jumpUrl = typeFiveItems.get(position).jumpUrl;
                    break;
            }
            if (!TextUtils.isEmpty(jumpUrl)) {
                Intent intent = null;
                // A jumpUrl containing ".html" becomes a web page built by UrlConstants.buildUrl
                // with the parameters. Otherwise only "repairbook_query" and "repair_query" map to
                // activities; any other value leaves intent null and nothing starts.
                if (jumpUrl.contains(".html")) {
                    String url = UrlConstants.buildUrl(0, jumpUrl, params);
                    intent = AppNavigator.buildWebIntent(context,
                            url, null, true);
                } else {
                    if (jumpUrl.equals("repairbook_query")) {
                        intent = new Intent(context, BookStorageActivity.class);
                    } else if (jumpUrl.equals("repair_query")) {
                        intent = new Intent(context, ReceiptListActivity.class);
                    }
                }
                if (intent != null) {
                    context.startActivity(intent);
                }
            }
        }
    }

    /**
     * 构造每个TypeItem的显示值
     *
     * @param item item
     * @return 显示值
     */
    private String buildValueText(TypeItem item) {
        StringBuilder builder = new StringBuilder();
        // With data, rate tiles show formatDecimal(rate) plus "%" and other tiles show
        // formatNumber(count, 0). Without data the text is "0" or "0.00%", so a rate tile always
        // ends in a percent sign.
        if (item.data != null) {
            if ("2".equals(item.viewType)) {
                builder.append(StringUtils.formatDecimal(item.data.rate));
                builder.append("%");
            } else {
                builder.append(StringUtils.formatNumber(item.data.count, 0));
            }
        } else {
            builder.append("0");
            if ("2".equals(item.viewType)) {
                builder.append(".00%");
            }
        }
        return builder.toString();
    }

    /**
     * An existing GridLayoutManager is reused so that repeated binds change only the span count;
     * the initial 3 given to a new manager is overwritten at once.
     */
    private void setSpanCount(RecyclerView recyclerView, int spanCount) {
        GridLayoutManager manager;
        if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
            manager = (GridLayoutManager) recyclerView.getLayoutManager();
        } else {
            manager = new GridLayoutManager(context, 3);
        }
        manager.setSpanCount(spanCount);
        recyclerView.setLayoutManager(manager);
    }

    /**
     * This is an empty hook for subclasses, reached from CardHolder.onClick with the card's type
     * and adapter position.
     */
    protected void onCardClicked(String type, int position) {
    }

    /**
     * There is one holder per card of type 1, 2, 4 or 5. It creates its inner BaseRecyclerAdapter
     * on the first bindItems call and reuses it afterwards, and its radio listener acts only on
     * type-4 cards.
     */
    class CardHolder extends RecyclerView.ViewHolder implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {

        @BindView(R.id.card_title_tv)
        TextView titleTv;
        @BindView(R.id.card_switch_tv)
        TextView switchTv;
        @BindView(R.id.card_switch_rg)
        RadioGroup switchRg;
        @BindView(R.id.card_content_rv)
        RecyclerView contentRv;
        @BindView(R.id.card_no_data_view)
        NoDataOrNetView noDataOrNetView;

        private BaseRecyclerAdapter<TypeItem> adapter;

        private boolean pendingAnimation = false; // 仅用于类型4卡片切换选项时的动画

        CardHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            // The holder is passed to noDataOrNetView.setNoNet, so its onClick is the callback
            // that view receives.
            noDataOrNetView.setNoNet(this);
        }

        public void bindItems(List<TypeItem> items) {
            if (adapter == null) {
                adapter = new BaseRecyclerAdapter<TypeItem>(context, R.layout.item_workbench_card_item, items) {
                    @Override
                    protected void convert(ViewHolder holder, TypeItem item, int position) {
                        bindItem(holder, item, position);
                    }
                };
                contentRv.setAdapter(adapter);
            } else {
                adapter.setData(items);
                // The slide plays only after a user switch has set pendingAnimation, not on
                // ordinary rebinds, and the flag is cleared first so the slide plays once. The
                // revisit option slides in from the left and the offer option from the right.
                if (getItemViewType() == TYPE_FOUR && pendingAnimation) {
                    pendingAnimation = false;
                    LayoutAnimationController animation;
                    if (optionCheckId == R.id.option1_rb) {
                        animation = AnimationUtils.loadLayoutAnimation(context, R.anim.grid_item_slide_in_left);
                    } else {
                        animation = AnimationUtils.loadLayoutAnimation(context, R.anim.grid_item_slide_in_right);
                    }
                    contentRv.setLayoutAnimation(animation);
                }
                adapter.notifyDataSetChanged();
            }
        }

        @Override
        public void onClick(View v) {
            int position = getAdapterPosition();
            // The card is looked up by the holder's current adapter position, so the type passed
            // on matches the list as it is now.
            onCardClicked(cards.get(position).type, position);
        }

        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            // Every CardHolder has the group, but only type-4 cards switch lists. The choice goes
            // into the shared optionCheckId, and the grid is rebound directly without notifying
            // the outer adapter.
            if (getItemViewType() == TYPE_FOUR) {
                optionCheckId = checkedId;
                pendingAnimation = true;
                if (optionCheckId == R.id.option1_rb) {
                    bindItems(revisitItems);
                } else {
                    bindItems(offerItems);
                }
            }
        }
    }

    /**
     * Draws the type-3 card from saleItem and repairItem: updateView picks a side from
     * performanceCheckId and from which data is present, and bindSaleView or bindRepairView fill
     * in the text and the chart.
     */
    class PerformanceHolder extends RecyclerView.ViewHolder implements RadioGroup.OnCheckedChangeListener {

        @BindView(R.id.month_performance_title_tv)
        TextView titleTv;
        @BindView(R.id.month_performance_switch_rg)
        RadioGroup switchRg;
        @BindView(R.id.month_performance_switch_tv)
        TextView switchTv;
        @BindView(R.id.month_performance_content_ll)
        LinearLayout contentLayout;
        @BindView(R.id.month_performance_no_data_view)
        NoDataOrNetView noDataOrNetView;
        @BindView(R.id.performance_rcv)
        RingChartView chartView;
        @BindView(R.id.target_tv)
        TextView targetTv;
        @BindView(R.id.target_name_tv)
        TextView targetNameTv;
        @BindView(R.id.perform_tv)
        TextView performTv;
        @BindView(R.id.perform_name_tv)
        TextView performNameTv;

        PerformanceHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            // Stores the choice in the shared field, schedules a left slide for sales or a right
            // slide for repair on the content layout, then redraws through updateView.
            performanceCheckId = checkedId;
            LayoutAnimationController animation;
            if (performanceCheckId == R.id.month_performance_sale_rb) {
                animation = AnimationUtils.loadLayoutAnimation(context, R.anim.layout_item_slide_in_left);
                contentLayout.setLayoutAnimation(animation);
            } else {
                animation = AnimationUtils.loadLayoutAnimation(context, R.anim.layout_item_slide_in_right);
                contentLayout.setLayoutAnimation(animation);
            }
            contentLayout.scheduleLayoutAnimation();
            updateView();
        }

        protected void updateView() {
            // The listener is detached so that check() cannot call onCheckedChanged, which would
            // schedule an animation and call updateView again. check runs before the data test, so
            // with data on only one side the group is checked with the old id and then hidden.
            switchRg.setOnCheckedChangeListener(null);
            switchRg.check(performanceCheckId);
            if (saleItem == null && repairItem == null) {
                noDataOrNetView.setVisibility(View.VISIBLE);
                switchRg.setVisibility(View.GONE);
                switchTv.setVisibility(View.GONE);
            } else {
                noDataOrNetView.setVisibility(View.GONE);
                if (saleItem == null) { // 只有维修数据
                    // The forced id stays after the missing side gains data, so the next rebind
                    // with both sides present still shows this side.
                    performanceCheckId = R.id.month_performance_repair_rb;
                    switchRg.setVisibility(View.GONE);
                    switchTv.setVisibility(View.VISIBLE);
                    switchTv.setText("维修产值");
                    bindRepairView();
                } else if (repairItem == null) { // 只有销售数据
                    performanceCheckId = R.id.month_performance_sale_rb;
                    switchRg.setVisibility(View.GONE);
                    switchTv.setVisibility(View.VISIBLE);
                    switchTv.setText("销售业绩");
                    bindSaleView();
                } else {
                    switchRg.setVisibility(View.VISIBLE);
                    switchTv.setVisibility(View.GONE);
                    if (performanceCheckId == R.id.month_performance_sale_rb) {
                        bindSaleView();
                    } else {
                        bindRepairView();
                    }
                }
            }
            switchRg.setOnCheckedChangeListener(this);
        }

        private void bindSaleView() {
            // Missing data counts as 0. Progress is count divided by target times 100, and a zero
            // target gives 0 instead of dividing by zero; for example, 45 sold of a 60 target
            // gives 75.0, and 90 of 60 gives 150.0, since nothing caps the value.
            double saleCount = saleItem.data == null ? 0 : saleItem.data.autoSaleCount;
            double saleTarget = saleItem.data == null ? 0 : saleItem.data.autoSalePlanCount;
            targetNameTv.setText("销售目标(台)");
            targetTv.setText(StringUtils.formatNumber(saleTarget, 0));
            performNameTv.setText("实际完成(台)");
            performTv.setText(StringUtils.formatNumber(saleCount, 0));
            float progress = saleTarget == 0 ? 0f : (float) (saleCount / saleTarget) * 100;
            chartView.setValue(progress);
            if (progress == 0f) {
                chartView.setText("0%");
            } else {
                chartView.setText(StringUtils.formatDecimal((double) progress) + "%");
            }
        }

        private void bindRepairView() {
            double repairTarget = repairItem.data == null ? 0 : repairItem.data.totalAmount;
            double repairCount = repairItem.data == null ? 0 : repairItem.data.totalFinishAmount;
            targetNameTv.setText("产值目标(万元)");
            // Amounts are divided by 10000 for display. A totalAmount of 500000 shows
            // formatDecimal(50.0), a totalFinishAmount of 125000 shows formatDecimal(12.5), and
            // progress is 125000 / 500000 * 100 = 25.0.
            targetTv.setText(StringUtils.formatDecimal(repairTarget / 10000));
            performNameTv.setText("实际完成(万元)");
            performTv.setText(StringUtils.formatDecimal(repairCount / 10000));
            float progress = repairTarget == 0 ? 0f : (float) (repairCount / repairTarget) * 100;
            chartView.setValue(progress);
            if (progress == 0f) {
                chartView.setText("0%");
            } else {
                chartView.setText(StringUtils.formatDecimal((double) progress) + "%");
            }
        }
    }
}
