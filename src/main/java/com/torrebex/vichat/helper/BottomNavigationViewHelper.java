/*
 * Shrinks the icon of each item in a BottomNavigationViewEx to 20 by 20 density-independent pixels
 * by walking the item views of its menu view and replacing each icon's layout size.
 */
package com.torrebex.vichat.helper;

import android.annotation.SuppressLint;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.bottomnavigation.BottomNavigationMenuView;
import com.ittianyu.bottomnavigationviewex.BottomNavigationViewEx;
import com.torrebex.vichat.R;
import com.torrebex.vichat.helper.baseutils.ApplicationHelper;

public class BottomNavigationViewHelper {

	@SuppressLint({"RestrictedApi", "PrivateResource"})
	public static void resizeIcon(BottomNavigationViewEx bnv) {
		// Assumes the first child is the BottomNavigationMenuView; otherwise the cast throws
		// ClassCastException.
		BottomNavigationMenuView menuView = (BottomNavigationMenuView) bnv.getChildAt(0);

		for (int i = 0; i < menuView.getChildCount(); i++) {
			final View iconView = menuView.getChildAt(i).findViewById(R.id.icon);
			final ViewGroup.LayoutParams layoutParams = iconView.getLayoutParams();
			final DisplayMetrics displayMetrics = ApplicationHelper.getResources().getDisplayMetrics();
			// set your height here
			layoutParams.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, displayMetrics);
			// set your width here
			layoutParams.width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, displayMetrics);
			iconView.setLayoutParams(layoutParams);
		}
	}
}
