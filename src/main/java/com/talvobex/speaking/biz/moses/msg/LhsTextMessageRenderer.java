/*
 * Shows a left-side chat bubble: the item holds the text and a background drawable, and binding
 * copies both onto one TextView.
 */
package com.talvobex.speaking.biz.moses.msg;

import app.recycler.BindRenderer;
import app.recycler.BindingViewHolder;
import app.recycler.RenderItem;
import com.talvobex.speaking.databinding.ItemExamReviewLhsTextMessageBinding;

public class LhsTextMessageRenderer extends BindingViewHolder<ItemExamReviewLhsTextMessageBinding, RenderItem> {

    public LhsTextMessageRenderer(ItemExamReviewLhsTextMessageBinding binding) {
        super(binding);
    }

    @Override
    public void bindItem(RenderItem item) {
        // Any item other than LhsTextMessageItem throws ClassCastException.
        LhsTextMessageRenderer.LhsTextMessageItem it = (LhsTextMessageRenderer.LhsTextMessageItem) item;
        ((ItemExamReviewLhsTextMessageBinding) binding).tvVoiceContent.setText(it.text);
        ((ItemExamReviewLhsTextMessageBinding) binding).tvVoiceContent.setBackgroundResource(it.backgroundRes);
    }

    @BindRenderer(LhsTextMessageRenderer.class)
    public static class LhsTextMessageItem extends RenderItem {

        public final CharSequence text;
        /**
         * Public and mutable; a change shows at the next bind, and the default is the left radius
         * drawable.
         */
        public int backgroundRes = com.talvobex.speaking.R.drawable.rsn_bg_msg_cell_lhs_radius;

        public LhsTextMessageItem(CharSequence text) {
            this.text = text;
        }
    }
}
