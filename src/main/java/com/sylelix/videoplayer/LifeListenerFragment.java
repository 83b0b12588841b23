/*
 * Relays its start, resume, pause, stop and destroy callbacks to one optional LifecycleListener,
 * each after calling the superclass method. With no listener set, or after clearListener, these
 * callbacks do nothing extra.
 */
package com.sylelix.videoplayer;

import android.os.Bundle;
import android.support.v4.app.Fragment;

public class LifeListenerFragment extends Fragment {
    private LifecycleListener listener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    /**
     * Replaces any earlier listener, so only one is held at a time.
     */
    public void setListener(LifecycleListener listener){
        this.listener = listener;
    }

    @Override
    public void onStart() {
        super.onStart();
        if(null != listener){
            listener.onStart();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if(null != listener){
            listener.onStop();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if(null != listener){
            listener.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if(null != listener){
            listener.onPause();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(null != listener){
            listener.onDestroy();
        }
    }

    /**
     * Drops the listener, so later lifecycle callbacks reach nobody.
     */
    public void clearListener(){
        listener = null;

    }
}
