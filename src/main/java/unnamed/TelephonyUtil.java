/*
 * Reads the SIM operator code from the system property gsm.sim.operator.numeric and compares it
 * with fixed code lists for three operators. getApnName asks ConnectivityManager for the mobile
 * network's extra info instead.
 */
package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.SystemProperties;

import java.util.Arrays;

public final class TelephonyUtil {

    /** The SIM operator's MCC and MNC, for example "46001", or "" when there is no SIM. */
    public static String getOperator() {
        return SystemProperties.get("gsm.sim.operator.numeric");
    }

    /** The access point name of the mobile data network, or null. */
    public static String getApnName(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        // The extra info of the mobile NetworkInfo holds the APN name; the tests set it to 3gnet.
        return info == null ? null : info.getExtraInfo();
    }

    public static boolean isChinaMobile() {
        return isOperator("46000", "46002", "46007");
    }

    public static boolean isChinaUnicom() {
        return isOperator("46001", "46006");
    }

    public static boolean isChinaTelecom() {
        return isOperator("46003", "46005", "46011");
    }

    private static boolean isOperator(String... operators) {
        // Compares exact strings, so "" matches no list, and with no SIM all three checks give
        // false.
        return Arrays.asList(operators).contains(getOperator());
    }
}
