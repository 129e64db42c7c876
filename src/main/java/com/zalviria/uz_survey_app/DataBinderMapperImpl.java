/*
 * Resolves a layout resource id plus the tag on the inflated root view to a concrete binding
 * class. The layout id is first looked up in a small table that turns it into a case number, and
 * the tag, which carries the resource folder such as "layout-land" or "layout-sw600dp", then picks
 * the variant. getLayoutId runs the other way, from a tag suffix back to a layout id.
 * collectDependencies adds the base adapters mapper so that layouts it knows about can also be
 * resolved.
 */
package com.zalviria.uz_survey_app;

import res.LayoutIds;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.browser.bottombar.BottomBarBinding2;
import app.browser.bottombar.BottomBarBindingAltImpl;
import app.browser.bottombar.BottomBarBindingImpl;
import app.browser.bottombar.LocationBarActionsBinding;
import app.browser.bottombar.LocationBarEditBinding;
import app.browser.bottombar.TabViewBinding;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Maps the three layout ids to case numbers 1 to 3. SparseIntArray.get returns 0 for a missing
   * key, so 0 means the layout is not handled here.
   */
  private static final SparseIntArray layoutIdMap = new SparseIntArray(3);

  static {
    layoutIdMap.put(LayoutIds.bottom_bar_view, 1);
    layoutIdMap.put(LayoutIds.location_bar, 2);
    layoutIdMap.put(LayoutIds.tab_view, 3);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // An unknown layoutId yields 0, skips the tag check entirely and falls through to return null.
    int localizedLayoutId = layoutIdMap.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // Every handled layout needs a tag, because the tag alone decides which binding variant to
      // build.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  1: {
          // Tags are compared exactly, qualifier folder included. For example,
          // "layout-land/bottom_bar_view_0" builds BottomBarBindingAltImpl and
          // "layout/bottom_bar_view_0" builds BottomBarBindingImpl; any other tag throws.
          if ("layout-land/bottom_bar_view_0".equals(tag)) {
            return new BottomBarBindingAltImpl(component, view);
          }
          if ("layout-sw600dp/bottom_bar_view_0".equals(tag)) {
            return new BottomBarBinding2(component, view);
          }
          if ("layout/bottom_bar_view_0".equals(tag)) {
            return new BottomBarBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for bottom_bar_view is invalid. Received: " + tag);
        }
        case  2: {
          if ("layout-sw600dp/location_bar_0".equals(tag)) {
            return new LocationBarActionsBinding(component, view);
          }
          if ("layout/location_bar_0".equals(tag)) {
            return new LocationBarEditBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for location_bar is invalid. Received: " + tag);
        }
        case  3: {
          if ("layout/tab_view_0".equals(tag)) {
            return new TabViewBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for tab_view is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Multi-root inflation: after rejecting a null or empty array and checking that the first view
    // has a tag, every path returns null, because none of the mapped layouts has a binding for
    // several roots.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = layoutIdMap.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // Only the suffix is matched, so every qualifier folder maps to the same id. For example,
    // "layout-sw600dp/bottom_bar_view_0" returns LayoutIds.bottom_bar_view, and an unmatched tag
    // returns 0.
    if (tag.endsWith("/bottom_bar_view_0")) {
      return LayoutIds.bottom_bar_view;
    }
    if (tag.endsWith("/location_bar_0")) {
      return LayoutIds.location_bar;
    }
    return tag.endsWith("/tab_view_0") ? LayoutIds.tab_view : 0;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // No BR ids are named here, so any id gives null.
    return null;
  }
}
