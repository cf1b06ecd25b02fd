// Stand-in for MPAndroidChart 3.0.3 (com.github.mikephil.charting), which no registry here serves.
// Only the members the app calls; written from the callers, not from the library.
package com.github.mikephil.charting.components;

/** The chart's legend; the app only switches it off, and this stand-in never draws one. */
public class Legend extends ComponentBase {
}
