/*
 * Row for a static logo: the item carries no data and binding only casts it, so the layout shows
 * as inflated.
 */
package com.talvobex.speaking.biz.moses.exam.review.board;

import app.recycler.BindRenderer;
import app.recycler.BindingViewHolder;
import app.recycler.RenderItem;
import com.talvobex.speaking.databinding.ItemExamReviewLogoBinding;

public class LogoRenderer extends BindingViewHolder<ItemExamReviewLogoBinding, RenderItem> {

    public LogoRenderer(ItemExamReviewLogoBinding binding) {
        super(binding);
    }

    @Override
    public void bindItem(RenderItem item) {
        // A non-LogoItem throws ClassCastException here.
        LogoItem logoItem = (LogoItem) item;
    }

    @BindRenderer(LogoRenderer.class)
    public static class LogoItem extends RenderItem {

    }
}
