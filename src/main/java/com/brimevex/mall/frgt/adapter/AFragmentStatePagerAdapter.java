/*
 * PagerAdapter that hosts one fragment per page and batches add, attach and remove operations into
 * one FragmentTransaction committed in finishUpdate. instantiateItem looks up a fragment by a tag
 * built from the container id and getItemId, reusing it through attach or creating and adding a
 * new one. destroyItem saves the fragment's state by position and removes it. Two position-indexed
 * lists, fragments and savedStates, grow with nulls as needed and are written to and read from a
 * Bundle in saveState and restoreState; setPrimaryItem tracks the visible page and toggles its
 * menu visibility and user visible hint.
 */
package com.brimevex.mall.frgt.adapter;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.PagerAdapter;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.brimevex.mall.utils.LogUtils2;

import java.util.ArrayList;
import java.util.Iterator;

public abstract class AFragmentStatePagerAdapter extends PagerAdapter {

    /**
     * Live fragment per position, null where no page is instantiated; getFragments hands out this
     * same list.
     */
    protected final ArrayList<Fragment> fragments = new ArrayList<>();
    /**
     * Per-position state captured in destroyItem and applied again in attachItem.
     */
    private final ArrayList<Fragment.SavedState> savedStates = new ArrayList<>();
    private final FragmentManager fragmentManager;
    /**
     * Opened by the first add, attach or remove of an update pass; finishUpdate commits it and
     * sets it back to null.
     */
    private FragmentTransaction curTransaction = null;

    private Fragment curFragment = null;

    protected abstract Fragment createFragment(int position);

    public AFragmentStatePagerAdapter(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    protected abstract long getItemId(int position);

    /**
     * Get the current primary fragment.  This is the fragment that was set by
     * {@link PagerAdapter#setPrimaryItem(ViewGroup, int, Object)}.
     *
     * @return The fragment corresponding to the current page.  May return null if there
     * is no currently set primary item or if the adapter does not have
     * a strong reference to the fragment at that item position.
     */
    public Fragment getPrimaryFragment() {
        return this.curFragment;
    }


    @Override
    public void startUpdate(@NonNull ViewGroup container) {
        // The container id is part of every fragment tag, so the tags need a real id.
        if (container.getId() == View.NO_ID) {
            throw new IllegalStateException("ViewPager with adapter " + this
                    + " requires a view id");
        }
    }

    @Override
    @NonNull
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        long itemId = getItemId(position);;
        // Example: container id 42 and item id 7 give mt:container:42:7; a fragment still in the
        // FragmentManager under that tag is attached again rather than recreated.
        String tag = makeFragmentName(container.getId(), itemId);
        Fragment fragment = this.fragmentManager.findFragmentByTag(tag);
        boolean reuse = fragment != null;
        if (!reuse) {
            fragment = createFragment(position);
        }

        LogUtils2.log("HOME_DISPATCHER", "instantiate()命中" + (reuse ? "旧页面复用" : "新页面") + "[" + position + "," + tag + "," + fragment + "]");

        // The add or attach only takes effect when finishUpdate commits the transaction.
        this.attachItem(fragment, position, container.getId(), tag, reuse);
        // Pads with nulls so set works: a list of size 2 with position 4 grows to size 5.
        while (fragments.size() <= position) {
            fragments.add(null);
        }
        fragments.set(position, fragment);

        return fragment;
    }

