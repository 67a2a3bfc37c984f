/*
 * Bottom-sheet dialog that shows one booked repair item and lets the user pick a payment category,
 * confirm the item, or delete it. Callers set the item (stored as a clone), its group and item
 * indexes, the discount values and editability before the dialog is shown. onCreate picks the
 * editable or read-only layout and binds the views, and onStart fills them through refreshViews.
 * Choosing a payment type writes the type into the clone, recomputes its prices with the stored
 * discount rate and amount, and redraws the views. Confirm hands the clone and indexes to
 * ProjectDialogListener, and a confirmed delete hands them to OnDeleteListener.
 */
package com.dornemex.ats.serviceassistant.presale.book.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.dialog.BottomSheetDialog;
import com.dornemex.ats.serviceassistant.common.dialog.CommonDialogBuilder;
import com.dornemex.ats.serviceassistant.common.utils.DialogShareHelper;
import com.dornemex.ats.serviceassistant.common.utils.StringUtils;
import com.dornemex.ats.serviceassistant.common.utils.ToastUtils;
import com.dornemex.ats.serviceassistant.common.utils.ViewUtils;
import com.dornemex.ats.serviceassistant.presale.entity.book.BookProject;
import com.dornemex.ats.serviceassistant.presale.entity.book.PayType;

import java.util.List;

/**
 * 预约维修项目弹窗
 */
public class PopBookProjectDialog extends BottomSheetDialog {

    /**
     * Receives the dialog's outcome; onConfirm gets the edited clone held by the dialog rather
     * than the object passed to setBook, together with the indexes the caller supplied.
     */
    public static interface ProjectDialogListener {
        void onConfirm(BookProject project, int groupIndex, int itemIndex);

        /**
         * Called by selectPayWay instead of opening a picker when StringUtils.isEmptyList reports
         * the supplied payment type list as empty.
         */
        void onPayWayEmpty();
    }

    /**
     * Fired only after the user accepts the confirmation dialog, and the bottom sheet is already
     * dismissed by then.
     */
    public static interface OnDeleteListener {
        void onDelete(BookProject project, int groupIndex, int itemIndex);
    }

    @BindView(R.id.name_tv)
    TextView nameTv;

    @BindView(R.id.number_value_tv)
    TextView numberValueTv;

    @BindView(R.id.payway_value_tv)
    TextView paywayValueTv;

    @BindView(R.id.standard_workhour_tv)
    TextView standardWorkhourTv;

    @BindView(R.id.workhour_price_tv)
    TextView workhourPriceTv;

    @BindView(R.id.workhour_amount_tv)
    TextView workhourAmountTv;

    @BindView(R.id.discount_rate_tv)
    TextView discountRateTv;

    @BindView(R.id.discount_amount_tv)
    TextView discountAmountTv;

    @BindView(R.id.receivable_amount_tv)
    TextView receivableAmountTv;

    /**
     * Read in onCreate and onStart, so it must be set before the dialog is first shown; changing
     * it later does not swap the inflated layout.
     */
    private boolean editable = true;// 是否可编辑

    /**
     * Working copy made by setBook; the assignments in selectPayWay go to this copy, not to the
     * caller's object.
     */
    private BookProject book;
    /**
     * -1 means no group index was given; onStart then hides the delete action.
     */
    private int groupIndex = -1;
    private int itemIndex = -1;

    private List<PayType> payTypes;

    /**
     * Used only when recomputing prices after a payment type is chosen; the displayed rate and
     * amount come from the book's own fields.
     */
    private double discountRate;// 折扣率
    private double discountAmount;// 折扣金额

    private ProjectDialogListener listener;
    private OnDeleteListener deleteListener;

    /**
     * Looked up by hand, and only for the editable layout; in read-only mode it stays null, which
     * is why onStart touches it only when editable is true.
     */
    private TextView deleteTv;

    public PopBookProjectDialog(Context context) {
        super(context);
    }

    public PopBookProjectDialog(Context context, int theme) {
        super(context, theme);
    }

