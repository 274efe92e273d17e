/*
 * Stand-in for the BottomNavigationViewEx library (com.ittianyu.bottomnavigationviewex): the
 * material BottomNavigationView, which does all the app asks of it.
 */
package com.ittianyu.bottomnavigationviewex;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.material.bottomnavigation.BottomNavigationView;

public class BottomNavigationViewEx extends BottomNavigationView {

    public BottomNavigationViewEx(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
