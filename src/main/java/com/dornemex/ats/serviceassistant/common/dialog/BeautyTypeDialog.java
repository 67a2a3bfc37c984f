/*
 * Shows a grid of strings as a choice list and reports the tapped position to a listener the
 * caller supplies. Callers set the array with setData, optionally the highlighted index with
 * setSelectPosition, and the listener, then show the dialog. onCreate builds the grid and an inner
 * adapter that reads the array and selection fields directly. The grid's own item listener is
 * attached in show and removed on every dismiss, so a tap forwards at most once per showing.
 * Tapping the root view closes the dialog without reporting.
 */
package com.dornemex.ats.serviceassistant.common.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.adapter.HolderListAdapter;

/**
 * 美容类型的选择dialog
 */

public class BeautyTypeDialog extends FillDialog implements View.OnClickListener,
        AdapterView.OnItemClickListener, DialogInterface.OnDismissListener {
    private GridView contentGV;
    private String[] datas;
    private AdapterView.OnItemClickListener listener;
    private BeautyTypeAdapter adapter;

    /**
     * Index drawn in the highlight color; the default 0 highlights the first entry. It is read at
     * bind time, so set it before the grid is drawn.
     */
    private int selectPosition  = 0;

    public BeautyTypeDialog(Context context) {
        super(context);
    }

    public BeautyTypeDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public void setSelectPosition(int selectPosition) {
        this.selectPosition = selectPosition;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    /**
     * Runs from onCreate, so the data and selection should be set before the first show; later
     * setData calls are not pushed to the grid by this class.
     */
    private void init(){
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_beauty_type,null);
        setContentView(view);
        contentGV = (GridView) findViewById(R.id.beauty_type_gv);
        contentGV.setAnimation(AnimationUtils.loadAnimation(getContext(),R.anim.scale_dialog_beauty_type));

        contentGV.setOnItemClickListener(this);
        view.setOnClickListener(this);
        setOnDismissListener(this);
        setAdapterData();
        // The check is strictly greater than LOLLIPOP, so the status bar color is applied from API
        // 22 up, not on API 21.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().setStatusBarColor(getContext().getResources().getColor(R.color.colorPrimary));
        }

    }

    @Override
    public void show() {
        super.show();
        contentGV.setOnItemClickListener(this);
    }

    private void setAdapterData(){
        // The adapter is created once and bound to the grid; a later call only asks the existing
        // adapter to redraw.
        if (adapter == null){
            adapter = new BeautyTypeAdapter();
            contentGV.setAdapter(adapter);
        }else {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Keeps the caller's array as passed; the adapter indexes it by list position.
     */
    public void setData(String[] datas) {
        this.datas = datas;
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener l){
        this.listener = l;
    }
    @Override
    public void onClick(View v) {
        dismiss();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        dismiss();
        if (listener != null){
            listener.onItemClick(parent,view,position,id);
        }

    }

    @Override
    public void dismiss() {
        contentGV.setOnItemClickListener(null);
        super.dismiss();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        contentGV.setOnItemClickListener(null);
    }

    private class BeautyTypeAdapter extends HolderListAdapter{
        private class ContentHolder extends ViewHolder{

            private TextView name;
            public ContentHolder(View view) {
                super(view);
                name = (TextView) view.findViewById(R.id.beauty_type_name_tv);

            }
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ContentHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_beauty_type_dialog,null));
        }

        @Override
        public void onBindViewHolder(ViewHolder holder1, int viewType, int listPosition) {
            ContentHolder holder = (ContentHolder) holder1;
            holder.name.setText(datas[listPosition]);
            if (listPosition == selectPosition){
                holder.name.setTextColor(ContextCompat.getColor(holder.context,R.color.main_color));
            }else {
                holder.name.setTextColor(ContextCompat.getColor(holder.context,R.color.important_assist_color));
            }
        }

        @Override
        public int getItemCount() {
            // An unset array yields an empty grid instead of a failure.
            return datas == null ? 0: datas.length;
        }
    }
}
