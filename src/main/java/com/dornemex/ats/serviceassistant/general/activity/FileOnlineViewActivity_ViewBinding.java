/*
 * Binds the five @BindView fields of FileOnlineViewActivity to their views by id, and sets them
 * back to null in unbind. ButterKnife.bind(this) in the activity creates this binding.
 */
package com.dornemex.ats.serviceassistant.general.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatImageView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dornemex.ats.serviceassistant.R;

public class FileOnlineViewActivity_ViewBinding implements Unbinder {
  private FileOnlineViewActivity target;

  @UiThread
  public FileOnlineViewActivity_ViewBinding(FileOnlineViewActivity target) {
    // Looks views up from the window's decor view, the root of the activity's whole view tree.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FileOnlineViewActivity_ViewBinding(FileOnlineViewActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type; the quoted
    // field name goes into that error message.
    target.layout = Utils.findRequiredViewAsType(source, R.id.relative_layout, "field 'layout'", RelativeLayout.class);
    target.loadingIv = Utils.findRequiredViewAsType(source, R.id.loading_iv, "field 'loadingIv'", AppCompatImageView.class);
    target.iconIv = Utils.findRequiredViewAsType(source, R.id.icon_iv, "field 'iconIv'", ImageView.class);
    target.fileNameTv = Utils.findRequiredViewAsType(source, R.id.file_name_tv, "field 'fileNameTv'", TextView.class);
    target.layerView = Utils.findRequiredView(source, R.id.layer_view, "field 'layerView'");
  }

  @CallSuper
  @Override
  public void unbind() {
    FileOnlineViewActivity target = this.target;
    // Unbinding works only once; a second call throws because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layout = null;
    target.loadingIv = null;
    target.iconIv = null;
    target.fileNameTv = null;
    target.layerView = null;
  }
}
