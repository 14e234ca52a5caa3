/*
 * Carries one render request's data as final fields: the owning Renderer, view id, loading
 * strategy, callback and key. It implements TypesetEngine.TypesetListener but declares no listener
 * methods of its own.
 */
package app.render;

import com.solvilix.lib.texas.renderer.LoadingStrategy;

import texas.typeset.TypesetEngine;

public class RenderRequest implements TypesetEngine.TypesetListener {

	public final Renderer owner;
	public final int viewId;
	public final LoadingStrategy loadingStrategy;
	public final Renderer.RenderCallback callback;
	public final String key;

	public RenderRequest(Renderer owner, int viewId, LoadingStrategy loadingStrategy,
			Renderer.RenderCallback callback, String key) {
		this.owner = owner;
		this.viewId = viewId;
		this.loadingStrategy = loadingStrategy;
		this.callback = callback;
		this.key = key;
	}
}
