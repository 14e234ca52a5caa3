package app.payment;

import com.solvilix.base.http.SBResponse;

import base.ResponseOnSubscribe;

/**
 * Wraps a payment response into an observable bound to the payment service.
 */
public class SecondaryResponseMapper<T>
    implements rx.functions.Func1<SBResponse<T>, rx.Observable<SBResponse<T>>> {

  public final PaymentService service;

  public SecondaryResponseMapper(PaymentService service) {
    this.service = service;
  }

  /**
   * Each response becomes a new observable from ResponseOnSubscribe, tied to the service given at
   * construction.
   */
  @Override public rx.Observable<SBResponse<T>> call(SBResponse<T> response) {
    return rx.Observable.create(new ResponseOnSubscribe(service, response));
  }
}
