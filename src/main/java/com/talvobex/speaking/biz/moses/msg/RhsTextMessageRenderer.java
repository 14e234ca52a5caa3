/*
 * Shows a right-side chat bubble: the text goes on a TextView while the background drawable goes
 * on the surrounding container, unlike the left bubble, which styles the TextView itself.
 */
package com.talvobex.speaking.biz.moses.msg;

import app.recycler.BindRenderer;
import app.recycler.BindingViewHolder;
import app.recycler.RenderItem;
import com.talvobex.speaking.databinding.ItemExamReviewRhsTextMessageBinding;

public class RhsTextMessageRenderer extends BindingViewHolder<ItemExamReviewRhsTextMessageBinding, RenderItem> {

    public RhsTextMessageRenderer(ItemExamReviewRhsTextMessageBinding binding) {
        super(binding);
    }

    @Override
    public void bindItem(RenderItem item) {
        // Any other item type throws ClassCastException here.
        RhsTextMessageRenderer.RhsTextMessageItem it = (RhsTextMessageRenderer.RhsTextMessageItem) item;
        ((ItemExamReviewRhsTextMessageBinding) binding).tvContent.setText(it.text);
        ((ItemExamReviewRhsTextMessageBinding) binding).realContainer.setBackgroundResource(it.backgroundRes);
    }

    @BindRenderer(RhsTextMessageRenderer.class)
    public static class RhsTextMessageItem extends RenderItem {

        public final CharSequence text;
        /**
         * Public and mutable; a change shows at the next bind, and the default is the right radius
         * drawable.
         */
        public int backgroundRes = com.talvobex.speaking.R.drawable.rsn_bg_msg_cell_rhs_radius;

        public RhsTextMessageItem(CharSequence text) {
            this.text = text;
        }
    }
}
