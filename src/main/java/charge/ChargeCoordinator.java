package charge;

import android.content.Intent;

import com.solvilix.biz.payment.ChargeActivity;
import com.solvilix.biz.payment.api.model.CoinsItems;
import com.solvilix.biz.payment.api.model.CoinsOrder;
import com.solvilix.biz.payment.api.model.RequestCreateCoinsOrder;

import java.util.ArrayList;

import activity.result.ResultListener;
import app.payment.CoinsService;
import app.share.api.ShareIntentFactory;
import model.FormPresenter;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import services.ServiceLocator;

/**
 * Logic of the coin top-up screen: loads the coin packages into the list, and for a chosen package
 * creates a coins order and opens the payment screen of the chosen channel for it (type 1 WeChat,
 * 2 Alipay, as in the purchase events).
 */
public class ChargeCoordinator implements ResultListener {

    public final FormPresenter formPresenter;
    public final ChargeActivity view;

    public ChargeCoordinator(FormPresenter formPresenter, ChargeActivity view) {
        this.formPresenter = formPresenter;
        this.view = view;
    }

    public void start() {
        refresh();
    }

    /**
     * Shows the loading state over the list until the packages arrive; a failure shows the retry
     * state, whose retry comes back here.
     */
    public void refresh() {
        view.failureHandler.showLoading();
        formPresenter.subscription.add(CoinsService.getInstance(view).api.getCoinsItems()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<CoinsItems>() {
                    @Override
                    public void onNext(CoinsItems coinsItems) {
                        view.coinsAdapter.items = coinsItems.objects != null
                                ? coinsItems.objects : new ArrayList<CoinsItems.CoinsItem>();
                        view.coinsAdapter.notifyDataSetChanged();
                        view.failureHandler.showContent();
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.failureHandler.showFailure();
                    }

                    @Override
                    public void onCompleted() {
                    }
                }));
    }

    public void purchase(CoinsItems.CoinsItem coinsItem, final int type) {
        view.showLoading();
        formPresenter.subscription.add(CoinsService.getInstance(view).api
                .createCoinsOrder(new RequestCreateCoinsOrder(coinsItem.id))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<CoinsOrder>() {
                    @Override
                    public void onNext(CoinsOrder order) {
                        view.dismissLoading();
                        ShareIntentFactory factory = ServiceLocator.getInstance().get(ShareIntentFactory.class);
                        // buildLoginIntent opens WeChat's V3 flow, buildShareIntent Alipay's.
                        Intent intent = type == 1 ? factory.buildLoginIntent(view, order.id)
                                : factory.buildShareIntent(view, order.id);
                        view.startActivity(intent);
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.dismissLoading();
                        view.showToast(e.getMessage());
                    }

                    @Override
                    public void onCompleted() {
                    }
                }));
    }
}
