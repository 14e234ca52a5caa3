/*
 * Turns the current question's detail text into a list row: the item splits the text on newlines,
 * puts a localized prefix before each trimmed line, and the renderer shows the built text in one
 * TextView.
 */
package com.talvobex.speaking.biz.moses.exam.review.board;

import android.annotation.SuppressLint;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;

import app.recycler.BindRenderer;
import app.recycler.BindingViewHolder;
import app.recycler.RenderItem;
import com.talvobex.speaking.R;
import com.talvobex.speaking.biz.bootstrap.LocaleManager;
import com.talvobex.speaking.biz.moses.exam.review.ExamRuntime;
import com.talvobex.speaking.databinding.ItemExamReviewHowTodoBinding;

public class HowTodoRenderer extends BindingViewHolder<ItemExamReviewHowTodoBinding, RenderItem> {

    public HowTodoRenderer(ItemExamReviewHowTodoBinding binding) {
        super(binding);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void bindItem(RenderItem item) {
        // Any item other than a HowTodoItem throws ClassCastException here.
        HowTodoItem todoItem = (HowTodoItem) item;
        ((ItemExamReviewHowTodoBinding) binding).tvHowTo.setText(todoItem.text);
    }

    @BindRenderer(HowTodoRenderer.class)
    public static class HowTodoItem extends RenderItem {

        public final Spannable text;

        public HowTodoItem(ExamRuntime runtime) {
            // split drops trailing empty strings, so "a\nb\n" gives two lines, while a blank line
            // in the middle, as in "a\n\nb", still gets its own prefix.
            String[] t = runtime.question.detail.split("\n");
            SpannableStringBuilder b = new SpannableStringBuilder();
            // Null until the first line is added, so a newline goes between lines but never before
            // the first or after the last.
            Spannable linebreak = null;
            for (String txt : t) {
                String prefix = LocaleManager.getString(R.string.item_exam_review_how_todo_prefix);
                if (linebreak != null) {
                    b.append(linebreak);
                }
                b.append(new SpannableString(prefix));
                b.append(new SpannableString(txt.trim()));
                linebreak = new SpannableString("\n");
            }
            this.text = b;
        }
    }
}
