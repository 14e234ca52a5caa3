package com.solvilix.biz.common.utils;

import android.content.Context;
import android.graphics.Typeface;

import java.lang.ref.WeakReference;
import java.util.Map;

public class TypefaceCache {

  /**
   * Values are weak references, so a cached typeface can be cleared once nothing else holds it.
   */
  public static final Map<String, WeakReference<Typeface>> typefaceCache = new androidx.collection.ArrayMap<>();

  /** Loads the asset font at path once, then serves it from the cache while it is still held. */
  public static synchronized Typeface getTypeface(Context context, String path) {
    WeakReference<Typeface> ref = typefaceCache.get(path);
    Typeface typeface = ref == null ? null : ref.get();
    if (typeface == null) {
      typeface = Typeface.createFromAsset(context.getAssets(), path);
      typefaceCache.put(path, new WeakReference<>(typeface));
    }
    return typeface;
  }
}