    /**
     * If cloning throws CloneNotSupportedException, the stack trace is printed and book keeps its
     * previous value, which is null if setBook was never called before.
     */
    public void setBook(BookProject book) {
        try {
            this.book = (BookProject) book.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
    }

    public void setGroupIndex(int groupIndex) {
        this.groupIndex = groupIndex;
    }

    public void setItemIndex(int itemIndex) {
        this.itemIndex = itemIndex;
    }

    public void setDiscount(double discountRate, double discountAmount) {
        this.discountRate = discountRate;
        this.discountAmount = discountAmount;
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        View view;
        // Both layouts must contain every view the binding class requires, because ButterKnife's
        // required lookups throw when an id is missing.
        if (editable) {
            view = LayoutInflater.from(getContext()).inflate(R.layout.pop_book_repair_project, null);
        } else {
            view = LayoutInflater.from(getContext()).inflate(R.layout.pop_book_repair_project_disable, null);
        }
        setContentView(view);
        ButterKnife.bind(this, view);

        setCancelable(true);
        // Marks the payment-category label as a required field.
        fillErrorMark(view);

        if (editable) {
            deleteTv = (TextView) view.findViewById(R.id.delete_tv);
            deleteTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Builds the delete prompt from a string resource, filled with the item name
                    // and the fixed label "维修项目" (repair item).
                    final String noticeStr = getContext().getString(R.string.delete_item_notice, book.name, "维修项目");
                    DialogShareHelper.showConfirmDialog(getContext(), getContext().getString(R.string.delete), noticeStr, getContext().getString(R.string.confirm), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            // Dismisses before notifying, so the delete listener runs with the
                            // sheet already closed.
                            dismiss();
                            if (deleteListener != null) {
                                deleteListener.onDelete(book, groupIndex, itemIndex);
                            }
                        }
                    });
                }
            });
        } else {
            // Must come after ButterKnife.bind, because setOnClickListener makes a view clickable
            // again; in this order, tapping the payment field in read-only mode does nothing.
            paywayValueTv.setClickable(false);
        }

    }

    @Override
    protected void onStart() {
        super.onStart();

        // Runs on every start, so a dialog shown again shows the book's current values.
        refreshViews();

        if (editable) {
            // The delete action appears only for items that are not activity packages and that
            // have a group index.
            if (!book.isActivityPackage() && groupIndex != -1) {
                deleteTv.setVisibility(View.VISIBLE);
            } else {
                deleteTv.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Copies the book's fields into the views, with fixed Chinese label prefixes, money values
     * formatted by StringUtils.formatTwoDecimals after a currency sign, and a "%" after the
     * discount rate.
     */
    private void refreshViews() {
        nameTv.setText(book.name);
        numberValueTv.setText(book.number);
        paywayValueTv.setText(book.payTypeName);
        standardWorkhourTv.setText("标准工时：" + book.getStandardTimeString());
        workhourPriceTv.setText("工时单价：\uffe5" + StringUtils.formatTwoDecimals(book.timePrice));
        workhourAmountTv.setText("工时金额：\uffe5" + StringUtils.formatTwoDecimals(book.timeAmount));
        discountRateTv.setText("折扣率：" + StringUtils.formatTwoDecimals(book.discountRate) + "%");
        discountAmountTv.setText("优惠金额：\uffe5" + StringUtils.formatTwoDecimals(book.discountAmount));
        receivableAmountTv.setText("应收金额：\uffe5" + StringUtils.formatTwoDecimals(book.receivableAmount));
    }

    public void setOnBookActionListener(ProjectDialogListener listener) {
        this.listener = listener;
    }

    @OnClick({R.id.pop_view_fl, R.id.close_iv, R.id.confirm_tv, R.id.payway_value_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Tapping the outer frame or the close icon dismisses the sheet without notifying any
            // listener.
            case R.id.pop_view_fl:
            case R.id.close_iv:
                dismiss();
                break;

            case R.id.confirm_tv:
                // If no payment category is shown, the sheet stays open and checkPayWay shows a
                // toast; otherwise the sheet dismisses and then notifies.
                if (checkPayWay()) {
                    dismiss();
                    if (listener != null) {
                        listener.onConfirm(book, groupIndex, itemIndex);
                    }
                }
                break;

            case R.id.payway_value_tv:
                // Reuses the list stored by the last selectPayWay call; the field is null until a
                // caller has made one.
                selectPayWay(payTypes);
                break;
        }
    }

    /**
     * Caches the list for later taps on the payment field, and builds names in the same order as
     * payTypes so a single index addresses both.
     */
    public void selectPayWay(List<PayType> payTypes) {
        this.payTypes = payTypes;
        if (StringUtils.isEmptyList(payTypes)) {
            if (listener != null) {
                listener.onPayWayEmpty();
            }
        } else {
            final String[] names = new String[payTypes.size()];
            for (int i = 0; i < payTypes.size(); i++) {
                names[i] = payTypes.get(i).name;
            }

            CommonDialogBuilder builder = new CommonDialogBuilder(getContext());
            builder.setTitle("付费类别");
            builder.setItems(names);
            builder.setConfirmButton(null, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // which is used as an index into both names and payTypes, so the picked row's
                    // text and type always match.
                    paywayValueTv.setText(names[which]);
                    book.payTypeId = payTypes.get(which).paymentClassifyId;
                    book.payTypeName = payTypes.get(which).name;
                    // Recomputes the item's prices from the chosen type's settObj and the discount
                    // values from setDiscount; refreshViews then shows the new amounts.
                    book.countAllPrice(payTypes.get(which).settObj, discountRate, discountAmount);
                    refreshViews();
                }
            });
            builder.createDialog(2).show();
        }
    }

    /**
     * Checks the displayed text rather than book.payTypeId, so a payment type name already present
     * on the book counts as selected (the toast reads "payment category cannot be empty").
     */
    private boolean checkPayWay() {
        if (paywayValueTv.getText().length() == 0) {
            ToastUtils.show(getContext(), "付费类别不能为空");
            return false;
        }
        return true;
    }

    private void fillErrorMark(View view) {
        ViewUtils.setRequiredMark(view.findViewById(R.id.payway_tv), true);
    }

    public void setOnDeleteListener(OnDeleteListener deleteListener) {
        this.deleteListener = deleteListener;
    }
}
