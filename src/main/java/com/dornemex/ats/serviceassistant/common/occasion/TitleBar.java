/*
 * Drives a title bar layout through its root view: the title text, back button, right-side text or
 * icon, and the whole bar's visibility, background and alpha. Every setter finds its child under
 * rootView by id, so a null root makes them all do nothing. One shared click listener is attached
 * to the back, right and icon views at the moment they are shown, so setClickListener must run
 * before those setters for their clicks to reach it. Most methods after setAlpha delegate to
 * setTitle, setVisibility, setRightIcon, setRightVisibility or setBackVisibility.
 */
package com.dornemex.ats.serviceassistant.common.occasion;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.ColorInt;
import android.support.annotation.DrawableRes;
import android.support.annotation.IdRes;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.dornemex.ats.serviceassistant.R;

public class TitleBar {

	private View.OnClickListener clickListener;
	private View rootView;
	private Context context;

	public TitleBar(Context context, View rootView) {
		this.context = context;
		this.rootView = rootView;
	}

	public void setClickListener(View.OnClickListener clickListener) {
		this.clickListener = clickListener;
	}

	public View getRootView() {
		return rootView;
	}

	/**
	 * A resId of 0 is ignored, leaving the current title unchanged.
	 */
	public void setTitle(int resId) {
		if (resId == 0) {
			return;
		}
		setTitle(context.getString(resId));
	}

	public void setBackgroundColor(@ColorInt int color) {
		if(rootView != null) {
			rootView.setBackgroundColor(color);
		}
	}

	public void setTitle(String title) {
		View view = findView(R.id.title_name);
		if (view != null) {
			((TextView) view).setText(title);
		}
	}

	/**
	 * Only a VISIBLE back button gets the listener; INVISIBLE or GONE clears it, so a hidden
	 * button cannot fire it.
	 */
	public void setBackVisibility(int visibility) {
		View view = findView(R.id.title_back);
		if (view != null) {
			view.setVisibility(visibility);
			if (visibility == View.VISIBLE) {
				view.setOnClickListener(clickListener);
			} else {
				view.setOnClickListener(null);
			}
		}
	}

	/**
	 * A 0 resId, or empty text in the String overload, is ignored rather than hiding the view;
	 * setRightVisibility is what hides it.
	 */
	public void setRightText(int resId) {
		View view = findView(R.id.title_right);
		if (view != null && resId != 0) {
			((TextView) view).setText(resId);
			view.setVisibility(View.VISIBLE);
			view.setOnClickListener(clickListener);
		}
	}

	public void setRightText(String text) {
		View view = findView(R.id.title_right);
		if (view != null && !TextUtils.isEmpty(text)) {
			((TextView) view).setText(text);
			view.setVisibility(View.VISIBLE);
			view.setOnClickListener(clickListener);
		}
	}

	/**
	 * Clears the text and places the drawable on the right side. setCompoundDrawables draws
	 * nothing without bounds, so the bounds are first set from the drawable's minimum size.
	 */
	public void setRightIcon(int resId) {
		View view = findView(R.id.title_right);
		if (view != null) {
			TextView rightTv = (TextView) view;
			rightTv.setText("");
			Drawable drawable = ContextCompat.getDrawable(context, resId);
			drawable.setBounds(0,0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
			rightTv.setCompoundDrawables(null,null,drawable,null);
			view.setVisibility(View.VISIBLE);
			view.setOnClickListener(clickListener);
		}
	}

	/**
	 * Works like setRightIcon but on any child chosen by viewId; that view must be a TextView or
	 * the cast fails.
	 */
	public void setIcon(@IdRes int viewId, @DrawableRes int iconResId) {
		View view = findView(viewId);
		if(view != null) {
			TextView actv = (TextView) view;
			actv.setText("");
			Drawable drawable = ContextCompat.getDrawable(context, iconResId);
			drawable.setBounds(0,0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
			actv.setCompoundDrawables(null,null,drawable,null);
			view.setVisibility(View.VISIBLE);
			view.setOnClickListener(clickListener);
		}
	}

	public void setRightVisibility(int visibility) {
		View view = findView(R.id.title_right);
		if (view != null) {
			view.setVisibility(visibility);
		}
	}

	private View findView(int id) {
		if (rootView == null) {
			return null;
		}
		return rootView.findViewById(id);
	}

	public void setVisibility(int visible) {
		if(rootView != null) {
			rootView.setVisibility(visible);
		}
	}

	public void setAlpha(int alpha) {
		if(rootView != null) {
			rootView.setAlpha(alpha);
		}
	}

	public void setTitleRes(int resId) {
		setTitle(resId);
	}

	public void setTitleText(int resId) {
		setTitle(resId);
	}

	public void setText(int resId) {
		setTitle(resId);
	}

	public void setText(String title) {
		setTitle(title);
	}

	public void setTitleVisibility(int visibility) {
		setVisibility(visibility);
	}

	public void setRightImage(int resId) {
		setRightIcon(resId);
	}

	public void setRightViewVisibility(int visibility) {
		setRightVisibility(visibility);
	}

	public View getTitleBarView() {
		return getRootView();
	}

	public void setLeftVisibility(int visibility) {
		setBackVisibility(visibility);
	}

	public void setLeftAction(int visibility) {
		setBackVisibility(visibility);
	}

	public void setLeftIcon(int visibility) {
		setBackVisibility(visibility);
	}

	public void setStyle(int visibility) {
		setBackVisibility(visibility);
	}

	public void setMode(int visibility) {
		setBackVisibility(visibility);
	}

	public void setState(int visibility) {
		setBackVisibility(visibility);
	}

	public void setTitleBarStyle(int visibility) {
		setBackVisibility(visibility);
	}

	public void setDisplayMode(int visibility) {
		setBackVisibility(visibility);
	}
}
