/*
 * Listener contract mirroring the support Fragment lifecycle callbacks from attach to detach, plus
 * low memory, so another object can follow a fragment's lifecycle.
 */
package com.obvelia.base.lifecycle;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.View;

public interface FragmentLifecycle {
    // 添加到活动中的时候回调
    void onAttach(@NonNull Context context);

    void onAttachFragment(Fragment fragment);

    /**
     * Both the view and the saved state may be null here.
     */
    void onViewCreated(@Nullable View view, @Nullable Bundle savedInstanceState);

    // 当所在的activity调用了onCreate之后回调
    void onActivityCreated(@Nullable Bundle savedInstanceState);

    void onCreate(@Nullable Bundle savedInstanceState);

    void onStart();

    void onResume();

    void onSaveInstanceState(@NonNull Bundle outState);

    /**
     * Takes no argument, unlike Fragment.onHiddenChanged(boolean), so the hidden state itself is
     * not passed on.
     */
    void onHiddenChanged();

    void onPause();

    void onStop();

    void onDestroyView();

    void onDetach();

    void onDestroy();

    // 当内存不足时回调
    void onLowMemory();
}
