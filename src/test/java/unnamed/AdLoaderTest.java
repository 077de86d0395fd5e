/*
 * Runs AdLoader against the JDK's HttpServer and against a closed port. The listener puts whatever
 * it gets, the ad Vector or the boxed error code, into a one-slot queue. request blocks up to ten
 * seconds on that queue, so each call yields its own answer in order.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.util.Vector;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import javax.microedition.lcdui.Image;

import org.junit.BeforeClass;
import org.junit.Test;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

public class AdLoaderTest {

    // What the loader hands its listener: the Vector, or the error code
    private final BlockingQueue<Object> answers = new ArrayBlockingQueue<Object>(1);

    private final AdListener listener = new AdListener() {
        public void adsReceived(Vector ads) {
            answers.add(ads);
        }

        public void adsReceivedError(int errorCode) {
            answers.add(errorCode);
        }
    };

    // Images are made by the phone host
    @BeforeClass
    public static void startPhone() throws InterruptedException {
        // Image.createImage needs the emulator host, and Phone.start returns at once if it has
        // already run.
        MelnoVio.Phone.start();
    }

    private Object request(String url) throws InterruptedException {
        new AdLoader(null, url, 176, 220, listener, "http://profile.example/ua.xml", "false").requestAds();
        // poll gives null if no answer comes within ten seconds, which fails the assertions that
        // follow.
        return answers.poll(10, TimeUnit.SECONDS);
    }

    private static void answer(HttpExchange exchange, int code, byte[] body) throws java.io.IOException {
        exchange.sendResponseHeaders(code, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    @Test
    public void fetchesTheAdAndItsImage() throws Exception {
        // Port 0 lets the system choose a free port, which the next line reads back.
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        String base = "http://localhost:" + server.getAddress().getPort();
        String[] asked = new String[2];
        server.createContext("/ads", exchange -> {
            asked[0] = exchange.getRequestURI().getQuery();
            asked[1] = exchange.getRequestHeaders().getFirst("x-wap-profile");
            // The ad's image URL points back at this server's /banner.png.
            answer(exchange, 200, ("[\"" + base + "/banner.png\", \"http://click.example/1\"]").getBytes());
        });
        server.createContext("/banner.png", exchange -> {
            try (InputStream png = getClass().getResourceAsStream("/res/add.png")) {
                answer(exchange, 200, png.readAllBytes());
            }
        });
        server.start();
        try {
            Vector ads = (Vector) request(base + "/ads");
            assertEquals("width=176&height=220&fullscreen=false", asked[0]);
            assertEquals("http://profile.example/ua.xml", asked[1]);
            assertEquals(8, ((Image) ads.elementAt(0)).getWidth());
            assertEquals("http://click.example/1", ads.elementAt(1));

            // An HTTP error is handed on with its code
            server.removeContext("/ads");
            // With /ads removed the server answers 404, which get stores and run passes on.
            assertEquals(404, request(base + "/ads"));
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void noServerIsAnErrorWithoutCode() throws Exception {
        // Binding port 0 and then closing the socket leaves a port with nothing listening. The
        // connection therefore fails without an HTTP status, and the code stays -1.
        ServerSocket closed = new ServerSocket(0);
        int port = closed.getLocalPort();
        closed.close();
        assertEquals(-1, request("http://localhost:" + port + "/ads"));
    }
}
