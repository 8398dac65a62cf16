/*
 * Keeps HomeActivity.currentPage in step with the ViewPager by copying the position reported while
 * scrolling. Selection and scroll-state events are ignored.
 */
package app.home2;

import androidx.viewpager.widget.ViewPager;

import live.sticker.sweet.selfies.mvp.gui.log.HomeActivity;

public class HomePageChangeListener implements ViewPager.OnPageChangeListener {

    public final HomeActivity activity;

    public HomePageChangeListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // While scrolling, position is the leftmost visible page, so currentPage can trail the
        // page being moved toward until the scroll settles.
        activity.currentPage = position;
    }

    @Override
    public void onPageSelected(int value) {
    }

    @Override
    public void onPageScrollStateChanged(int value) {
    }
}
