// Stand-in for ViewPagerIndicator (com.shizhefei.view.indicator), which no registry here serves.
// Only the members the app calls; written from the callers, not from the library.
package com.shizhefei.view.indicator;

/**
 * The tab strip of an IndicatorViewPager. Implementations are ViewGroups (FixedIndicatorView):
 * IndicatorViewPager adds one tab view per page to them and marks the current one as selected.
 */
public interface Indicator {
}
