// Stand-in for the billing portal's web services that send an invoice by post (PostDialog), which
// can't be had here. It answers beside OnlineServer (same port, reached through the proxy setting)
// and, as a billing service, answers as unpaid: the balance is 0 cents unless a test's own call
// to setBalance sets it. An upload is kept in the server's folder (rechnung_<key>.txt: the header's
// query, then one line per position); the commit answers STATUS OK only while the balance is above 0.
package standin;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardOpenOption;
import java.util.Map;
import java.util.UUID;

import com.sun.net.httpserver.HttpExchange;

public final class BillingPortal {

    private static volatile int balance;

    private BillingPortal() {
    }

    /** The balance in cents that the portal reports and commits against. */
    public static void setBalance(int cents) {
        balance = cents;
    }

    static void handle(HttpExchange exchange, Path folder) throws IOException {
        String query = exchange.getRequestURI().getRawQuery();
        Map<String, String> values = OnlineServer.parse(query);
        String path = exchange.getRequestURI().getPath();
        String answer;
        if (path.endsWith("/konto_rechnung_stand.php")) {
            answer = "===STAND A===" + balance + "===STAND B===";
        } else if (path.endsWith("/konto_rechnung_put1.php")) {
            String key = UUID.randomUUID().toString();
            Files.writeString(folder.resolve("rechnung_" + key + ".txt"), query + "\n", StandardCharsets.UTF_8);
            answer = "===RECHNUNGKEY A===" + key + "===RECHNUNGKEY B===";
        } else if (path.endsWith("/konto_rechnung_put2.php")) {
            Files.writeString(folder.resolve("rechnung_" + values.get("rechnungkey") + ".txt"), query + "\n",
                    StandardCharsets.UTF_8, StandardOpenOption.APPEND);
            answer = "===STATUS A===OK===STATUS B===";
        } else if (path.endsWith("/konto_rechnung_put3.php")) {
            answer = "===STATUS A===" + (balance > 0 ? "OK" : "KEIN GUTHABEN") + "===STATUS B===";
        } else {
            OnlineServer.reply(exchange, 404, "not found");
            return;
        }
        OnlineServer.reply(exchange, 200, answer);
    }
}
