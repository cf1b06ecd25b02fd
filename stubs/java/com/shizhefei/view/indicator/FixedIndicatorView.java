// Stand-in for ViewPagerIndicator (com.shizhefei.view.indicator), which no registry here serves.
// Only the members the app calls; written from the callers, not from the library.
package com.shizhefei.view.indicator;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/** A row of tabs, one per page; the current page's tab is selected. */
public class FixedIndicatorView extends LinearLayout implements Indicator {

    public FixedIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
