/*
 * Captures a revenue's name, amount, currency and order id as a no-argument Kotlin function.
 * Invoking it hands all four to the event manager's sendRevenue and returns Unit, so the call can
 * be built now and run later.
 */
package ir.dorravo.event;

import ir.dorravo.messaging.Currency;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Sends a revenue.
 */
public final class SendRevenueAction extends Lambda implements Function0 {
    public final EventManager eventManager;
    public final String slug;
    public final double amount;
    public final Currency currency;
    public final String orderId;

    public SendRevenueAction(EventManager eventManager, String slug, double amount, Currency currency, String orderId) {
        // Arity 0 matches Function0's invoke, which takes no arguments.
        super(0);
        this.eventManager = eventManager;
        this.slug = slug;
        this.amount = amount;
        this.currency = currency;
        this.orderId = orderId;
    }

    @Override
    public Object invoke() {
        eventManager.sendRevenue(slug, amount, currency, orderId);
        return Unit.INSTANCE;
    }
}
