/*
 * Checks the home screen against a local HTTP server that stands in for the fixtures API. Before
 * each test the server starts on a free port, and system properties point Config at it with the
 * key "key". Requests without that key get 401 with an empty body, and every request is counted.
 * The tests cover league ordering, the error path and the five-minute cache.
 */
package com.welvora.footersd;

import static com.welvora.footersd.AppLauncher.shown;
import static com.welvora.footersd.AppLauncher.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.InetSocketAddress;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {

    // Two preferred leagues out of Config.leagueId's order; league 203's matches apart.
    private static final String FIXTURES = ("{'response':[" + String.join(",", match(203, "Lig", "Rize", "Sivas", 1),
            match(140, "Liga", "Betis", "Cadiz", null), match(88, "Ere", "Ajax", "PSV", 3),
            match(39, "EPL", "Spurs", "Leeds", 2), match(203, "Lig", "Kasimpasa", "Goztepe", 0)) + "]}").replace('\'', '"');
    /**
     * EPL (39) and Liga (140) follow Config.leagueId's order, then Lig (203) and Ere (88) in
     * first-seen order, with both 203 matches merged into one row.
     */
    private static final List<String> ROWS = Arrays.asList("EPL: Spurs 2 - 2 Leeds", "Liga: Betis vs Cadiz",
            "Lig: Rize 1 - 1 Sivas, Kasimpasa 0 - 0 Goztepe", "Ere: Ajax 3 - 3 PSV");

    private final AtomicInteger requests = new AtomicInteger();
    private HttpServer server;

    private static String match(int leagueId, String league, String home, String away, Integer goals) {
        // %5$s reuses the goals argument for the away side, so both sides get the same score: 2
        // gives 'home':2,'away':2, and null gives JSON null for both.
        return String.format("{'league':{'id':%d,'name':'%s'},'teams':{'home':{'name':'%s'},'away':{'name':'%s'}},"
                + "'goals':{'home':%s,'away':%5$s}}", leagueId, league, home, away, goals);
    }

    @Before
    public void serveFixtures() throws Exception {
        // Port 0 lets the system pick a free port, read back below for api.url.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/v3/fixtures", exchange -> {
            requests.incrementAndGet();
            boolean keyed = "key".equals(exchange.getRequestHeaders().getFirst("X-RapidAPI-Key"));
            // Length 0 selects chunked transfer, so the body is written after the headers.
            exchange.sendResponseHeaders(keyed ? 200 : 401, 0);
            exchange.getResponseBody().write(keyed ? FIXTURES.getBytes() : new byte[0]);
            exchange.close();
        });
        server.start();
        System.setProperty("api.url", "http://127.0.0.1:" + server.getAddress().getPort());
        System.setProperty("api.key", "key");
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    @Test
    public void listsPreferredLeaguesFirstThenOthersInFirstSeenOrder() throws Exception {
        MainActivity activity = start();
        assertEquals(View.GONE, activity.findViewById(R.id.homeAnimationViewId).getVisibility());
        assertEquals(ROWS, shown(activity));
    }

    @Test
    public void failedRequestHidesLoadingAndShowsToast() throws Exception {
        // Without the key getApiKey returns empty, the server answers 401, and the first shown
        // line must be the error toast.
        System.clearProperty("api.key");
        MainActivity activity = start();
        assertEquals(View.GONE, activity.findViewById(R.id.homeAnimationViewId).getVisibility());
        assertTrue(shown(activity).get(0).startsWith("onErrorResponse:"));
    }

    @Test
    public void secondStartIsServedFromCache() throws Exception {
        // The first start fills the cache. The second must show the same rows while the server
        // counts a single request.
        start();
        assertEquals(ROWS, shown(start()));
        assertEquals(1, requests.get());
    }
}
