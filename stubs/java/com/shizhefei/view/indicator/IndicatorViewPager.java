// Stand-in for ViewPagerIndicator (com.shizhefei.view.indicator), which no registry here serves.
// Only the members the app calls; written from the callers, not from the library.
package com.shizhefei.view.indicator;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

/**
 * Pages a ViewPager with the adapter's page views and keeps a tab per page in the indicator, the
 * current page's tab selected. When indicatorClickable is true a tap on a tab shows its page.
 */
public class IndicatorViewPager {
    private final ViewGroup mTabs;
    private final ViewPager mViewPager;
    private final boolean mIndicatorClickable;
    private OnIndicatorPageChangeListener mPageChangeListener;
    private int mCurrentItem;

    public IndicatorViewPager(Indicator indicator, ViewPager viewPager, boolean indicatorClickable) {
        mTabs = (ViewGroup) indicator;
        mViewPager = viewPager;
        mIndicatorClickable = indicatorClickable;
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                int preItem = mCurrentItem;
                mCurrentItem = position;
                selectTab(position);
                if (mPageChangeListener != null) {
                    mPageChangeListener.onIndicatorPageChange(preItem, position);
                }
            }
        });
    }

    public void setAdapter(final IndicatorViewPagerAdapter adapter) {
        mTabs.removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            View tab = adapter.getViewForTab(i, null, mTabs);
            final int page = i;
            if (mIndicatorClickable) {
                tab.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mViewPager.setCurrentItem(page);
                    }
                });
            }
            mTabs.addView(tab);
        }
        mViewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return adapter.getCount();
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                View page = adapter.getViewForPage(position, null, container);
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public int getItemPosition(Object object) {
                return adapter.getItemPosition(object);
            }
        });
        mCurrentItem = mViewPager.getCurrentItem();
        selectTab(mCurrentItem);
    }

    public void setOnIndicatorPageChangeListener(OnIndicatorPageChangeListener listener) {
        mPageChangeListener = listener;
    }

    private void selectTab(int position) {
        for (int i = 0; i < mTabs.getChildCount(); i++) {
            mTabs.getChildAt(i).setSelected(i == position);
        }
    }

    public interface OnIndicatorPageChangeListener {
        void onIndicatorPageChange(int preItem, int currentItem);
    }

    /** Gives the tab view and the page view of each position. */
    public static abstract class IndicatorViewPagerAdapter {
        public abstract int getCount();

        public abstract View getViewForTab(int position, View convertView, ViewGroup container);

        public abstract View getViewForPage(int position, View convertView, ViewGroup container);

        /** As PagerAdapter.getItemPosition: pages keep their place unless overridden. */
        public int getItemPosition(Object object) {
            return PagerAdapter.POSITION_UNCHANGED;
        }
    }
}
