/*
 * Runs ProxyService under Robolectric with the stub TelephonyProvider registered for the telephony
 * authority, SIM operator 46001 and a connected mobile network with APN 3gnet. Then it checks the
 * APN step of a proxy start. A start writes a row named 瓦力 pointing at the local relay and makes
 * it preferred. It records the previously preferred id both in preferences and in a broadcast.
 * Stopping with reason stopself makes the old row preferred again, and a start with no operator
 * code fails with onApnFailed.
 */
package com.evteria.NetworkAssistant.core.proxy;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.preference.PreferenceManager;

import com.android.providers.telephony.TelephonyProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowSystemProperties;

import unnamed.Apn;
import unnamed.ApnHelper;

@RunWith(RobolectricTestRunner.class)
public class ApnStepTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Bound once for each test instance; calls queues the callbacks in the order they arrive.
     */
    private final IProxy proxy = Calls.bind();
    private final Calls calls = new Calls();
    private ApnHelper apns;

    @Before
    public void setUp() {
        // Makes ApnHelper's queries of the telephony authority reach the stub's table.
        Robolectric.setupContentProvider(TelephonyProvider.class, "telephony");
        // The service reads this code; the expected row splits it into mcc 460 and mnc 01.
        ShadowSystemProperties.override("gsm.sim.operator.numeric", "46001");
        NetworkInfo mobile = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED);
        // This is the APN that the start copies into its row, as the first column of the expected
        // string shows.
        mobile.setExtraInfo("3gnet");
        shadowOf(app.getSystemService(ConnectivityManager.class)).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, mobile);
        apns = new ApnHelper(app);
    }

    @After
    public void stop() throws Exception {
        // Frees port 5466 when an assertion failed before stopProxy.
        Calls.stopIfRunning(proxy);
    }

    /**
     * Joins the 瓦力 row's columns with | in the order of columns; a null column shows as the text
     * null, as in the second test.
     */
    private String proxyApnRow() {
        String[] columns = {"apn", "proxy", "port", "mcc", "mnc", "numeric", "type"};
        try (Cursor row = app.getContentResolver().query(Uri.parse("content://telephony/carriers"), columns,
                "name = ?", new String[] {"瓦力"}, null)) {
            assertTrue(row.moveToFirst());
            StringBuilder values = new StringBuilder();
            for (int i = 0; i < columns.length; i++)
                values.append(row.getString(i)).append(i + 1 < columns.length ? "|" : "");
            return values.toString();
        }
    }

    @Test
    public void startPointsMobileDataAtProxyAndStopselfRestores() throws Exception {
        Apn system = new Apn();
        system.setName("中国联通");
        system.setApn("3gnet");
        // Kept as text because the preference and the broadcast both carry the id as a string.
        String systemId = String.valueOf(apns.insertApn(system, true));

        proxy.startProxy(Calls.config(1, false), calls);
        assertEquals("onSuccess", calls.next());
        // Column by column: apn from the mobile network, the relay's address and port, mcc and mnc
        // split from 46001, the full numeric, and the type that a newly inserted row gets.
        assertEquals("3gnet|127.0.0.1|5466|460|01|46001|default,supl", proxyApnRow());
        assertEquals("瓦力", apns.getPreferredApn().getName());
        // Both the preference and the broadcast record the id of the APN that was preferred before
        // the start.
        assertEquals(systemId, PreferenceManager.getDefaultSharedPreferences(app).getString("system_apn_id", null));
        assertEquals(systemId, ProxyServiceTest.lastBroadcast("com.evteria.trans.system_apn_id").getStringExtra("apn_id"));

        proxy.stopProxy(calls, "stopself");
        assertEquals("onSuccess", calls.next());
        // The restore may still be running on the service worker when onSuccess arrives, so settle
        // waits before the preferred APN is read.
        Calls.settle();
        assertEquals(systemId, apns.getPreferredApn().getApnId());
    }

    @Test
    public void existingRowOfAnotherOperatorIsRewritten() throws Exception {
        Apn old = new Apn();
        old.setName("瓦力");
        old.setApn("cmnet");
        old.setNumeric("46000");
        // A 瓦力 row already exists with another operator's numeric 46000 and is not preferred.
        apns.insertApn(old, false);

        proxy.startProxy(Calls.config(1, false), calls);
        assertEquals("onSuccess", calls.next());
        // The same row is rewritten with 46001's values, but its type comes out null, unlike
        // default,supl on a newly inserted row.
        assertEquals("3gnet|127.0.0.1|5466|460|01|46001|null", proxyApnRow());
        assertEquals("瓦力", apns.getPreferredApn().getName());
    }

    @Test
    public void noSimOperatorGivesApnFailed() throws Exception {
        // An empty operator code, as with no SIM.
        ShadowSystemProperties.override("gsm.sim.operator.numeric", "");
        proxy.startProxy(Calls.config(1, false), calls);
        assertEquals("onApnFailed", calls.next());
        assertFalse(proxy.isRunning());
    }
}
