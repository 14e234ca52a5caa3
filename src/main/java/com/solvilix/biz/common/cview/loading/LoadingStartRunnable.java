/*
 * When run, starts again the loading animation of the recycler view held by the given footer bind
 * handler.
 */
package com.solvilix.biz.common.cview.loading;

/**
 * 重新启动加载动画
 */
public class LoadingStartRunnable implements Runnable {
    public final LoadingRecyclerView.FooterBindHandler owner;

    public LoadingStartRunnable(LoadingRecyclerView.FooterBindHandler owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.recyclerView.loadingAnimation.start();
    }

}
