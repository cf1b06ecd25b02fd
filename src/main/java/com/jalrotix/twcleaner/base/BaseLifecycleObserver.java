/*
 * Five callbacks that match the activity lifecycle stages, from creation to destruction.
 */
package com.jalrotix.twcleaner.base;

/**
 * P层的生命周期回调
 */
public interface BaseLifecycleObserver {

    void onCrete();

    void onResume();

    void onPause();

    void onStop();

    void onDestroy();
}
