/*
 * Stand-in for React Native (com.facebook.react; the served 0.20.1 lacks ReactActivityDelegate and needs its
 * native JS engine, which cannot run here). The host shows the module name and launch options in place of
 * the JS screen; the bridge modules of the ReactApplication's packages are created for each screen and take
 * calls as JS would make them. Only the members the app calls.
 */
package com.facebook.react.uimanager;

/** A native view JS may place; the app declares none. */
public abstract class ViewManager {
}
