// Replacement for the app's unavailable chat server (not the real backend): image captchas.
package chatserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.security.SecureRandom;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import javax.imageio.ImageIO;

/**
 * Makes a random digit text, draws it into a PNG (java.awt, headless) and serves the PNG over
 * plain HTTP at {@code /captcha/<id>.png}. The text is kept by the caller and compared with the
 * user's answer. Only the latest images are kept.
 */
public final class Captcha implements HttpHandler {
    private static final int WIDTH = 200;
    private static final int HEIGHT = 70;
    private static final int KEEP = 500;
    /** Seven-segment masks for 0-9 (bits a..g), used when no font can be drawn. */
    private static final int[] SEGMENTS = {0x3F, 0x06, 0x5B, 0x4F, 0x66, 0x6D, 0x7D, 0x07, 0x7F, 0x6F};

    private final SecureRandom random = new SecureRandom();
    private final String baseUrl;
    private final int length;
    private final Map<String, byte[]> images = new LinkedHashMap<>() {
        @Override
        protected boolean removeEldestEntry(Map.Entry<String, byte[]> eldest) {
            return size() > KEEP;
        }
    };

    /** baseUrl: for example {@code http://127.0.0.1:8091}. */
    public Captcha(String baseUrl, int length) {
        this.baseUrl = baseUrl;
        this.length = length;
    }

    /** A new captcha: [0] its text, [1] the URL of its image. */
    public String[] create() throws IOException {
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < length; i++) {
            text.append((char) ('0' + random.nextInt(10)));
        }
        String id = UUID.randomUUID().toString();
        byte[] png = draw(text.toString());
        synchronized (images) {
            images.put(id, png);
        }
        return new String[] {text.toString(), baseUrl + "/captcha/" + id + ".png"};
    }

    byte[] draw(String text) throws IOException {
        BufferedImage image = new BufferedImage(WIDTH, HEIGHT, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        g.setColor(new Color(245, 245, 240));
        g.fillRect(0, 0, WIDTH, HEIGHT);
        for (int i = 0; i < 12; i++) {
            g.setColor(new Color(150 + random.nextInt(90), 150 + random.nextInt(90), 150 + random.nextInt(90)));
            g.drawLine(random.nextInt(WIDTH), random.nextInt(HEIGHT), random.nextInt(WIDTH), random.nextInt(HEIGHT));
        }
        int step = (WIDTH - 20) / text.length();
        for (int i = 0; i < text.length(); i++) {
            g.setColor(new Color(random.nextInt(90), random.nextInt(90), 60 + random.nextInt(120)));
            AffineTransform saved = g.getTransform();
            int x = 12 + i * step;
            int y = 18 + random.nextInt(8);
            g.rotate((random.nextDouble() - 0.5) * 0.5, x + step / 2.0, HEIGHT / 2.0);
            try {
                g.setFont(new Font(Font.SANS_SERIF, Font.BOLD, 36 + random.nextInt(6)));
                g.drawString(String.valueOf(text.charAt(i)), x, y + 32);
            } catch (Throwable noFonts) {
                drawSegments(g, text.charAt(i) - '0', x + 4, y);
            }
            g.setTransform(saved);
        }
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    private static void drawSegments(Graphics2D g, int digit, int x, int y) {
        int w = 18;
        int h = 16;
        g.setStroke(new BasicStroke(4));
        int mask = SEGMENTS[digit];
        int[][] lines = {
            {x, y, x + w, y}, {x + w, y, x + w, y + h}, {x + w, y + h, x + w, y + 2 * h},
            {x, y + 2 * h, x + w, y + 2 * h}, {x, y + h, x, y + 2 * h}, {x, y, x, y + h}, {x, y + h, x + w, y + h}
        };
        for (int s = 0; s < 7; s++) {
            if ((mask & (1 << s)) != 0) {
                g.drawLine(lines[s][0], lines[s][1], lines[s][2], lines[s][3]);
            }
        }
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String id = path.substring(path.lastIndexOf('/') + 1).replace(".png", "");
        byte[] png;
        synchronized (images) {
            png = images.get(id);
        }
        if (png == null || !"GET".equals(exchange.getRequestMethod())) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        exchange.getResponseHeaders().set("Content-Type", "image/png");
        exchange.getResponseHeaders().set("Cache-Control", "no-store");
        exchange.sendResponseHeaders(200, png.length);
        try (OutputStream body = exchange.getResponseBody()) {
            body.write(png);
        }
    }
}
