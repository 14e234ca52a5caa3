/*
 * Shows a left-side placeholder row that either plays a loading animation or, on error, shows a
 * retry button whose click goes to the item's listener. The renderer remembers the last bound item
 * so the shared click listener and onAttach act on it.
 */
package com.talvobex.speaking.biz.moses.msg;

import android.view.View;

import app.recycler.BindRenderer;
import app.recycler.BindingViewHolder;
import app.recycler.RenderItem;
import com.talvobex.speaking.databinding.ItemExamReviewLhsLoadingBinding;

public class LhsLoadingRenderer extends BindingViewHolder<ItemExamReviewLhsLoadingBinding, RenderItem> {

    /**
     * One listener per renderer that reads current at click time, so a recycled row retries the
     * item it now shows.
     */
    public final View.OnClickListener retryListener = new click.BaseClickListener() {
        @Override
        protected void onViewClick(View v) {
            if (current != null) {
                current.listener.onRetry(current);
            }
        }
    };

    public LoadingItem current;

    public LhsLoadingRenderer(ItemExamReviewLhsLoadingBinding binding) {
        super(binding);
    }

    @Override
    public void onAttach() {
        // Rebinding restarts the animation that onDetach stopped.
        if (current != null) {
            bindItem(current);
        }
    }

    @Override
    public void onDetach() {
        ((ItemExamReviewLhsLoadingBinding) binding).ivLoading.cancelAnimation();
    }

    @Override
    public void bindItem(RenderItem item) {
        ItemExamReviewLhsLoadingBinding binding = (ItemExamReviewLhsLoadingBinding) this.binding;
        LoadingItem loadingItem = (LoadingItem) item;
        current = loadingItem;
        // State 1 shows the loading container and reloads and plays the animation asset on each
        // bind.
        if (loadingItem.state == 1) {
            binding.contentContainer.setVisibility(View.VISIBLE);
            binding.retry.setVisibility(View.GONE);
            binding.ivLoading.setImageAssetsFolder("assets/lottie/");
            binding.ivLoading.setAnimation("lottie/chat_loading.json");
            binding.ivLoading.playAnimation();
        } else if (loadingItem.state == 2) {
            binding.contentContainer.setVisibility(View.GONE);
            binding.retry.setVisibility(View.VISIBLE);
            binding.retry.setOnClickListener(retryListener);
        } else {
            // Any other state fails with the bad value in the message, e.g. 3 gives "unknown state
            // 3".
            throw new IllegalArgumentException("unknown state "
                    + loadingItem.state);
        }
    }

    public interface LoadingListener {

        void onRetry(LoadingItem item);
    }

    @BindRenderer(LhsLoadingRenderer.class)
    public static class LoadingItem extends RenderItem {

        /**
         * New items start at 1, loading.
         */
        public int state = 1;// 1:loading 2:error
        public LoadingListener listener;

        public LoadingItem(LoadingListener listener) {
            this.listener = listener;
        }
    }
}
