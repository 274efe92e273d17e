/*
 * Builds the main screen after ButterKnife fills the two view fields. Two listeners keep the pager
 * and the bottom menu in step. A swipe checks the menu item with the same index, and tapping the
 * home or contacts item moves the pager. Any other menu item opens the profile and leaves the
 * checked item as it was.
 */
package com.torrebex.vichat.feature.main;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.ittianyu.bottomnavigationviewex.BottomNavigationViewEx;
import com.torrebex.vichat.R;
import com.torrebex.vichat.base.BaseActivity;
import com.torrebex.vichat.feature.main.contact.ContactFragment;
import com.torrebex.vichat.feature.main.home.HomeFragment;
import com.torrebex.vichat.feature.profile.ProfileActivity;
import com.torrebex.vichat.helper.BottomNavigationViewHelper;

/**
 * Home (the chat history) and contacts in a pager; the bottom navigation switches between them
 * and opens the profile.
 */
public class MainActivity extends BaseActivity {

    @BindView(R.id.viewPager)
    ViewPager viewPager;

    @BindView(R.id.bottomNavigation)
    BottomNavigationViewEx bottomNavigation;

    /**
     * Opens the main screen as the root of a fresh task, also from a non-activity context.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, MainActivity.class);
        // CLEAR_TASK takes effect only together with NEW_TASK. It removes the screens beneath, for
        // example splash or sign-in, so Back from here leaves the app.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Binding must follow setContentView so that the views it looks up exist.
        ButterKnife.bind(this);

        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @NonNull
            @Override
            public Fragment getItem(int position) {
                // FragmentPagerAdapter calls getItem only when it holds no fragment for that
                // position, so each page is created once and then reused.
                return position == 0 ? new HomeFragment() : ContactFragment.newInstance();
            }

            @Override
            public int getCount() {
                // The count must match the menu, because page index and menu index are used
                // interchangeably.
                return 2;
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // This assumes menu order follows page order: page 0 checks item 0 (home) and page
                // 1 checks item 1 (contacts).
                bottomNavigation.getMenu().getItem(position).setChecked(true);
            }
        });

        BottomNavigationViewHelper.resizeIcon(bottomNavigation);
        bottomNavigation.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.navigation_home:
                        viewPager.setCurrentItem(0);
                        return true;
                    case R.id.navigation_contact:
                        viewPager.setCurrentItem(1);
                        return true;
                    default:
                        ProfileActivity.start(MainActivity.this);
                        // Returning false keeps the profile item unchecked, so the current page's
                        // item stays highlighted while the profile is open.
                        return false;
                }
            }
        });
    }
}
