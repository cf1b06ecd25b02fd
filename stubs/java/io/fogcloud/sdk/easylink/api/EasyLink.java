// Stand-in for the EasyLink SDK (the real one is not available to the build). The real SDK broadcasts ssid, password and
// extraData over the Wi-Fi for the purifier to pick up; this one sends them over TCP to the purifier stand-in at the
// system property "easylink.device" (default 127.0.0.1:5121) as one line "EASYLINK <ssid hex> <password hex>
// <extraData hex>" (UTF-8 bytes), retrying until a purifier answers "OK", stopEasyLink is called or runSecond ms pass.
package io.fogcloud.sdk.easylink.api;

import android.content.Context;
import android.util.Log;

import io.fogcloud.sdk.easylink.helper.EasyLinkCallBack;
import io.fogcloud.sdk.easylink.helper.EasyLinkParams;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

public class EasyLink {

    private static final String TAG = "==EasyLink==";
    private volatile Thread sender;

    public EasyLink(Context context) {
    }

    public void startEasyLink(final EasyLinkParams params, final EasyLinkCallBack callBack) {
        sender = new Thread(new Runnable() {
            @Override
            public void run() {
                send(params, callBack);
            }
        }, "easylink");
        sender.start();
        callBack.onSuccess(0, "easylink started");
    }

    public void stopEasyLink(EasyLinkCallBack callBack) {
        Thread t = sender;
        sender = null;
        if (t != null) {
            t.interrupt();
        }
        callBack.onSuccess(0, "easylink stopped");
    }

    private void send(EasyLinkParams params, EasyLinkCallBack callBack) {
        String line = "EASYLINK " + hex(params.ssid) + " " + hex(params.password) + " " + hex(params.extraData) + "\n";
        String target = System.getProperty("easylink.device", "127.0.0.1:5121");
        int i = target.lastIndexOf(':');
        InetSocketAddress address = new InetSocketAddress(target.substring(0, i), Integer.parseInt(target.substring(i + 1)));
        long end = System.currentTimeMillis() + (params.runSecond > 0 ? params.runSecond : 60000);
        while (sender == Thread.currentThread() && System.currentTimeMillis() < end) {
            try (Socket socket = new Socket()) {
                socket.connect(address, 1000);
                socket.setSoTimeout(3000);
                socket.getOutputStream().write(line.getBytes(StandardCharsets.UTF_8));
                socket.getOutputStream().flush();
                String answer = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8)).readLine();
                if (answer != null && answer.startsWith("OK")) {
                    Log.d(TAG, "device took the data: " + answer);
                    return;
                }
            } catch (Exception e) {
                Log.d(TAG, "no device yet: " + e);
            }
            try {
                Thread.sleep(Math.max(params.sleeptime, 1000));
            } catch (InterruptedException e) {
                return;
            }
        }
        if (sender == Thread.currentThread()) {
            sender = null;
            callBack.onFailure(-1, "easylink timeout");
        }
    }

    private static String hex(String s) {
        StringBuilder sb = new StringBuilder();
        for (byte b : (s == null ? "" : s).getBytes(StandardCharsets.UTF_8)) {
            sb.append(String.format("%02X", b & 0xFF));
        }
        return sb.toString();
    }
}
