/*
 * Callbacks that mirror a fragment's lifecycle, fired by LifeListenerFragment after each matching
 * super call.
 */
package com.sylelix.videoplayer;

public interface LifecycleListener {

    void onStart();

    void onResume();

    void onPause();

    void onStop();

    void onDestroy();
}
