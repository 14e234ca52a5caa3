/*
 * Lists coin packages with their coin count and yuan price. When a listener is set and the
 * position is valid, a row click reaches the ChargeActivity through the listener's activity,
 * presenter and view. It then opens a payment choice dialog for that item with a
 * CoinsPurchaseCallback. Each click path ends with the analytics tracking call.
 */
package com.solvilix.biz.payment;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.solvilix.biz.payment.api.model.CoinsItems;

import java.util.ArrayList;
import java.util.List;

import charge.ChargeCoordinator;
import payment2.CoinsPurchaseCallback;
import services.ServiceLocator;
import payment.PaymentChoiceDialog;
import app.share.api.ShareIntentFactory;

public class CoinsAdapter extends RecyclerView.Adapter {

  /**
   * Starts empty, so no rows show until items is filled and the adapter is notified.
   */
  public List<CoinsItems.CoinsItem> items = new ArrayList<>();
  public LayoutInflater inflater;
  public OnCoinsClickListener listener;

  public CoinsAdapter(Context context) {
    inflater = LayoutInflater.from(context);
  }

  @Override
  public int getItemCount() {
    return items.size();
  }

  public class CoinsViewHolder extends RecyclerView.ViewHolder {
    public TextView priceText;
    public TextView coinsText;

    public CoinsViewHolder(View itemView) {
      super(itemView);
      priceText = itemView.findViewById(R.id.rmb);
      coinsText = itemView.findViewById(R.id.coins);
      itemView.setOnClickListener(new View.OnClickListener() {
        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {
          // With no listener the click is only tracked.
          if (getAdapter().listener == null) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
          }
          int position = getAdapterPosition();
          // getAdapterPosition returns -1 while the row has no bound position, and the bounds
          // check skips such clicks.
          if (position >= 0 && position < items.size()) {
            OnCoinsClickListener clickListener = listener;
            // The panel from the ShareIntentFactory service is cast to PaymentChoiceDialog and
            // gets the price as a yuan string and the coin count with a unit suffix as its label.
            CoinsItems.CoinsItem coinsItem = items.get(position);
            // The dialog's host activity is reached through listener → activity → presenter
            // → view.
            ChargeActivity activity = (ChargeActivity) ((ChargeCoordinator) ((ChargeAdapterListener) clickListener)
                .chargeActivity.presenter).view;
            ((PaymentChoiceDialog) ServiceLocator.getInstance().get(ShareIntentFactory.class)
                .createSharePanel(activity, String.valueOf(coinsItem.priceToYuan()),
                    coinsItem.coinsValue + "贝壳", new CoinsPurchaseCallback(activity, coinsItem))).show();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
          }
          SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
      });
    }

    final CoinsAdapter getAdapter() {
      return CoinsAdapter.this;
    }
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    CoinsViewHolder viewHolder = (CoinsViewHolder) holder;
    // Skips binding for a position outside items, which leaves the recycled row's previous text in
    // place.
    if (position >= 0 && position < items.size()) {
      CoinsItems.CoinsItem c = items.get(position);
      viewHolder.coinsText.setText(String.valueOf(c.coinsValue));
      viewHolder.priceText.setText(String.valueOf(c.priceToYuan()));
    }
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View view = inflater.inflate(R.layout.biz_payment_item_charge, parent, false);
    return new CoinsViewHolder(view);
  }

  public interface OnCoinsClickListener {
  }
}
