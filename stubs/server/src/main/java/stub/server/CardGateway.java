package stub.server;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Consumer;

/**
 * Stand-in for the card payment gateway, a billing service: its page shows a payment session and
 * answers unpaid. Only a test's call to markPaid settles a payment, which then runs the payee's
 * settlement (a credit, a deposit on record) once.
 */
public class CardGateway {
    /** A payment session waiting at the gateway. */
    public static class Payment {
        public String id;
        public String payee;
        public String total;
        public boolean paid;
        private Consumer<Payment> settle;
    }

    private final Bank bank;
    private final String path;
    private final String idPrefix;
    private final Map<String, Payment> payments = new LinkedHashMap<>();

    /** The gateway's page answers under path (e.g. "/gateway/pay/"); ids start with idPrefix. */
    CardGateway(Bank bank, String path, String idPrefix) {
        this.bank = bank;
        this.path = path;
        this.idPrefix = idPrefix;
    }

    void register(Router r) {
        r.get(path + "{}", this::page);
    }

    /** Opens a payment session for the payee ("account N") and returns the URL of its page. */
    synchronized String open(Req q, String payee, String total, Consumer<Payment> settle) {
        Payment p = new Payment();
        p.id = idPrefix + bank.digits(10);
        p.payee = payee;
        p.total = total;
        p.settle = settle;
        payments.put(p.id, p);
        String host = q.header("Host");
        return "http://" + (host == null ? "127.0.0.1" : host) + path + p.id;
    }

    /** Whether a payment for the payee has been settled. */
    synchronized boolean paid(String payee) {
        return payments.values().stream().anyMatch(p -> p.payee.equals(payee) && p.paid);
    }

    private synchronized Object page(Req q) {
        Payment p = payments.get(q.pathParam);
        String state = p == null ? "Unknown payment." : p.paid ? "Paid." : "Waiting for the card payment (not paid).";
        return "<html><body><h3>Card payment</h3><p>" + (p == null ? "" : "BDT " + p.total + " for " + p.payee)
                + "</p><p>" + state + "</p></body></html>";
    }

    /** The payments by id (all unpaid until a test settles one). */
    public synchronized Map<String, Payment> payments() {
        return new LinkedHashMap<>(payments);
    }

    /** For tests only: the gateway reports the payment paid, and the payee is settled once. */
    public void markPaid(String paymentId) {
        Payment p;
        synchronized (this) {
            p = payments.get(paymentId);
            if (p == null || p.paid) {
                return;
            }
            p.paid = true;
        }
        p.settle.accept(p);
    }
}
