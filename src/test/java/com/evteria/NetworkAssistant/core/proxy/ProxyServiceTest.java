/*
 * Tests ProxyService through IProxy. A start with skipApn relays to a local echo server and counts
 * traffic, a start while port 5466 is taken reports onConnectFailed, and ProxyConfig survives a
 * Parcel round trip. lastBroadcast reads Robolectric's recorded broadcasts to check the start and
 * stop announcements.
 */
package com.evteria.NetworkAssistant.core.proxy;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Parcel;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ProxyServiceTest {
    private final IProxy proxy = Calls.bind();

    @After
    public void stop() throws Exception {
        Calls.stopIfRunning(proxy);
    }

    static Intent lastBroadcast(String action) {
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        // Searches from the newest, so the latest matching broadcast wins; null when none was
        // sent.
        for (int i = sent.size() - 1; i >= 0; i--)
            if (action.equals(sent.get(i).getAction()))
                return sent.get(i);
        return null;
    }

    @Test
    public void startRelaysAndCountsTrafficThenStops() throws Exception {
        // Port 0 lets the system pick a free port. The echo thread serves one connection and
        // copies its input back until the client shuts down its output.
        try (ServerSocket echo = new ServerSocket(0, 50, InetAddress.getLoopbackAddress())) {
            new Thread(() -> {
                try (Socket peer = echo.accept()) {
                    peer.getInputStream().transferTo(peer.getOutputStream());
                } catch (IOException ignored) {
                }
            }).start();
            Calls calls = new Calls();
            // This class registers no telephony provider, so skipApn is set.
            proxy.startProxy(Calls.config(echo.getLocalPort(), true), calls);
            assertEquals("onSuccess", calls.next());
            // Waits for the service worker before the start broadcast is checked.
            Calls.settle();
            assertNotNull(lastBroadcast("com.evteria.proxy.start"));
            assertTrue(proxy.isRunning());

            // 5466 is the relay's local port, the same one that the APN row in ApnStepTest names.
            try (Socket client = new Socket("127.0.0.1", 5466)) {
                client.getOutputStream().write("ping".getBytes());
                // Shutting down output ends the echo's copy, so readAllBytes returns once the echo
                // closes.
                client.shutdownOutput();
                assertEquals("ping", new String(client.getInputStream().readAllBytes()));
            }
            // The JVM's own uid, read from /proc/self, stands for the app whose traffic went
            // through the relay.
            int uid = (Integer) Files.getAttribute(Paths.get("/proc/self"), "unix:uid");
            assertTrue(proxy.isAppInProxy(uid));
            // {4, 4} matches the four bytes of ping sent and echoed back.
            assertArrayEquals(new int[] {4, 4}, proxy.getAppTraffic(uid));

            proxy.stopProxy(calls, "user");
            assertEquals("onSuccess", calls.next());
            // The reason given to stopProxy comes back in the stop broadcast's reason extra.
            assertEquals("user", lastBroadcast("com.evteria.proxy.stop").getStringExtra("reason"));
            assertFalse(proxy.isRunning());
        }
    }

    @Test
    public void takenPortGivesConnectFailed() throws Exception {
        try (ServerSocket taken = new ServerSocket(5466, 50, InetAddress.getByName("127.0.0.1"))) {
            Calls calls = new Calls();
            proxy.startProxy(Calls.config(80, true), calls);
            assertEquals("onConnectFailed", calls.next());
            assertFalse(proxy.isRunning());
        }
    }

    @Test
    public void configSurvivesParcel() {
        ProxyConfig config = Calls.config(8080, true);
        config.options = "-v";
        Parcel parcel = Parcel.obtain();
        config.writeToParcel(parcel, 0);
        // Rewinds so that reading starts at the first written field.
        parcel.setDataPosition(0);
        ProxyConfig copy = ProxyConfig.CREATOR.createFromParcel(parcel);
        // One string compares all four fields at once, with skipApn printed as true.
        assertEquals("127.0.0.1 8080 -v true", copy.host + " " + copy.port + " " + copy.options + " " + copy.skipApn);
    }
}
