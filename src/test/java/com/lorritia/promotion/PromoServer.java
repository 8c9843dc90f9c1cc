package com.lorritia.promotion;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;

import com.lorritia.longan.photoblender.R;
import com.lorritia.photoblender.MainActivity;
import com.lorritia.promotion.base.PromotionDataStore;
import com.lorritia.promotion.utils.VolleyHolder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

/**
 * The promotion server on 127.0.0.1: /index.php serves {@link #config}, /img/WxH.png a PNG,
 * /status/N answers N (with Location {@link #location} if set), /slow waits for {@link #slow},
 * /behaviors.php answers 200; anything else 404. Every request URI is recorded. A JUnit rule:
 * it starts before each test.
 */
public final class PromoServer extends ExternalResource {
    /**
     * Handler threads add entries while the test thread reads them.
     */
    public final List<String> requests = new CopyOnWriteArrayList<>();
    /**
     * /slow handlers block on this latch until after() counts it down.
     */
    public final CountDownLatch slow = new CountDownLatch(1);
    /**
     * Set by the test thread and read by handler threads.
     */
    public volatile String config = "{}";
    public volatile int configCode = 200;
    public volatile String location;
    private HttpServer http;

    @Override
    protected void before() throws Exception {
        // Port 0 picks a free port, and the real port is written into PromotionConfig.localServer.
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.setExecutor(Executors.newCachedThreadPool());
        http.createContext("/", this::handle);
        http.start();
        PromotionConfig.localServer = "127.0.0.1:" + http.getAddress().getPort();
        PromotionDataStore.getInstance().reset();
        // The shared image queue delivers to the main looper of the test that made it: drop it.
        for (String name : new String[] {"volleyQueue", "imageLoader"}) {
            Field f = VolleyHolder.class.getDeclaredField(name);
            f.setAccessible(true);
            f.set(null, null);
        }
    }

    /** After each test: stops; the store is left empty, and the setting points at this closed port. */
    @Override
    protected void after() {
        // Releases blocked /slow handlers before the server stops.
        slow.countDown();
        http.stop(0);
        PromotionDataStore.getInstance().reset();
    }

    public String url(String path) {
        return "http://" + PromotionConfig.localServer + path;
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        requests.add(ex.getRequestURI().toString());
        int code = 200;
        byte[] body = {};
        if (path.equals("/index.php")) {
            code = configCode;
            // Single quotes become double quotes, so configs can be written in Java without
            // escapes. Any apostrophe inside a value becomes a quote as well.
            body = config.replace('\'', '"').getBytes("UTF-8");
        } else if (path.startsWith("/img/")) {
            // "/img/40x80.png" gives width 40 and height 80. The last four characters are cut off
            // as the suffix.
            String[] wh = path.substring(5, path.length() - 4).split("x");
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(new BufferedImage(Integer.parseInt(wh[0]), Integer.parseInt(wh[1]), BufferedImage.TYPE_INT_RGB), "png", out);
            body = out.toByteArray();
        } else if (path.startsWith("/status/")) {
            // "/status/302" answers 302.
            code = Integer.parseInt(path.substring(8));
            if (location != null) ex.getResponseHeaders().add("Location", location);
        } else if (path.equals("/slow")) {
            try {
                slow.await();
            } catch (InterruptedException e) {
                throw new IOException(e);
            }
        } else if (!path.equals("/behaviors.php")) {
            code = 404;
        }
        // -1 sends no body. A length of 0 would mean a chunked body of any length.
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        ex.getResponseBody().write(body);
        ex.close();
    }

    /** A ready config; walls and bigads are JSON arrays. */
    public static String config(String adType, String phone, String pad, String walls, String bigads) {
        // Status code 200 and enable 1 are fixed. The other arguments are inserted verbatim.
        return "{'status':{'code':200,'msg':'ok'},'base':{'ad_type':'" + adType + "','enable':1,'system':'0.1'},"
                + "'wall':{'layout':{'phone':'" + phone + "','pad':'" + pad + "'},'data':" + walls + "},'bigads':" + bigads + "}";
    }

    /** n wall apps "app.i" / "App i" / "Desc i"; app i's icon is (48+i)x48, but app 1's is missing (404). */
    public String apps(int n) {
        StringBuilder b = new StringBuilder("[");
        // For example, apps(2) gives app.0 with icon /img/48x48.png and app.1 with /none.png,
        // which answers 404.
        for (int i = 0; i < n; i++) {
            b.append(i > 0 ? "," : "").append("{'appid':'app.").append(i).append("','title':'App ").append(i)
                    .append("','description':'Desc ").append(i).append("','icon_link':'")
                    .append(url(i == 1 ? "/none.png" : "/img/" + (48 + i) + "x48.png")).append("','target_link':'").append(link("app." + i)).append("'}");
        }
        return b.append("]").toString();
    }

    public String bigads() {
        return "[{'appid':'big.app','title':'Big','description':'Big desc','icon_link':'" + url("/img/48x48.png")
                + "','graph_link':'" + url("/img/128x63.png") + "','screen_shots_links':['" + url("/img/40x80.png") + "','"
                + url("/img/120x60.png") + "','" + url("/img/60x60.png") + "'],'target_link':'" + link("big.app") + "'}]";
    }

    public static String link(String appId) {
        return "https://play.google.com/store/apps/details?id=" + appId;
    }

    /** Waits for the click request and checks its query. */
    public void assertClick(Context c, String type, String target) {
        await(() -> requests.stream().anyMatch(r -> r.startsWith("/behaviors.php")));
        // Compared against the device's ANDROID_ID. Only the first /behaviors.php request is
        // checked.
        String did = Settings.Secure.getString(c.getContentResolver(), Settings.Secure.ANDROID_ID);
        assertEquals("/behaviors.php?type=" + type + "&did=" + did + "&hostid=" + c.getPackageName() + "&target=" + target
                + "&app_ver=1.0&version=0.2", requests.stream().filter(r -> r.startsWith("/behaviors.php")).findFirst().get());
    }

    /** Starts the start screen and returns its gift button. */
    public static View startMain() {
        // Each call builds a new MainActivity.
        return Robolectric.buildActivity(MainActivity.class).setup().get().findViewById(R.id.btn_gift);
    }

    /** Starts the start screen, waits for the gift button, taps it: the intent it started. */
    public static Intent tapGift() {
        View gift = startMain();
        await(() -> gift.getVisibility() == View.VISIBLE);
        gift.performClick();
        // The gift button's context is the activity that started the intent.
        return shadowOf((android.app.Activity) gift.getContext()).getNextStartedActivity();
    }

    /**
     * Throws after 10 s of real time. Each turn idles about 10 ms.
     */
    public static void await(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            idle(10);
        }
    }

    /** Idles the main looper (and its clock) for about ms of real time. */
    public static void idle(long ms) {
        long end = System.currentTimeMillis() + ms;
        do {
            // Each turn advances the looper clock by 20 ms and sleeps 5 ms. Delayed posts run
            // while background threads still get time, so the looper clock runs ahead of real
            // time. The do-while always runs at least one turn.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        } while (System.currentTimeMillis() < end);
    }
}
