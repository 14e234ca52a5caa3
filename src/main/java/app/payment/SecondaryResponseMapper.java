package app.payment;

import com.solvilix.base.http.SBResponse;

import base.ResponseOnSubscribe;

/**
 * Wraps a payment response into an observable bound to the payment service.
 */
public class SecondaryResponseMapper<T>
    implements vl.d_2<SBResponse<T>, sl.d_2<SBResponse<T>>> {

  public final PaymentService service;

  public SecondaryResponseMapper(PaymentService service) {
    this.service = service;
  }

  /**
   * Each response becomes a new observable from ResponseOnSubscribe, tied to the service given at
   * construction.
   */
  @Override public sl.d_2<SBResponse<T>> call(SBResponse<T> response) {
    return sl.d_2.d(new ResponseOnSubscribe(service, response));
  }
}
