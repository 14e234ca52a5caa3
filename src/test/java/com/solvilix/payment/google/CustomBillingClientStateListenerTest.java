package com.solvilix.payment.google;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.android.billingclient.api.BillingClient;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CustomBillingClientStateListenerTest {

    @After
    public void tearDown() {
        BillingClient.resetTestState();
    }

    private BillingClient newClient(List<Integer> updates) {
        return BillingClient.newBuilder(RuntimeEnvironment.getApplication())
                .setListener((result, purchases) -> updates.add(result.getResponseCode()))
                .enablePendingPurchases()
                .build();
    }

    @Test
    public void connectingRunsTheWaitingActionAndOwnsNothing() {
        List<Integer> updates = new ArrayList<>();
        BillingClient client = newClient(updates);
        boolean[] ran = {false};
        List<Integer> failures = new ArrayList<>();
        client.startConnection(new CustomBillingClientStateListener(client, () -> {
            ran[0] = true;
            return Unit.INSTANCE;
        }, (code, msg) -> {
            failures.add(code);
            return Unit.INSTANCE;
        }));
        assertTrue(ran[0]);
        assertTrue(failures.isEmpty());
        assertEquals(BillingClient.ConnectionState.CONNECTED, client.getConnectionState());

        // Billing answers unpaid: nothing is owned.
        List<Integer> owned = new ArrayList<>();
        client.queryPurchasesAsync("subs", (result, purchases) -> owned.add(purchases.size()));
        assertEquals(0, (int) owned.get(0));
    }

    @Test
    public void disconnectTellsTheWaitingCaller() {
        BillingClient client = newClient(new ArrayList<>());
        List<Integer> failures = new ArrayList<>();
        CustomBillingClientStateListener listener = new CustomBillingClientStateListener(client, () -> Unit.INSTANCE,
                (code, msg) -> {
                    failures.add(code);
                    return Unit.INSTANCE;
                });
        listener.onBillingServiceDisconnected();
        assertEquals(BillingClient.BillingResponseCode.SERVICE_DISCONNECTED, (int) failures.get(0));
    }

    @Test
    public void appStartFormOnlyConnects() {
        BillingClient client = newClient(new ArrayList<>());
        client.startConnection(new CustomBillingClientStateListener(client));
        assertTrue(client.isReady());
        assertFalse(client.getConnectionState() == BillingClient.ConnectionState.DISCONNECTED);
    }
}
