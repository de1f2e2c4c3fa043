/*
 * Starts the proxy on a worker thread. It guards against overlapping starts with the service's
 * starting flag, can point the device's APN at a local proxy entry, then creates the native runner
 * in a working directory and connects it. Each outcome is reported through the caller's callback
 * as onSuccess, onApnFailed or onConnectFailed; the actual start event arrives later through
 * ProxyCallbackImpl. On a connect result of zero the config is kept in ProxyService.currentConfig,
 * which the stop task reads to decide whether to restore the APN.
 */
package com.evteria.NetworkAssistant.core.proxy;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Environment;
import android.os.RemoteException;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.redproxy.deamon.ProxyRunnerJni;

import java.io.File;
import java.util.Vector;

import unnamed.Apn;
import unnamed.ApnHelper;
import unnamed.LogUtil;
import unnamed.TelephonyUtil;

final class ProxyStartTask implements Runnable {
    private ProxyService service;
    private ProxyConfig config;
    private ProxyOperationCallback callback;

    public ProxyStartTask(ProxyService service, ProxyConfig config, ProxyOperationCallback callback) {
        this.service = service;
        this.config = config;
        this.callback = callback;
    }

    /**
     * Returns 0 when the APN setup is done, and -1 when carrier data is missing or a provider
     * insert or update fails. Before switching APNs, it saves the previously preferred APN id
     * under system_apn_id and broadcasts it, so the stop task can restore it.
     */
    private int configureApn() {
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(this.service.getApplicationContext());
        SharedPreferences.Editor editor = sharedPref.edit();
        String operator = TelephonyUtil.getOperator();
        String apnName = TelephonyUtil.getApnName(this.service.getApplicationContext());
        // The operator string needs at least five characters because it is split into a
        // three-character MCC and the remaining MNC; for example "12345" gives "123" and "45".
        if (TextUtils.isEmpty(operator) || operator.length() < 5) {
       	 return  -1;
        } else {
            if (TextUtils.isEmpty(apnName))
                return -1;

            ApnHelper apnHelper = new ApnHelper(this.service.getApplicationContext());
            // Entries are matched by the same fixed name this method gives to the entry it
            // creates, and only the first match is used.
            Vector<Apn> apns = apnHelper.getApnsByName("瓦力");
            if (apns.size() == 0) {
                Apn prefer = apnHelper.getPreferredApn();
                if (null == prefer) {
                    editor.putString("system_apn_id", "-1");
                    broadcastApnId("-1");
                } else {
                    broadcastApnId(prefer.getApnId());
                    editor.putString("system_apn_id", prefer.getApnId());
                }
                editor.commit();

                Apn apn = new Apn();
                apn.setApn(apnName);
                apn.setMcc(operator.substring(0, 3));
                apn.setMnc(operator.substring(3));
                apn.setName("瓦力");
                String type = null;
				// The APN type string depends on which carrier check matches; any other carrier
				// gets plain "default".
				if (TelephonyUtil.isChinaMobile()  || TelephonyUtil.isChinaUnicom())
					type = "default,supl";
				else if(TelephonyUtil.isChinaTelecom())
					type = "default,hipri,internet";
				else
					type = "default";
                apn.setType(type);
                // The entry sends traffic to a proxy on the loopback address, port 5466.
                apn.setProxy("127.0.0.1");
                apn.setPort("5466");
                apn.setNumeric(operator);
                int apnId = apnHelper.insertApn(apn, false);
                // A negative id means the insert failed; the preferred APN id saved above stays in
                // preferences.
                if(apnId < 0){
                	return -1;
                }
                
                apnHelper.setDefaultApn(String.valueOf(apnId));
            } else {
                Apn apn = apns.get(0);
                // An existing entry is rewritten only when its numeric differs. On China Unicom,
                // apn values "3gnet" and "uninet" are kept; elsewhere, an apn already equal to
                // apnName is kept.
                if (!operator.equals(apn.getNumeric())) {
                    boolean update = true;
                    if (TelephonyUtil.isChinaUnicom()) {
                        if ("3gnet".equals(apn.getApn()) || "uninet".equals(apn.getApn()))
                            update = false;

                    } else {
                        if (apn.getApn().equals(apnName))
                            update = false;
                    }
                    if(update){
                    	apn.setMcc(operator.substring(0, 3));
                    	apn.setMnc(operator.substring(3));
                        apn.setApn(apnName);
                        apn.setNumeric(operator);
                        apn.setProxy("127.0.0.1");
                        apn.setPort("5466");
                        if(0 >= apnHelper.updateApn(apn)) {
                        	return -1;
                        }
                    }
                }
                // Ends as the preferred APN's id, or "-1" when there is none. The default is switched
                // only if it is not already this entry.
                String preferredApnId = "" ;
                Apn prefer = apnHelper.getPreferredApn();
                if(null == prefer) {
                    editor.putString("system_apn_id", "-1");
                    preferredApnId = "-1";
                    broadcastApnId("-1");
                } else {
                    // When the preferred APN is already this entry, no id is saved, so the value
                    // stored by an earlier start is kept.
                    if(!prefer.getName().equals(apn.getName())){
                        editor.putString("system_apn_id", prefer.getApnId());
                        preferredApnId = prefer.getApnId();
                        broadcastApnId(prefer.getApnId());
                    }
                }
                if(null != prefer){
                    preferredApnId =prefer.getApnId();
                }
                if(!preferredApnId.equals(apn.getApnId())){
                    apnHelper.setDefaultApn(apn.getApnId());
                }
            }
            // Commits the system_apn_id written in either branch; the create branch has already
            // committed it once.
            editor.commit();
        }
        return 0;
    }

