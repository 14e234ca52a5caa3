/*
 * Shows questionnaire choices as icon-and-label items and highlights the one at selectedPosition.
 * Each bind sets the label and hands the icon view to a CoverImageLoader, which is given either a
 * bundled drawable or the choice's iconUrl. It also attaches a ChoiceTouchListener, which on
 * release moves the selection, rebinds the old and new items and notifies listener. Callers fill
 * choices and listener through the public fields; while choices is null the list shows no items.
 */
package ui.choice;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.amazonaws.services.s3.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.talvobex.speaking.biz.profile.api.ProfileApi;
import imagepool.CoverImageLoader;

import java.util.List;

public class ChoiceIconAdapter extends RecyclerView.Adapter {
    public final RequestManager imageLoader;
    public List<ProfileApi.ProfileQuestionnaire.From.Choice> choices;
    /**
     * Adapter position of the highlighted item, where -1 means none; ChoiceTouchListener writes it
     * and then asks for both the old and new items to be rebound.
     */
    public int selectedPosition = -1;
    public OnChoiceSelectedListener listener;
    public final Context context;

    public ChoiceIconAdapter(Context context) {
        super();
        this.context = context;
        // A single Glide request manager, tied to this context, is shared by every
        // CoverImageLoader created while binding.
        imageLoader = Glide.with(context);
    }

    @Override
    public int getItemCount() {
        return choices == null ? 0 : choices.size();
    }


    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder _holder,
                                 @SuppressLint("RecyclerView") int position)
    {
        ChoiceViewHolder holder = (ChoiceViewHolder) _holder;
        ProfileApi.ProfileQuestionnaire.From.Choice choice = choices.get(position);
        holder.label.setText(choice.name);
        // A new listener is made on each bind so it holds the position this view shows now; a
        // recycled view gets a fresh one with its new position.
        holder.itemView.setOnTouchListener(new ChoiceTouchListener(this,holder,position));

        // Compared by reference with the INVITE_CODE constant; only that choice uses the bundled
        // drawable instead of loading its iconUrl.
        if(choice == ProfileApi.ProfileQuestionnaire.From.Choice.INVITE_CODE) {
            CoverImageLoader loader = new CoverImageLoader(imageLoader);
            loader.resId = R.drawable.ic_search_question_with_of_invite_code;
            loader.target = holder.icon;
            loader.load();
        } else {
            CoverImageLoader loader = new CoverImageLoader(imageLoader);
            loader.setUrl(choice.iconUrl);
            loader.target = holder.icon;
            loader.load();
        }

        // Both branches set a background because recycled holders keep the background from
        // whatever position they showed before.
        boolean selected = selectedPosition == position;
        if(selected) {
            holder.itemView.setBackgroundResource(
                    R.drawable.question_choice_item_selected_bg
            );
        }
        else {
            holder.itemView.setBackgroundResource(
                    R.drawable.question_choice_item_normal_bg
            );
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(
                R.layout.list_item_choice_with_icon,
                parent,
                false
        );
        return new ChoiceViewHolder(view);
    }



    public interface OnChoiceSelectedListener{
        void onChoiceSelected(int position);
    }

    public static class ChoiceViewHolder extends RecyclerView.ViewHolder {
        public TextView label;
        public ImageView icon;

        public ChoiceViewHolder(View itemView) {
            super(itemView);
            label = itemView.findViewById(R.id.title);
            icon = itemView.findViewById(R.id.image);
        }
    }

}
