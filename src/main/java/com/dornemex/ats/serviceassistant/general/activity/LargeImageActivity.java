/*
 * Full-screen image gallery: the launch intent gives the image URLs under "datas" and the start
 * page under "position". A ViewPager shows one TouchImageView per URL, loaded with Glide, and a
 * "page/total" counter follows the selected page. A tap on an image toggles the title bar. A long
 * press offers to save that image through DownloadSaveImg, with a loading indicator shown until
 * its callback arrives.
 */
package com.dornemex.ats.serviceassistant.general.activity;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dornemex.ats.fileloader.DownloadSaveImg;
import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.activity.BaseActivity;
import com.dornemex.ats.serviceassistant.common.utils.DialogShareHelper;
import com.dornemex.ats.serviceassistant.common.utils.ToastUtils;
import com.dornemex.ats.serviceassistant.common.view.widgets.TouchImageView;

import java.util.ArrayList;

/**
 * 展示大图的页面
 */
public class LargeImageActivity extends BaseActivity implements ViewPager.OnPageChangeListener {

  private ViewPager viewPager;
  private TextView countText;
  /**
   * Must be set before the adapter is created, because its size fixes both the page count and the
   * adapter's view array.
   */
  private ArrayList<String> imageUrls;
  private View titleLayout;
  private ImagePagerAdapter adapter;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_large_image);
    imageUrls = getIntent().getStringArrayListExtra("datas");
    bindPagerViews();
    initPager();
  }

  private void bindPagerViews() {
    viewPager = (ViewPager) findViewById(R.id.content_pager);
    countText = (TextView) findViewById(R.id.large_image_count_tv);
    titleLayout = findViewById(R.id.title_layout);
    // Transparent so the images show under the title bar.
    titleLayout.setBackgroundColor(ContextCompat.getColor(this, android.R.color.transparent));
    initActionBar();
  }

  public void initPager() {
    setupAdapter();
    int intExtra = getIntent().getIntExtra("position", 0);
    // Set after the adapter exists, since the pager has no pages before that. The first selection
    // happens before the listener is added, so the counter is set by hand below.
    viewPager.setCurrentItem(intExtra);
    // Registers this activity for page change callbacks, so onPageSelected updates the counter when
    // a page is selected.
    viewPager.addOnPageChangeListener(this);
    viewPager.setOnClickListener(this);
    // Pages are counted from 1: position 0 shows "1/5".
    updatePageCount(intExtra + 1);
  }

  private void initActionBar() {
    getTitleBar().setTitle("");
    getTitleBar().setBackVisibility(0);
  }

  private void updatePageCount(int pageNumber) {
    // For example, the third of five images shows "3/5".
    countText.setText(pageNumber + "/" + imageUrls.size());
  }

  private void setupAdapter() {
    // The first call attaches a new adapter; later calls only refresh the existing one.
    if (adapter == null) {
      adapter = new ImagePagerAdapter();
      viewPager.setAdapter(adapter);
    } else {
      adapter.notifyDataSetChanged();
    }
  }

  @Override
  public void onClick(View v) {
    super.onClick(v);
    switch (v.getId()) {
      // The back id gets no toggle. Any other click, including a tap on an image, shows or hides
      // the title bar.
      case R.id.title_back:
        break;
      default:
        if (titleLayout.getVisibility() == View.VISIBLE) {
          titleLayout.setVisibility(View.GONE);
        } else {
          titleLayout.setVisibility(View.VISIBLE);
        }
        break;
    }
  }

  @Override
  public void onPageScrolled(int i, float v, int i1) {

  }

  @Override
  public void onPageSelected(int i) {
    // i is zero-based, hence the +1.
    updatePageCount(i + 1);
  }

  @Override
  public void onPageScrollStateChanged(int i) {

  }

  private class ImagePagerAdapter extends PagerAdapter implements View.OnLongClickListener, DownloadSaveImg.CallBack {

    /**
     * Sized once from imageUrls when the adapter is built. Each slot holds a page view that is
     * created once and reused.
     */
    TouchImageView[] imageViews = new TouchImageView[imageUrls.size()];

    @Override
    public int getCount() {
      return imageUrls.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
      return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
      // A page is inflated and loaded only the first time. On later calls the cached view, already
      // holding its image, is simply added again.
      if (imageViews[position] == null) {
        // Inflated without a parent because it is attached to the container just below.
        imageViews[position] = (TouchImageView) LayoutInflater.from(container.getContext()).inflate(R.layout.item_large_image, null);
        imageViews[position].setOnClickListener(LargeImageActivity.this);
        Glide.with(LargeImageActivity.this)
                .load(imageUrls.get(position))
                .dontAnimate()
                .placeholder(new ColorDrawable(Color.BLACK))
                .into(imageViews[position]);
        imageViews[position].setOnLongClickListener(this);
        // The tag carries the URL so the long-press handler knows which image to save.
        imageViews[position].setTag(imageUrls.get(position));
      }

      container.addView(imageViews[position]);
      return imageViews[position];
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
      // Only detaches the view; it stays in imageViews for reuse.
      container.removeView((View) object);
    }

    @Override
    public boolean onLongClick(View v) {
      final String url = (String)v.getTag();
      String[] items = new String[]{getString(R.string.my_save_img)};
      // The list has one entry, so any choice starts the save. Inside the lambda, "this" is the
      // adapter, which receives the DownloadSaveImg callbacks.
      DialogShareHelper.showListDialog(LargeImageActivity.this,items,(dialog, which) -> {
        getLoadingManager().show();
        DownloadSaveImg downloadSaveImg = new DownloadSaveImg();
        downloadSaveImg.setCallBack(this);
        downloadSaveImg.donwloadImg(LargeImageActivity.this, url);
      });
      // Returning true consumes the long press, so the tap handler does not also toggle the title
      // bar.
      return true;
    }

    @Override
    public void loadSuccess(String path) {
      // Both callbacks dismiss the loading indicator shown when the save started.
      getLoadingManager().dismiss();
      ToastUtils.showToast(LargeImageActivity.this,"图片已保存到相册");
    }

    @Override
    public void loadFail(String uri, String errMsg) {
      getLoadingManager().dismiss();
      ToastUtils.showToast(LargeImageActivity.this,"图片下载失败");
    }
  }
}
