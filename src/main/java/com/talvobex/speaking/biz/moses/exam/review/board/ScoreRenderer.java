/*
 * Shows a speaking score row in one of three states held by ScoreItem: loading with an animation,
 * the four bands on success, or a retry button on failure. State and score are public and mutable,
 * so the row reflects them only when bound again. The renderer keeps the last bound item so it can
 * restart the animation when reattached and pass retry and detail clicks to that item's listener.
 */
package com.talvobex.speaking.biz.moses.exam.review.board;

import android.view.View;

import app.recycler.BindRenderer;
import app.recycler.BindingViewHolder;
import app.recycler.RenderItem;
import app.tracking2.Tracker;
import com.talvobex.speaking.biz.moses.exam.api.ExamApi;
import com.talvobex.speaking.databinding.ItemExamReviewScoreBinding;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class ScoreRenderer extends BindingViewHolder<ItemExamReviewScoreBinding, RenderItem> implements View.OnClickListener {

    /**
     * Last item bound; null until the first bindItem, and onClick ignores clicks until then.
     */
    public ScoreItem current;

    public ScoreRenderer(ItemExamReviewScoreBinding binding) {
        super(binding);
    }

    @Override
    public void onAttach() {
        // Rebinding restarts the loading animation that onDetach stopped.
        if (current !=null) {
            bindItem(current);
        }
    }

    @Override
    public void onDetach() {
        ((ItemExamReviewScoreBinding) binding).loading.cancelAnimation();
    }

    @Override
    public void bindItem(RenderItem item) {
        ItemExamReviewScoreBinding binding = (ItemExamReviewScoreBinding) this.binding;
        ScoreRenderer.ScoreItem it = (ScoreRenderer.ScoreItem) item;
        current = it;
        // Each branch sets the visibility of all three panels, so a recycled view never keeps a
        // panel from an earlier state.
        if (it.state == 1) {
            binding.containerLoading.setVisibility(View.VISIBLE);
            binding.containerScore.setVisibility(View.GONE);
            binding.retry.setVisibility(View.GONE);
            binding.loading.setImageAssetsFolder("assets/lottie/");
            binding.loading.setAnimation("lottie/chat_loading.json");
            binding.loading.playAnimation();
        } else if (it.state == 2) {
            binding.containerLoading.setVisibility(View.GONE);
            binding.containerScore.setVisibility(View.VISIBLE);
            binding.retry.setVisibility(View.GONE);
            binding.loading.cancelAnimation();
            // score must be non-null in state 2; each band shows one decimal in the default
            // locale, e.g. 6.5 gives "6.5" and 7 gives "7.0", with a comma separator in locales
            // that use one.
            binding.overallScore.setText(String.format("%.1f", it.score.overallBand));
            binding.fluency.setText(String.format("%.1f", it.score.details.fluencyAndCoherence.band));
            binding.grammar.setText(String.format("%.1f", it.score.details.grammaticalRangeAndAccuracy.band));
            binding.vocabulary.setText(String.format("%.1f", it.score.details.lexicalResource.band));
            binding.detail.setOnClickListener(this);
        } else if (it.state == 3) {
            binding.containerLoading.setVisibility(View.GONE);
            binding.containerScore.setVisibility(View.GONE);
            binding.retry.setVisibility(View.VISIBLE);
            binding.retry.setOnClickListener(this);
            binding.loading.cancelAnimation();
        } else {
            // Any state other than 1, 2 or 3 fails fast.
            throw new IllegalStateException("unknown state");
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // The click is still reported to the analytics helper before returning, the same final
        // step the normal path takes.
        if (current == null) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        ItemExamReviewScoreBinding binding = (ItemExamReviewScoreBinding) this.binding;
        if (v == binding.retry) {
            current.listener.onRetry(current);
        } else if (v == binding.detail) {
            // Only the detail button logs a tracking event before calling the listener; retry does
            // not.
            Tracker.current().createEvent("Moses_IELTSMoreScoreDetailClick").d();
            current.listener.onDetailClick(current);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public interface ScoreListener {

        void onRetry(ScoreItem item);

        void onDetailClick(ScoreItem item);
    }

    @BindRenderer(ScoreRenderer.class)
    public static class ScoreItem extends RenderItem {

        //1:loading 2:success 3:fail
        public int state = 1;

        public final ScoreListener listener;
        /**
         * Null until a score is set; only read in state 2.
         */
        public ExamApi.Score score;

        public ScoreItem(ScoreListener listener) {
            this.listener = listener;
        }
    }
}
