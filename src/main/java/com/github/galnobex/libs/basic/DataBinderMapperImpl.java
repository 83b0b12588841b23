/*
 * Resolves data-binding classes for this module's layouts, but every lookup table is empty or
 * nearly so: no layout needs a tag, no layout tag maps to an id, and only binding id 0 has a name.
 * Binding requests are answered with null and tag lookups with 0. The dependency list hands
 * further resolution to the base adapters mapper.
 */
package com.github.galnobex.libs.basic;

import android.databinding.DataBinderMapper;

public class DataBinderMapperImpl extends android.databinding.DataBinderMapper {
  /**
   * No entries are ever put, so get(layoutId) yields the SparseIntArray default of 0 for every id,
   * and both getDataBinder overloads take their else branch.
   */
  private static final android.util.SparseIntArray tagRequirements = new android.util.SparseIntArray(0);

  @Override
  public android.databinding.ViewDataBinding getDataBinder(android.databinding.DataBindingComponent bindingComponent, android.view.View view, int layoutId) {
    if (tagRequirements.get(layoutId) > 0) {
      Object tag = view.getTag();
      if (tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    else {
      return null;
    }
    return null;
  }
  @Override
  public android.databinding.ViewDataBinding getDataBinder(android.databinding.DataBindingComponent bindingComponent, android.view.View[] views, int layoutId) {
    // Null or empty arrays return early, so the views[0] read below cannot fail on them.
    if(views == null || views.length == 0) {
      return null;
    }
    if (tagRequirements.get(layoutId) > 0) {
      Object tag = views[0].getTag();
      if (tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    else {
      return null;
    }
    return null;
  }
  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // The map is empty, so get returns null for any tag and the method yields 0.
    final Integer tmpVal = DataBinderMapperImpl.InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }
  @Override
  public String convertBrIdToString(int localId) {
    // Only id 0 is stored, as "_all"; any other id gives null from SparseArray.get.
    String tmpVal = DataBinderMapperImpl.InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }
  @Override
  public java.util.List<DataBinderMapper> collectDependencies() {
    java. util. ArrayList<DataBinderMapper> result = new java. util. ArrayList<DataBinderMapper>(1);
    result.add(new com.android.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }
  private static class InnerBrLookup {
    static final android.util.SparseArray<String> sKeys = new android.util.SparseArray<String>(2);
    static {
      android.util.SparseArray<String> keys = InnerBrLookup.sKeys;
      keys.put(0, "_all");
    }
  }
  private static class InnerLayoutIdLookup {
    static final java.util.HashMap<String, Integer> sKeys = new java.util.HashMap<String, Integer>(0);
  }
}
