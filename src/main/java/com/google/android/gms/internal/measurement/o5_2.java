package com.google.android.gms.internal.measurement;

/**
 * Common base of the app's bus events (analytics.model) and text spans/renderers. It has no
 * members yet; the renderers' drawing hook o(...) belongs here once the texas RenderContext is in
 * the build.
 */
public class o5_2 {
}
