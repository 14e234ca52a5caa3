/*
 * A RecyclerView adapter that always reports exactly one row, an inflated invite-code input, and
 * passes the input's whole text to listener after each edit. The text watcher is attached when the
 * holder is created, and onBindViewHolder does nothing, so the row keeps whatever the user has
 * typed.
 */
package ui.choice;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import choice.ChoiceHost;
import com.talvobex.speaking.databinding.ItemProfileCardInputInviteCodeBinding;

/**
 * The invite-code card: one row holding the code input. Every edit goes to listener.
 */
public class InviteCodeAdapter extends RecyclerView.Adapter {
    public final Context context;
    public ChoiceHost.Callback listener;

    public InviteCodeAdapter(Context context) {
        super();
        this.context = context;
    }

    @Override
    public int getItemCount() {
        // Fixed at one, so this adapter never shows more than the single input row.
        return 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ItemProfileCardInputInviteCodeBinding binding =
                ItemProfileCardInputInviteCodeBinding.inflate(LayoutInflater.from(context), parent, false);
        binding.input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // listener may be set after the row exists, or left null. Edits made while it is
                // null are not reported, and the next edit sends the full text, because
                // s.toString() is the whole Editable.
                if (listener != null) {
                    listener.onTextChanged(s.toString());
                }
            }
        });
        return new RecyclerView.ViewHolder(binding.getRoot()) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    }
}
