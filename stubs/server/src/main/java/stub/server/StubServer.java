/*
 * Builds one shared Bank and has each API part register its routes on a single Router, which then
 * serves every path on the loopback address. TransfersApi registers its fallbacks last, so it
 * serves the account list only when no earlier part has claimed that route. The accessors expose
 * the live in-memory state to tests.
 */
package stub.server;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;

/**
 * Stands in for the bank server and the eKYC server: JDK HttpServer on 127.0.0.1 with in-memory
 * state (Bank). Bank API under /api/..., eKYC API under /ekyc/... . OTPs and SMS are printed on
 * the console in place of the SMS gateway.
 * System properties: stub.port (0 = a free port), stub.data (another data file), stub.log
 * (print each call), stub.tokenSeconds (token lifetime).
 */
public class StubServer {
    private final HttpServer http;
    private final Bank bank;
    private final EkycApi ekyc;
    private AccountsApi accounts;

    private StubServer(HttpServer http, Bank bank, EkycApi ekyc) {
        this.http = http;
        this.bank = bank;
        this.ekyc = ekyc;
    }

    /** Starts a server with fresh state on the port (0 = a free port). */
    public static StubServer start(int port) throws IOException {
        Bank bank = new Bank();
        Router router = new Router(bank);
        new CoreApi(bank).register(router);
        new BillsApi(bank).register(router);
        EkycApi ekyc = new EkycApi(bank);
        ekyc.register(router);
        new ServicesApi(bank).register(router);
        AccountsApi accounts = new AccountsApi(bank);
        accounts.register(router);
        TransfersApi transfers = new TransfersApi(bank);
        transfers.register(router);
        transfers.registerFallbacks(router);
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", router);
        http.start();
        StubServer s = new StubServer(http, bank, ekyc);
        s.accounts = accounts;
        return s;
    }

    /** Starts on the port named by stub.port (default 0). */
    public static StubServer start() throws IOException {
        return start(Integer.getInteger("stub.port", 0));
    }

    /** e.g. http://127.0.0.1:8080 (the app's touch server URL). */
    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    /** The eKYC server's base URL (ekyc_api_server_url), with its trailing slash. */
    public String ekycUrl() {
        return baseUrl() + "/ekyc/";
    }

    /** The accounts part: transactions, the card payment gateway's payments (markPaid for tests). */
    public AccountsApi accounts() {
        return accounts;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public Bank bank() {
        return bank;
    }

    /** The eKYC server's applicants (by tracking number). */
    public EkycApi ekyc() {
        return ekyc;
    }

    /** The last OTP sent to the mobile number and not used yet, or null. */
    public String lastOtp(String mobile) {
        return bank.lastOtp(mobile);
    }

    /** The last SMS sent to the mobile number, or null. */
    public String lastSms(String mobile) {
        return bank.lastSms(mobile);
    }

    public void stop() {
        http.stop(0);
    }

    public static void main(String[] args) throws IOException {
        StubServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : Integer.getInteger("stub.port", 0));
        System.out.println("Stub server listening at " + s.baseUrl() + " (eKYC at " + s.ekycUrl() + ")");
    }
}
