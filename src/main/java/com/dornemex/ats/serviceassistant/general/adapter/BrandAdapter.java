/*
 * Binds a list of brands into rows showing a name and an icon loaded from the server. When
 * showLetters is on, a letter header appears wherever a brand's first letter differs from the
 * previous row's. Headers compare neighbours by position, so they group correctly only if brands
 * is ordered by first letter. Setting the list or the flag does not refresh the view; callers
 * notify afterwards.
 */
package com.dornemex.ats.serviceassistant.general.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.adapter.BaseRecyclerAdapter;
import com.dornemex.ats.serviceassistant.common.adapter.BaseRecyclerAdapter.BaseViewHolder;
import com.dornemex.ats.serviceassistant.common.api.ApiConfig;
import com.dornemex.ats.serviceassistant.common.utils.ImageLoaderHelper;
import com.dornemex.ats.serviceassistant.entity.general.Brand;

import java.util.List;

/**
 * 品牌适配器
 */
public class BrandAdapter extends BaseRecyclerAdapter {


    private List<Brand> brands;


    private boolean showLetters;

    public void setBrands(List<Brand> brands){
        this.brands = brands;
    }

    public void setShowLetters(boolean showLetters) {
        this.showLetters = showLetters;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with a null parent, so the layout parameters on the row layout's root are not
        // applied.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_select_brand, null);
        return new BrandHolder(view);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int viewType, int position) {
        BrandHolder brandHolder = (BrandHolder) holder;
        Brand data = brands.get(position);
        brandHolder.nameText.setText(data.brandName);
        // The icon URL is the server address concatenated with the brand's relative iconUrl, with
        // brand_default as the placeholder image.
        ImageLoaderHelper.displayImageWithPlaceholder(ApiConfig.getServerUrl() + data.iconUrl, brandHolder.iconImage, R.drawable.brand_default);

        // Both branches set every header view's visibility on each bind. Holders are recycled and
        // would otherwise keep a previous row's header.
        if (this.showLetters) {
            updateLetterHeader(position, brandHolder, data);
        } else {
            brandHolder.letterText.setVisibility(View.GONE);
            brandHolder.contentLine.setVisibility(View.GONE);
            brandHolder.contentLetterLine.setVisibility(View.GONE);
        }
    }

    /**
     * The first row always shows a header, using the letter as returned. Later rows compare
     * case-sensitively with the previous brand, so "b" after "B" starts a new header. A null
     * letter hides the header.
     */
    private void updateLetterHeader(int position, BrandHolder holder, Brand data) {
        //显示字母的处理
        if (position == 0) {
            holder.letterText.setText(data.getFirstLetter());
            holder.letterText.setVisibility(View.VISIBLE);
            holder.contentLetterLine.setVisibility(View.VISIBLE);
        } else {
            Brand preData = brands.get(position - 1);

            //首字母不为空且与前一个不相同的时候显示字母
            if (null != data.getFirstLetter() && !data.getFirstLetter().equals(preData.getFirstLetter())) {
                //全部大写
                String letter = data.getFirstLetter().toUpperCase();
                holder.letterText.setText(letter);
                holder.letterText.setVisibility(View.VISIBLE);
                holder.contentLetterLine.setVisibility(View.VISIBLE);
            } else {
                holder.letterText.setVisibility(View.GONE);
                holder.contentLetterLine.setVisibility(View.GONE);
            }
        }
        // The content divider shows on every row while letters are enabled, whether or not that
        // row has a header.
        holder.contentLine.setVisibility(View.VISIBLE);
    }

    @Override
    public int getItemCount() {
        return brands == null? 0 : brands.size();
    }

    private class BrandHolder extends BaseViewHolder {

        public TextView nameText;
        public ImageView iconImage;
        public TextView letterText;
        private View contentLine;
        private View contentLetterLine;

        public BrandHolder(View itemView) {
            super(itemView);
            nameText = (TextView) itemView.findViewById(R.id.name);
            letterText = (TextView) itemView.findViewById(R.id.letter);
            iconImage = (ImageView) itemView.findViewById(R.id.brand_icon_iv);

            contentLine = itemView.findViewById(R.id.content_line);
            contentLetterLine = itemView.findViewById(R.id.content_letter_line);
        }
    }
}
