// Stand-in for the game's ad service, for running and trying the game here: a
// small HTTP server on localhost (the JDK's own) that answers the game's ad
// requests with plain ads that it draws itself. It is not the real service.
// Start: java stubs/AdServer.java [port]   (port 8642 by default, as GameConfig.adsUrl)
//   GET /ads?width=W&height=H&fullscreen=false|true
//       -> ["<image url>", "<click url>"]: a banner W x 50, or a full screen ad W x H
//   GET /image?width=W&height=H -> a PNG of that size: a flat colour with "AD WxH"
//   GET /click?ad=WxH           -> the page that a click on the ad opens
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import javax.imageio.ImageIO;

public class AdServer {

    public static void main(String[] args) throws IOException {
        System.setProperty("java.awt.headless", "true");
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8642;
        String base = "http://localhost:" + port;
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", port), 0);

        server.createContext("/ads", exchange -> {
            Map<String, String> query = query(exchange);
            int width = Integer.parseInt(query.getOrDefault("width", "240"));
            int height = "true".equals(query.get("fullscreen"))
                    ? Integer.parseInt(query.getOrDefault("height", "320")) : 50;
            String size = width + "x" + height;
            send(exchange, "application/json", ("[\"" + base + "/image?width=" + width + "&height=" + height
                    + "\",\"" + base + "/click?ad=" + size + "\"]").getBytes(StandardCharsets.UTF_8));
        });

        server.createContext("/image", exchange -> {
            Map<String, String> query = query(exchange);
            int width = Integer.parseInt(query.getOrDefault("width", "240"));
            int height = Integer.parseInt(query.getOrDefault("height", "50"));
            BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
            Graphics2D g = image.createGraphics();
            g.setColor(height == 50 ? new Color(0, 128, 128) : new Color(30, 40, 120));
            g.fillRect(0, 0, width, height);
            g.setColor(Color.WHITE);
            g.setFont(new Font(Font.SANS_SERIF, Font.BOLD, 18));
            String text = "AD " + width + "x" + height;
            g.drawString(text, (width - g.getFontMetrics().stringWidth(text)) / 2, height / 2 + 6);
            g.dispose();
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            ImageIO.write(image, "png", png);
            send(exchange, "image/png", png.toByteArray());
        });

        server.createContext("/click", exchange -> send(exchange, "text/plain",
                ("The advertiser's page for the ad " + query(exchange).get("ad")).getBytes(StandardCharsets.UTF_8)));

        server.start();
        System.out.println("Ad server stand-in on " + base + "/ads");
    }

    private static Map<String, String> query(HttpExchange exchange) {
        Map<String, String> query = new HashMap<>();
        String text = exchange.getRequestURI().getRawQuery();
        if (text != null) {
            for (String pair : text.split("&")) {
                int equals = pair.indexOf('=');
                if (equals > 0) {
                    query.put(pair.substring(0, equals), pair.substring(equals + 1));
                }
            }
        }
        return query;
    }

    // Logs the request, then answers it
    private static void send(HttpExchange exchange, String type, byte[] body) throws IOException {
        System.out.println(java.time.LocalTime.now() + " " + exchange.getRequestMethod() + " "
                + exchange.getRequestURI() + " x-wap-profile: " + exchange.getRequestHeaders().getFirst("x-wap-profile"));
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
