/*
 * Shows a list of strings as selectable text items. The item at selectedPosition uses the Style's
 * selected background, text colour and typeface, and the other items use the normal ones. The item
 * layout and Style can be passed in, or the one-argument constructor supplies defaults. A
 * TextItemTouchListener on each label calls select on release, which moves selectedPosition and
 * rebinds the new and previous items, then informs listener.
 */
package ui.choice;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.amazonaws.services.s3.R;

import java.util.List;

public class TextChoiceAdapter extends RecyclerView.Adapter{
    public List<String> items;
    /**
     * -1 means nothing is selected; select changes it.
     */
    public int selectedPosition = -1;
    /**
     * When true, touching the item that is already selected still calls select and the listener
     * again.
     */
    public boolean reselectable = false;
    public OnTextItemSelectedListener listener;
    public Style style;
    public final Context context;
    public final int itemLayoutId;

    public TextChoiceAdapter(Context context) {
        this(
                context,
                R.layout.list_item_choice_text,
                new Style(
                        R.drawable.choice_text_item_selected_bg,
                        R.color.black,
                        R.drawable.choice_text_item_normal_bg,
                        R.color.color_text,
                        Typeface.DEFAULT,
                        Typeface.DEFAULT
                )
        );
    }

    public TextChoiceAdapter(Context context, int itemLayoutId,Style style) {
        this.context = context;
        this.itemLayoutId = itemLayoutId;
        this.style = style;
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }


    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder _holder,
                                 @SuppressLint("RecyclerView") int position)
    {
        TextViewHolder holder = (TextViewHolder) _holder;
        String str = items.get(position);
        holder.label.setText(str);
        // The touch listener sits on the label rather than the item view, and it is recreated on
        // each bind so that it captures the current position.
        holder.label.setOnTouchListener(new TextItemTouchListener(this,holder,position));

        // Both branches set background, colour and typeface because a recycled holder keeps
        // whatever its last bind applied.
        boolean selected = selectedPosition == position;
        if(selected) {
            holder.label.setBackgroundResource(style.selectedBackground);
            holder.label.setTextColor(
                    ContextCompat.getColor(
                            context,
                            style.selectedTextColor
                    )
            );
            holder.label.setTypeface(style.selectedTypeface);
        }
        else {
            holder.label.setBackgroundResource(style.normalBackground);
            // the normal text color is always this one, whatever the style holds
            holder.label.setTextColor(
                    ContextCompat.getColor(
                            context,
                            R.color.color_text
                    )
            );
            holder.label.setTypeface(style.normalTypeface);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View tempView = LayoutInflater.from(context)
                .inflate(itemLayoutId, parent, false);
        return new TextViewHolder(tempView);
    }

    /**
     * Moves the selection without calling listener: the new position is rebound first, then the
     * previous one.
     */
    public void select(int position) {
        int prev = selectedPosition;
        selectedPosition = position;
        notifyItemRangeChanged(
                position,
                1,
                null
        );
        // Skips the initial -1 and any index past the end of items, as happens after the list
        // shrinks.
        if(prev < 0 || prev >= items.size()) return;
        notifyItemChanged(prev);
    }



    public interface OnTextItemSelectedListener{
        void onItemSelected(int position);
    }

    public static class TextViewHolder extends RecyclerView.ViewHolder {
        public TextView label;

        public TextViewHolder(View itemView) {
            super(itemView);
            // The layout passed as itemLayoutId must contain a view with id title, because binding
            // uses label without a null check.
            label = itemView.findViewById(R.id.title);
        }
    }

    /**
     * Holds resource ids for the backgrounds and the selected text colour, plus both typefaces;
     * the colour id is resolved through ContextCompat at bind time.
     */
    public static class Style
    {
        public final int selectedBackground;
        public final int selectedTextColor;
        public final int normalBackground;
        public final Typeface selectedTypeface;
        public final Typeface normalTypeface;

        // normalTextColor is not kept
        public Style(
                int selectedBackground,
                int selectedTextColor,
                int normalBackground,
                int normalTextColor,
                Typeface selectedTypeface,
                Typeface normalTypeface
        ) {
            this.selectedBackground = selectedBackground;
            this.selectedTextColor = selectedTextColor;
            this.normalBackground = normalBackground;
            this.selectedTypeface=selectedTypeface;
            this.normalTypeface=normalTypeface;
        }
    }
}
