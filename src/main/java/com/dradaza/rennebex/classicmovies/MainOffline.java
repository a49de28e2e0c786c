/*
 * Shows an offline notice in a one-tab pager and hands over to the main screen as soon as a
 * network is found. onCreate builds the single info fragment through setMovieItem and attaches
 * TabPagerAdapter to the ViewPager and TabPageIndicator; the adapter asks getFragmentAt for each
 * page. It then checks HttpHelper.isNetworkAvailable, and when a network is active it starts
 * MainActivity and finishes. The refresh menu item relaunches this activity, which repeats that
 * check.
 */
package com.dradaza.rennebex.classicmovies;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Html;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.actionbarsherlock.view.Window;
import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.home.rennebex.classicmovies.MainActivity;
import com.rennebex.classicmovies.R;
import com.util.rennebex.classicmovies.HttpHelper;
import com.util.rennebex.classicmovies.MovieItem;
import com.viewpagerindicator.TabPageIndicator;

public class MainOffline extends SherlockFragmentActivity {
    protected static final String DEFAULT_TAG = null;
    /**
     * The number of titles sets the page count in getCount, so this one entry gives the pager
     * exactly one page.
     */
    private static final String TAB_TITLES[] = {"OFFLINE"};
    TabPageIndicator tabIndicator;
    ViewPager viewPager;
    FragmentPagerAdapter pagerAdapter;
    private Activity activity;
    /**
     * Built in onCreate and handed out by getFragmentAt for every position.
     */
    private OfflineInfoFragment infoFragment;
    private MovieItem movieItem;

    // Adds a refresh item that restarts this screen
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        menu.add(getResources().getString(R.string.refresh))
                .setIcon(R.drawable.ic_refresh)
                .setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem menuItem) {
                        // Finishing and then starting the same intent builds a fresh instance, so
                        // onCreate runs its network check again.
                        finish();
                        startActivity(getIntent());
                        return false;
                    }
                })
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM | MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The window feature and the theme are set before any content is added, because requesting
        // a window feature after setContentView throws.
        requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
        setTheme(R.style.Theme_Fullclassic);
        super.onCreate(savedInstanceState);

        activity = this;
        getSupportActionBar().setIcon(io.vov.vitamio.R.drawable.ic_launcher);
        getSupportActionBar().setTitle(
                Html.fromHtml("<font color='#fef3d0'><b>" + getResources().getString(R.string.app_name) + "</b></font>"));
        setSupportProgressBarIndeterminateVisibility(false);

        setContentView(R.layout.main_offline);

        // The fragment must exist before the adapter is created, because getItem returns it
        // through getFragmentAt.
        setMovieItem(movieItem);

        pagerAdapter = new TabPagerAdapter(getSupportFragmentManager());
        viewPager = (ViewPager) findViewById(R.id.pager);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(1);
        viewPager.setOffscreenPageLimit(2);

        tabIndicator = (TabPageIndicator) findViewById(R.id.indicator);
        tabIndicator.setViewPager(viewPager);
        // The color resource is read as a string, so it must be in a form Color.parseColor
        // accepts, such as #RRGGBB.
        tabIndicator.setBackgroundColor(Color.parseColor(getResources().getString(R.color.menu_bar_bg)));

        // With CLEAR_TOP, if MainActivity is already in the task, the activities above it are
        // closed; finish then removes this screen as well.
        if (HttpHelper.isNetworkAvailable()) {
            Intent intent = new Intent(activity, MainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

            activity.startActivity(intent);

            finish();
        }
    }

    // Home goes back to the main screen
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // Unlike onCreate this path does not call finish, and the super call still runs
                // for every item.
                Intent intent = new Intent(activity, MainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

                activity.startActivity(intent);
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Replaces the cached fragment with one holding this activity and the given item; only
     * getFragmentAt reads the result.
     */
    public void setMovieItem(MovieItem movieItem) {
        infoFragment = new OfflineInfoFragment(activity, movieItem);
    }

    /**
     * Every position, in range or not, yields the same fragment instance.
     */
    public Fragment getFragmentAt(int pos) {
        Fragment fragment = null;
        switch (pos) {
            case 0:
                fragment = infoFragment;
                break;
            default:
                fragment = infoFragment;
                break;
        }

        return fragment;
    }

    public class TabPagerAdapter extends FragmentPagerAdapter {

        public TabPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int idx) {
            return MainOffline.this.getFragmentAt(idx);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // The pager asks only for positions below getCount, so the array index stays in range.
            return TAB_TITLES[position];
        }

        @Override
        public int getCount() {
            return TAB_TITLES.length;
        }
    }
}
