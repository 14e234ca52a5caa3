package com.solvilix.biz.common.utils;

import android.graphics.Typeface;

import java.lang.ref.WeakReference;
import java.util.Map;

public class TypefaceCache {

  /**
   * Values are weak references, so a cached typeface can be cleared once nothing else holds it.
   */
  public static final Map<String, WeakReference<Typeface>> typefaceCache = new androidx.collection.ArrayMap<>();
}
