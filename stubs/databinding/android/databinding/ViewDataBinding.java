/*
 * Stand-in for the data-binding runtime (com.android.databinding:library, not served on Maven
 * Central): the base of the generated bindings. It finds the bound views of a layout
 * (mapBindings), keeps the observed fields, and runs the binding's executeBindings on the main
 * thread after a change, or at once through executePendingBindings.
 */
package android.databinding;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleObserver;
import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.OnLifecycleEvent;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.ContextCompat;
import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewGroup;

import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.WeakHashMap;

public abstract class ViewDataBinding extends BaseObservable {
    private static final String BINDING_TAG_PREFIX = "binding_";
    private static final String LAYOUT_TAG_PREFIX = "layout/";
    /**
     * Bindings of root views are kept in this weak-keyed map, whereas the library stores each one
     * as a tag on its root view; getBinding, and the skip of already bound children in
     * mapBindings, read this map.
     */
    private static final Map<View, ViewDataBinding> ROOT_BINDINGS = new WeakHashMap<>();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    protected final DataBindingComponent mBindingComponent;
    private final View mRoot;
    private final Observable[] observed;
    private final Observable.OnPropertyChangedCallback[] listeners;
    private ViewDataBinding containingBinding;
    private LifecycleOwner lifecycleOwner;
    private final OnStartListener onStartListener = new OnStartListener(this);
    private boolean rebindPosted;

    private final Runnable rebind = new Runnable() {
        @Override
        public void run() {
            synchronized (ViewDataBinding.this) {
                rebindPosted = false;
            }
            // The library does not run a rebind while the root view is detached from a window, and
            // waits for it to be attached again; this stub checks only the lifecycle state, and a
            // rebind dropped here runs again only through OnStartListener.
            if (lifecycleOwner != null
                    && !lifecycleOwner.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
                return;
            }
            executePendingBindings();
        }
    };

    protected ViewDataBinding(DataBindingComponent bindingComponent, View root, int localFieldCount) {
        this.mBindingComponent = bindingComponent;
        this.mRoot = root;
        this.observed = new Observable[localFieldCount];
        this.listeners = new Observable.OnPropertyChangedCallback[localFieldCount];
    }

    public View getRoot() {
        return mRoot;
    }

    public abstract void invalidateAll();

    public abstract boolean hasPendingBindings();

    public abstract boolean setVariable(int variableId, Object value);

    protected abstract boolean onFieldChange(int localFieldId, Object object, int fieldId);

    protected abstract void executeBindings();

    /** Runs the pending bindings now, on the calling thread. */
    public void executePendingBindings() {
        // The library defers to requestRebind when it is called during its own executeBindings,
        // and it runs rebind callbacks that can cancel the run; this stub has neither.
        if (containingBinding != null) {
            containingBinding.executePendingBindings();
        } else if (hasPendingBindings()) {
            executeBindings();
        }
    }

    protected static void executeBindingsOn(ViewDataBinding other) {
        if (other.hasPendingBindings()) {
            other.executeBindings();
        }
    }

    /** Asks for executeBindings on the main thread; the binding of an including layout runs it. */
    protected void requestRebind() {
        if (containingBinding != null) {
            containingBinding.requestRebind();
            return;
        }
        synchronized (this) {
            if (rebindPosted) {
                return;
            }
            rebindPosted = true;
        }
        // A main-thread Handler message is used here; on newer platforms the library posts a
        // Choreographer frame callback, so there the rebind waits for the next frame.
        MAIN.post(rebind);
    }

    protected void setContainedBinding(ViewDataBinding included) {
        if (included != null) {
            included.containingBinding = this;
        }
    }

    /**
     * While the owner is not started, bindings wait and run when it starts.
     */
    public void setLifecycleOwner(LifecycleOwner owner) {
        if (lifecycleOwner == owner) {
            return;
        }
        if (lifecycleOwner != null) {
            lifecycleOwner.getLifecycle().removeObserver(onStartListener);
        }
        lifecycleOwner = owner;
        // Only the started-state gate is set up; the library also passes the owner to its LiveData
        // field observers, which this stub lacks.
        if (owner != null) {
            owner.getLifecycle().addObserver(onStartListener);
        }
    }

    public LifecycleOwner getLifecycleOwner() {
        return lifecycleOwner;
    }

    protected void setRootTag(View view) {
        synchronized (ROOT_BINDINGS) {
            ROOT_BINDINGS.put(view, this);
        }
    }

    protected void setRootTag(View[] views) {
        for (View view : views) {
            setRootTag(view);
        }
    }

    static ViewDataBinding getBinding(View view) {
        synchronized (ROOT_BINDINGS) {
            return view == null ? null : ROOT_BINDINGS.get(view);
        }
    }

    /**
     * Observes the field: its property changes reach onFieldChange, and a true answer rebinds.
     * Returns true when the observed object changed.
     */
    protected boolean updateRegistration(final int localFieldId, Observable observable) {
        Observable old = observed[localFieldId];
        if (old == observable) {
            return false;
        }
        if (old != null) {
            old.removeOnPropertyChangedCallback(listeners[localFieldId]);
        }
        observed[localFieldId] = observable;
        if (observable != null) {
            if (listeners[localFieldId] == null) {
                // This callback holds the binding strongly, so an observed object keeps the
                // binding reachable until the registration is replaced; the library registers
                // through weak listeners instead.
                listeners[localFieldId] = new Observable.OnPropertyChangedCallback() {
                    @Override
                    public void onPropertyChanged(Observable sender, int fieldId) {
                        if (observed[localFieldId] == sender && onFieldChange(localFieldId, sender, fieldId)) {
                            requestRebind();
                        }
                    }
                };
            }
            observable.addOnPropertyChangedCallback(listeners[localFieldId]);
        }
        return true;
    }