    @SuppressLint("CommitTransaction")
    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        Fragment fragment = (Fragment) object;
        while (savedStates.size() <= position) {
            savedStates.add(null);
        }
        // Only an added fragment's state is saved; otherwise the slot is reset to null so older
        // state is not applied later.
        savedStates.set(position, fragment.isAdded() ? fragmentManager.saveFragmentInstanceState(fragment) : null);
        removeItem(position, fragment);
    }

    @SuppressLint("CommitTransaction")
    protected void removeItem(int position, Fragment fragment) {
        if (this.curTransaction == null) {
            this.curTransaction = this.fragmentManager.beginTransaction();
        }

        // set does not grow the list, so the slot must already exist, as instantiateItem for that
        // position ensures.
        fragments.set(position, null);
        this.curTransaction.remove(fragment);
    }


    @Override
    public void setPrimaryItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        Fragment fragment = (Fragment) object;
        // Acts only on a switch: the old primary fragment is hidden from menus and marked not
        // visible before the new one is shown and marked visible.
        if (fragment != this.curFragment) {
            if (this.curFragment != null) {
                this.curFragment.setMenuVisibility(false);
                this.curFragment.setUserVisibleHint(false);
            }

            fragment.setMenuVisibility(true);
            fragment.setUserVisibleHint(true);
            this.curFragment = fragment;
        }
    }

    @Override
    public void finishUpdate(@NonNull ViewGroup container) {
        if (this.curTransaction != null) {
            // Runs the batch synchronously, and is allowed after state has been saved, so the
            // fragments are added or removed before the pager lays out.
            this.curTransaction.commitNowAllowingStateLoss();
            this.curTransaction = null;
        }

    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // A page's view is its fragment's root view, which exists once the committed transaction
        // has created it.
        return ((Fragment) object).getView() == view;
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        return super.getItemPosition(object);
    }

    @SuppressLint("CommitTransaction")
    private void attachItem(Fragment fragment, int position, int containerViewId, String tag, boolean isExist) {
        // State saved when this position was last destroyed goes into the fragment, whether new or
        // reused.
        if (this.savedStates.size() > position) {
            Fragment.SavedState ss = this.savedStates.get(position);
            if (ss != null) {
                fragment.setInitialSavedState(ss);
            }
        }

        // Every page other than the current primary starts hidden from menus and marked not
        // visible to the user.
        if (fragment != this.curFragment) {
            fragment.setMenuVisibility(false);
            fragment.setUserVisibleHint(false);
        }

        if (this.curTransaction == null) {
            this.curTransaction = this.fragmentManager.beginTransaction();
        }

        // A reused fragment is still known to the FragmentManager, so it is attached; a new one is
        // added into the container under its tag.
        if (isExist) {
            this.curTransaction.attach(fragment);
        } else {
            this.curTransaction.add(containerViewId, fragment, tag);
        }
    }

    public Fragment getFragment(int position) {
        // Out-of-range positions, negative ones included, give null rather than throwing.
        return position < 0 || position >= fragments.size() ? null : fragments.get(position);
    }

    final String makeFragmentName(int viewId, long id) {
        return "mt:container:" + viewId + ":" + id;
    }

    public ArrayList<Fragment> getFragments() {
        return this.fragments;
    }

    @Override
    public Parcelable saveState() {
        Bundle state = null;
        // States go under the key states as an array, and each added fragment is stored under f
        // plus its position, e.g. f2; null is returned when there is neither.
        if (this.savedStates.size() > 0) {
            state = new Bundle();
            Fragment.SavedState[] fss = new Fragment.SavedState[this.savedStates.size()];
            this.savedStates.toArray(fss);
            state.putParcelableArray("states", fss);
        }

        for (int i = 0; i < this.fragments.size(); ++i) {
            Fragment f = fragments.get(i);
            if (f != null && f.isAdded()) {
                if (state == null) {
                    state = new Bundle();
                }

                String key = "f" + i;
                this.fragmentManager.putFragment(state, key, f);
            }
        }
        return state;
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
        if (state != null) {
            Bundle bundle = (Bundle) state;
            // The class loader must be set before the fragment states can be read back from the
            // bundle.
            bundle.setClassLoader(loader);
            Parcelable[] states = bundle.getParcelableArray("states");
            this.savedStates.clear();
            this.fragments.clear();
            if (states != null) {
                int size = states.length;

                for (int i = 0; i < size; ++i) {
                    Parcelable parcelable = states[i];
                    this.savedStates.add((Fragment.SavedState) parcelable);
                }
            }

            Iterator keyIterator = bundle.keySet().iterator();

            while (keyIterator.hasNext()) {
                String key = (String) keyIterator.next();
                // Keys f0, f1 and so on hold fragments, with the position after the f; the states
                // key does not start with f and is skipped.
                if (key.startsWith("f")) {
                    int index = Integer.parseInt(key.substring(1));
                    Fragment fragment = this.fragmentManager.getFragment(bundle, key);
                    if (fragment != null) {
                        while (this.fragments.size() <= index) {
                            this.fragments.add(null);
                        }
                        // Restored fragments start hidden from menus until setPrimaryItem shows
                        // the current one.
                        fragment.setMenuVisibility(false);
                        this.fragments.set(index, fragment);
                    } else {
                        Log.w("FragmentStatePagerAdapt", "Bad fragment at key " + key);
                    }
                }
            }

        }
    }
}
