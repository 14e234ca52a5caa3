package app.listener;

/**
 * What ShareIntentFactory.createShareCard hands back: a dialog that starts payment of an order.
 * It declares no methods.
 */
public interface PaymentDialogListener {
}
