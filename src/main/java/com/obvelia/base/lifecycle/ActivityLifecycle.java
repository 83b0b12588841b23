/*
 * Listener contract mirroring the Activity lifecycle callbacks, plus an onAttach that receives the
 * activity, so another object can follow an activity's lifecycle.
 */
package com.obvelia.base.lifecycle;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

public interface ActivityLifecycle {

    void onAttach(Activity activity);

    void onCreate(@Nullable Bundle savedInstanceState);

    void onStart();

    void onResume();

    void onSaveInstanceState(@NonNull Bundle outState);

    void onPause();

    void onStop();

    void onDestroy();
}
