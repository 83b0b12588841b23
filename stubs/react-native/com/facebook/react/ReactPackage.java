/*
 * Stand-in for React Native (com.facebook.react; the served 0.20.1 lacks ReactActivityDelegate and needs its
 * native JS engine, which cannot run here). The host shows the module name and launch options in place of
 * the JS screen; the bridge modules of the ReactApplication's packages are created for each screen and take
 * calls as JS would make them. Only the members the app calls.
 */
package com.facebook.react;

import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.List;

public interface ReactPackage {
    List<NativeModule> createNativeModules(ReactApplicationContext reactContext);

    List<ViewManager> createViewManagers(ReactApplicationContext reactContext);
}