    protected static int getColorFromResource(View view, int resourceId) {
        return ContextCompat.getColor(view.getContext(), resourceId);
    }

    protected static Drawable getDrawableFromResource(View view, int resourceId) {
        return ContextCompat.getDrawable(view.getContext(), resourceId);
    }

    /**
     * Collects the views of a layout into an array: the root and the views tagged "binding_N" at
     * N, the views whose id viewsWithIds lists at its index, and the bindings of included layouts
     * where includes names them.
     */
    protected static Object[] mapBindings(DataBindingComponent bindingComponent, View root, int numBindings,
                                          IncludedLayouts includes, SparseIntArray viewsWithIds) {
        Object[] bindings = new Object[numBindings];
        mapBindings(bindingComponent, root, bindings, includes, viewsWithIds, true);
        return bindings;
    }

    protected static Object[] mapBindings(DataBindingComponent bindingComponent, View[] roots, int numBindings,
                                          IncludedLayouts includes, SparseIntArray viewsWithIds) {
        Object[] bindings = new Object[numBindings];
        for (View root : roots) {
            mapBindings(bindingComponent, root, bindings, includes, viewsWithIds, true);
        }
        return bindings;
    }

    private static void mapBindings(DataBindingComponent bindingComponent, View view, Object[] bindings,
                                    IncludedLayouts includes, SparseIntArray viewsWithIds, boolean isRoot) {
        if (!isRoot && getBinding(view) != null) {
            return;
        }
        Object tagObject = view.getTag();
        String tag = tagObject instanceof String ? (String) tagObject : null;
        int index = -1;
        if (isRoot && tag != null && tag.startsWith(LAYOUT_TAG_PREFIX)) {
            index = trailingNumber(tag);
        } else if (tag != null && tag.startsWith(BINDING_TAG_PREFIX)) {
            index = parseInt(tag.substring(BINDING_TAG_PREFIX.length()));
        }
        if (index >= 0 && index < bindings.length) {
            if (bindings[index] == null) {
                bindings[index] = view;
            }
        } else {
            index = -1;
            int id = view.getId();
            int idIndex = viewsWithIds == null || id == View.NO_ID ? -1 : viewsWithIds.get(id, -1);
            if (idIndex >= 0 && bindings[idIndex] == null) {
                bindings[idIndex] = view;
            }
        }
        if (!(view instanceof ViewGroup)) {
            return;
        }
        ViewGroup group = (ViewGroup) view;
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            // Each included layout takes a single child here; the library also gathers the
            // consecutive root views of a merge layout and binds them as one include.
            if (index >= 0 && includes != null && bindInclude(bindingComponent, child, bindings, includes, index)) {
                continue;
            }
            mapBindings(bindingComponent, child, bindings, includes, viewsWithIds, false);
        }
    }

    /** Binds child when it is the root of a layout that includes lists under parentIndex. */
    private static boolean bindInclude(DataBindingComponent bindingComponent, View child, Object[] bindings,
                                       IncludedLayouts includes, int parentIndex) {
        Object tagObject = child.getTag();
        if (!(tagObject instanceof String) || !((String) tagObject).startsWith(LAYOUT_TAG_PREFIX)
                || parentIndex >= includes.layouts.length || includes.layouts[parentIndex] == null) {
            return false;
        }
        String tag = (String) tagObject;
        int underscore = tag.lastIndexOf('_');
        if (underscore <= LAYOUT_TAG_PREFIX.length()) {
            return false;
        }
        String layoutName = tag.substring(LAYOUT_TAG_PREFIX.length(), underscore);
        String[] layouts = includes.layouts[parentIndex];
        for (int i = 0; i < layouts.length; i++) {
            int slot = includes.indexes[parentIndex][i];
            if (layouts[i].equals(layoutName) && bindings[slot] == null) {
                bindings[slot] = DataBindingUtil.bind(bindingComponent, child, includes.layoutIds[parentIndex][i]);
                return true;
            }
        }
        return false;
    }

    private static int trailingNumber(String tag) {
        int underscore = tag.lastIndexOf('_');
        return underscore < 0 ? -1 : parseInt(tag.substring(underscore + 1));
    }

    private static int parseInt(String text) {
        try {
            return Integer.parseInt(text);
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    static class OnStartListener implements LifecycleObserver {
        private final WeakReference<ViewDataBinding> binding;

        OnStartListener(ViewDataBinding binding) {
            this.binding = new WeakReference<>(binding);
        }

        @OnLifecycleEvent(Lifecycle.Event.ON_START)
        public void onStart() {
            ViewDataBinding dataBinding = binding.get();
            if (dataBinding != null) {
                dataBinding.executePendingBindings();
            }
        }
    }

    /** The layouts included at each bound index, and the binding slots and layout ids they take. */
    protected static class IncludedLayouts {
        public final String[][] layouts;
        public final int[][] indexes;
        public final int[][] layoutIds;

        public IncludedLayouts(int bindingCount) {
            layouts = new String[bindingCount][];
            indexes = new int[bindingCount][];
            layoutIds = new int[bindingCount][];
        }

        public void setIncludes(int index, String[] layouts, int[] indexes, int[] layoutIds) {
            this.layouts[index] = layouts;
            this.indexes[index] = indexes;
            this.layoutIds[index] = layoutIds;
        }
    }
}
