// Stand-in for BubbleSeekBar 3.x (com.xw.repo), which no registry here serves.
// Only the members the app calls; written from the callers, not from the library.
package com.xw.repo;

/**
 * Collects settings for a BubbleSeekBar; build() hands them to the bar.
 */
public class BubbleConfigBuilder {
    private final BubbleSeekBar mBubbleSeekBar;
    private float mMax;

    BubbleConfigBuilder(BubbleSeekBar bubbleSeekBar, float max) {
        mBubbleSeekBar = bubbleSeekBar;
        mMax = max;
    }

    public BubbleConfigBuilder max(float max) {
        mMax = max;
        return this;
    }

    public void build() {
        mBubbleSeekBar.setMax(mMax);
    }
}
