/*
 * Binds a list of Brand records to rows that show a name and an icon, with optional letter
 * headers. setData and setFormSearch only store the list and the mode flag, and onBindViewHolder
 * reads both each time a row is bound. The icon address is the file service domain joined to the
 * brand's iconUrl, with a default drawable handed to the image loader. In search mode
 * setLetterStatus compares each row with the one before it, so the list order decides where
 * headers fall.
 */
package com.dornemex.ats.serviceassistant.general.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.adapter.HolderListAdapter;
import com.dornemex.ats.serviceassistant.common.nets.NetConfig;
import com.dornemex.ats.serviceassistant.common.utils.ImageLoaderUtil;
import com.dornemex.ats.serviceassistant.entity.general.Brand;

import java.util.List;

/**
 * Brand list adapter. When isFormSearch is set, a letter header opens each run of equal
 * letters. Otherwise headers and both divider lines are hidden.
 */
public class SelectBrandAdapter extends HolderListAdapter {

    /**
     * Looks up the name, letter, icon and both divider views once per inflated row, so binds reuse
     * them.
     */
    private class ContentViewHolder extends ViewHolder{

        public TextView name;

        public TextView letter;

        public ImageView iconIV;

        private View contentLine;

        private View contentLetterLine;

        public ContentViewHolder(View view) {
            super(view);
            name = (TextView) view.findViewById(R.id.name);
            letter = (TextView) view.findViewById(R.id.letter);
            iconIV = (ImageView) view.findViewById(R.id.brand_icon_iv);
            contentLine = view.findViewById(R.id.content_line);
            contentLetterLine = view.findViewById(R.id.content_letter_line);
        }

    }

    /**
     * Held by reference, not copied, so changes the caller makes to this list show up on the next
     * bind.
     */
    private List<Brand> dataList;

    /**
     * Read on every bind, so switching modes takes effect on rows as they are rebound.
     */
    private boolean isFormSearch;

    public void setData(List<Brand> dataList){
        this.dataList = dataList;
    }

    public void setFormSearch(boolean formSearch) {
        isFormSearch = formSearch;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ContentViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_select_brand, null));
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int viewType, int position) {
        ContentViewHolder holder = (ContentViewHolder)viewHolder;
        // position comes from the range getItemCount reports, so it stays below the list size.
        Brand brand = dataList.get(position);
        holder.name.setText(brand.brandName);

        String url = NetConfig.getFileServiceDomainFill() + brand.iconUrl;
        ImageLoaderUtil.displayImage(url, holder.iconIV, R.drawable.brand_default);

        // Both branches set the visibility of the letter and of both lines, so a recycled row
        // never keeps a header from its earlier position or mode.
        if (isFormSearch) {
            setLetterStatus(position, holder,brand);
        } else {
            holder.letter.setVisibility(View.GONE);
            holder.contentLine.setVisibility(View.GONE);
            holder.contentLetterLine.setVisibility(View.GONE);

        }
    }

    /**
     * Headers rely on the list being sorted by letter. For letters A, A, B the headers show
     * on rows 0 and 2 only.
     */
    private void setLetterStatus(int position, ContentViewHolder holder, Brand brand) {
        // The first row always gets a header because no earlier letter exists to compare with.
        if (position == 0) {
            // A null letter passes null text instead of calling toUpperCase on it.
            holder.letter.setText(brand.letter == null ? null : brand.letter.toUpperCase());
            holder.letter.setVisibility(View.VISIBLE);
            holder.contentLetterLine.setVisibility(View.VISIBLE);
        } else {
            //根据上一个数据的SortLetters来判断是否要显示首字母
            Brand preBrand = dataList.get(position - 1);
            // Null-safe inequality: two null letters count as equal, and null next to "b" counts
            // as different, so "b" after null opens a new header "B".
            if (brand.letter == null ? preBrand.letter != null : !brand.letter.equals(preBrand.letter)) {
                String firstLetters = brand.letter == null ? null : brand.letter.toUpperCase();
                holder.letter.setText(firstLetters);
                holder.letter.setVisibility(View.VISIBLE);
                holder.contentLetterLine.setVisibility(View.VISIBLE);
            } else {
                holder.letter.setVisibility(View.GONE);
                holder.contentLetterLine.setVisibility(View.GONE);
            }
        }
        // In search mode every row shows this divider, whether or not it carries a header.
        holder.contentLine.setVisibility(View.VISIBLE);
    }

    @Override
    public int getItemCount() {
        // A list that was never set gives zero rows, so binds never reach the null list.
        return dataList == null ? 0 : dataList.size();
    }
}
