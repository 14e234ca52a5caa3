/*
 * Shows a list of locale names in a RecyclerView and highlights one of them. onCreateViewHolder
 * inflates each row and treats its root view as the TextView. onBindViewHolder sets that row's
 * text from getItem and gives it the filled background when its position equals selectedPosition,
 * or the outlined one otherwise.
 */
package com.talvobex.speaking.biz.locale;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.talvobex.speaking.R;

import recycler.BaseAdapter;

public class LocaleListAdapter extends BaseAdapter {

  public LocaleListAdapter(Context context) {
    super(context);
  }

  /**
   * -1 matches no position, so no row is highlighted at first. Changing this field does not rebind
   * any rows by itself.
   */
  public int selectedPosition = -1;

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    LocaleViewHolder localeViewHolder = (LocaleViewHolder) holder;
    localeViewHolder.textView.setText((CharSequence) getItem(position));
    boolean selected = (selectedPosition == position);
    holder.itemView.setBackgroundResource(selected ? R.drawable.shape_rect_accent_solid_radius :
        R.drawable.shape_rect_white_solid_accent_stroke_radius);
  }

  @Override
  public BaseViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent,
      int viewType) {
    return new LocaleViewHolder(inflater.inflate(R.layout.item_sign_up_locale, parent, false));
  }

  public static class LocaleViewHolder extends BaseViewHolder {

    public TextView textView;

    public LocaleViewHolder(@NonNull View textView) {
      super(textView);
      // The root view of item_sign_up_locale must be a TextView, or this cast throws.
      this.textView = (TextView) textView;
    }
  }
}