    /**
     * Broadcast failures are ignored, so a failed send never aborts the APN setup.
     */
    private void broadcastApnId(String id) {
        try {
            Intent intent = new Intent();
            intent.setAction("com.evteria.trans.system_apn_id");
            intent.putExtra("apn_id", id);

            this.service.sendBroadcast(intent);
        } catch (Exception e) {
        }
    }

    @Override
    public void run() {
        // A start that is already in progress is answered with onSuccess at once, without waiting
        // for it to finish.
        if (this.service.starting) {
            try {
                callback.onSuccess();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
            return ;
        }
        this.service.starting = true;
        try {
            // This check is inside the try, so the finally block resets starting even on this
            // early return. A RemoteException from onSuccess here goes to the catch below and is
            // reported as onConnectFailed.
            if (ProxyRunnerJni.check_running()) {
                callback.onSuccess();
                return ;
            }
            // set apn
            if (!this.config.skipApn) {
                int result = -1;
                try {
                    result = configureApn();
                } catch (Exception ignore) {
                    LogUtil.error(null, "", ignore);
                }
                // Exceptions from configureApn are logged and treated like a -1 result.
                if (result < 0) {
                    callback.onApnFailed();
                    return ;
                }
            }
            
            File workDir;
            // The working directory goes on external storage when it is mounted, and under the
            // app's private files directory otherwise; mkdirs creates it if it is missing.
            if (Environment.getExternalStorageState().equals(
                    Environment.MEDIA_MOUNTED)) {
            	workDir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/wali/p/");
            } else {
                workDir = new File(this.service.getFilesDir().getAbsolutePath() + "/wali/p/");
            }
            workDir.mkdirs();
            // config.port must parse as an int. A NumberFormatException is caught below and
            // reported as onConnectFailed.
            this.service.proxyRunner = new ProxyRunnerJni(this.service.getApplicationContext(), this.config.host, Integer.parseInt(this.config.port),
                workDir.getAbsolutePath(), this.config.options);
            ProxyCallbackImpl cb = new ProxyCallbackImpl(this.service , callback , config);
            // connect receives the relay callback. Zero means success; any other code is reported
            // as onConnectFailed.
            int code = this.service.proxyRunner.connect(cb);
            if (code != 0) {
                callback.onConnectFailed();
                return ;
            }
            //保存网络状态
            ProxyService.currentConfig = this.config;
        } catch (Exception e) {
            // Other exceptions are printed and reported as onConnectFailed.
            e.printStackTrace();
            try {
                callback.onConnectFailed();
            } catch (RemoteException ignore) {}
        } finally {
            // Reset on every exit path, including returns and exceptions, so a later start is not
            // taken for one still in progress.
            this.service.starting = false;
        }
    }
}
