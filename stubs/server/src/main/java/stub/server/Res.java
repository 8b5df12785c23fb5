package stub.server;

import java.util.LinkedHashMap;
import java.util.Map;

/** The bank server's answer envelope: {"Status", "Message", "Result"} (the app's APIResponse). */
public final class Res {
    private Res() {
    }

    public static Map<String, Object> of(String status, String message, Object result) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("Status", status);
        m.put("Message", message);
        m.put("Result", result);
        return m;
    }

    public static Map<String, Object> ok(String message, Object result) {
        return of("OK", message, result);
    }

    public static Map<String, Object> ok(Object result) {
        return of("OK", "Success", result);
    }

    public static Map<String, Object> failed(String message) {
        return of("FAILED", message, null);
    }

    /** OTP: an OTP was sent, the client should ask for it and send the call again with it. */
    public static Map<String, Object> otp(String message) {
        return of("OTP", message, null);
    }

    public static Map<String, Object> otpFailed(String message) {
        return of("OTPFAILED", message, null);
    }

    public static Map<String, Object> unauth(String message) {
        return of("UNAUTH", message, null);
    }
}
