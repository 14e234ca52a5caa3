/*
 * Lazily creates a process-wide holder that builds three named Android message queues and a
 * handler dispatcher, then wires them into the render, load, fetch, compute and typeset services.
 * The render service gets the renderer queue, load and fetch share the misc queue, and compute and
 * the TypesetEngine share the compute queue. The cache service takes no queue. The static getters
 * go through getInstance, so the first call to any of them constructs everything.
 */
package app.render;

import com.solvilix.lib.texas.utils.concurrency.AndroidMessageQueue;
import com.solvilix.lib.texas.utils.concurrency.TaskQueue;

import app.client.HttpClientImpl;

import app.dispatch.Dispatcher;
import app.dispatch.HandlerDispatcher;

import app.model.AppConfig;

import java.util.Objects;

import texas.typeset.CacheService;
import texas.typeset.ComputeService;
import texas.typeset.FetchService;
import texas.typeset.LoadService;
import texas.typeset.RenderService;
import texas.typeset.TypesetEngine;

public class TaskManager {

	public static volatile TaskManager instance;

	public TaskQueue miscQueue;
    public TaskQueue rendererQueue;
    public TaskQueue computeQueue;
    public Dispatcher scheduler;
    public final RenderService renderService;
    public final LoadService loadService;
    public final FetchService fetchService;
    public final CacheService cacheService;
    public final ComputeService computeService;
    public final TypesetEngine rendererPool;

    public TaskManager() {

    	// The cast chain requires AppConfig.networkClient to be an HttpClientImpl whose component
    	// and subcomponent are the Impl types. Otherwise construction fails with a
    	// ClassCastException.
    	HttpClientImpl.SubcomponentImpl clientComponent = (HttpClientImpl.SubcomponentImpl) ((HttpClientImpl.ComponentImpl)
				((HttpClientImpl) AppConfig.networkClient).component()).subcomponent();

		// Each check throws NullPointerException if taskQueueFactory is null, which aborts
		// construction before any queue exists.
		Objects.requireNonNull(clientComponent.parent.taskQueueFactory);
		miscQueue = new AndroidMessageQueue("MiscTask");
		Objects.requireNonNull(clientComponent.parent.taskQueueFactory);
		rendererQueue = new AndroidMessageQueue("RendererTask");
		Objects.requireNonNull(clientComponent.parent.taskQueueFactory);
		computeQueue = new AndroidMessageQueue("ComputeTask");
		Objects.requireNonNull(clientComponent.parent.taskQueueFactory);
		scheduler = new HandlerDispatcher();

		// The cast always holds because scheduler was just assigned a HandlerDispatcher.
		this.renderService = new RenderService(rendererQueue, (HandlerDispatcher) scheduler);
		this.loadService = new LoadService(miscQueue, scheduler);
		this.fetchService = new FetchService(miscQueue, scheduler);
		this.cacheService = new CacheService();
		this.computeService = new ComputeService(computeQueue, scheduler);
		this.rendererPool = new TypesetEngine(computeQueue, scheduler);
    }

    /**
     * Synchronizing means concurrent first calls create only one instance and later calls return
     * that same object.
     */
    public static synchronized TaskManager getInstance() {
    	if (instance == null) {
    		instance = new TaskManager();
		}

		return instance;
	}

	public static ComputeService getComputeService() {
    	return getInstance().computeService;
	}

	public static RenderService getRenderService() {
    	return getInstance().renderService;
	}

	public static LoadService getLoadService() {
    	return getInstance().loadService;
	}
}
