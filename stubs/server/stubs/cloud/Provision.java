// Stand-in for an unbound purifier in provisioning mode (test/host code only): it takes the Wi-Fi data the app gives
// it, either the EasyLink data (here over TCP from the EasyLink SDK stand-in in stubs/java, port from "easylink.device",
// default 127.0.0.1:5121) or the SoftAP frame 7f01... on "ap.device" (default 127.0.0.1:5120, the app's
// 192.168.4.1:5120), then joins and lets Cloud bind it to the account and publish dvcBind.
package stubs.cloud;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

final class Provision {

    private static final String TAG = "==Provision==";

    interface Conn {
        void run(Socket s) throws Exception;
    }

    static void start(Cloud cloud) throws IOException {
        serve(System.getProperty("easylink.device", "127.0.0.1:5121"), s -> easyLink(cloud, s));
        serve(System.getProperty("ap.device", "127.0.0.1:5120"), s -> softAp(cloud, s));
    }

    private static void serve(String hostPort, Conn conn) throws IOException {
        int i = hostPort.lastIndexOf(':');
        ServerSocket ss = new ServerSocket();
        ss.setReuseAddress(true);
        ss.bind(new InetSocketAddress(hostPort.substring(0, i), Integer.parseInt(hostPort.substring(i + 1))));
        daemon(() -> {
            while (true) {
                try {
                    Socket s = ss.accept();
                    daemon(() -> {
                        try (Socket c = s) {
                            conn.run(c);
                        } catch (Exception e) {
                            System.out.println(TAG + " " + hostPort + ": " + e);
                        }
                    });
                } catch (IOException e) {
                    System.out.println(TAG + " accept on " + hostPort + ": " + e);
                    return;
                }
            }
        });
    }

    private static void daemon(Runnable r) {
        Thread t = new Thread(r, "cloud-provision");
        t.setDaemon(true);
        t.start();
    }

    /**
     * One line "EASYLINK <ssid hex> <password hex> <extraData hex>" (UTF-8 bytes). extraData = userNo + checksum,
     * the checksum being the last 2 characters (see checksum). Answers "OK <deviceNo>" when a purifier took it.
     */
    private static void easyLink(Cloud cloud, Socket s) throws IOException {
        s.setSoTimeout(5000);
        String line = new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.UTF_8)).readLine();
        String[] f = line == null ? new String[0] : line.split(" ", -1);
        if (f.length != 4 || !"EASYLINK".equals(f[0])) return;
        String ssid = text(f[1]), pw = text(f[2]), extra = text(f[3]);
        String userNo = extra.length() > 2 ? extra.substring(0, extra.length() - 2) : "";
        if (userNo.isEmpty() || !checksum(userNo).equalsIgnoreCase(extra.substring(userNo.length()))) {
            System.out.println(TAG + " EasyLink extraData with a wrong checksum: " + extra);
            return;
        }
        Cloud.Device d = cloud.nextUnbound();
        if (d == null) return;
        cloud.join(d, userNo, ssid, pw);
        s.getOutputStream().write(("OK " + d.deviceNo + "\n").getBytes(StandardCharsets.UTF_8));
    }

    /**
     * App → 7f01 ssidLen pwLen ssid pw userNo CRC16; purifier → 7f02 factoryId(4) productId(4) deviceNo(ASCII) CRC16;
     * app → 7f0a (ack), then the purifier leaves its AP and joins.
     */
    private static void softAp(Cloud cloud, Socket s) throws IOException {
        s.setSoTimeout(90000);
        InputStream in = s.getInputStream();
        OutputStream out = s.getOutputStream();
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        byte[] b = new byte[512];
        Cloud.Device d = null;
        String ssid = null, pw = null, userNo = null;
        int n;
        while ((n = in.read(b)) > 0) {
            buf.write(b, 0, n);
            byte[] f = buf.toByteArray();
            if (f.length >= 2 && (f[0] & 0xFF) == 0x7F && f[1] == 0x0A && d != null) {
                cloud.join(d, userNo, ssid, pw);
                return;
            }
            if ((f[0] & 0xFF) != 0x7F || (f.length >= 2 && f[1] != 0x01) || f.length > 1024) {
                buf.reset();
                continue;
            }
            if (f.length < 6 || !crcOk(f)) continue;
            buf.reset();
            int sl = f[2] & 0xFF, pl = f[3] & 0xFF, u = 4 + sl + pl;
            if (u > f.length - 2) continue;
            ssid = new String(f, 4, sl, StandardCharsets.UTF_8);
            pw = new String(f, 4 + sl, pl, StandardCharsets.UTF_8);
            userNo = new String(f, u, f.length - 2 - u, StandardCharsets.US_ASCII);
            d = cloud.nextUnbound();
            if (d == null) continue;
            ByteArrayOutputStream r = new ByteArrayOutputStream();
            r.write(0x7F);
            r.write(0x02);
            r.write(bytes(d.factoryId));
            r.write(bytes(d.productId));
            r.write(d.deviceNo.getBytes(StandardCharsets.US_ASCII));
            int crc = crc16(r.toByteArray(), r.size());
            r.write(crc >> 8);
            r.write(crc & 0xFF);
            out.write(r.toByteArray());
            out.flush();
        }
    }

    /** CRC-16/MODBUS (init FFFF, reflected poly A001); as 4 hex digits it is written high byte first ("123456789" → 4B37). */
    static int crc16(byte[] b, int len) {
        int crc = 0xFFFF;
        for (int i = 0; i < len; i++) {
            crc ^= b[i] & 0xFF;
            for (int k = 0; k < 8; k++) crc = (crc & 1) != 0 ? (crc >>> 1) ^ 0xA001 : crc >>> 1;
        }
        return crc;
    }

    /** The frame's last 2 bytes are the CRC of the rest (high byte first; low byte first is taken too). */
    private static boolean crcOk(byte[] f) {
        int crc = crc16(f, f.length - 2), got = (f[f.length - 2] & 0xFF) << 8 | (f[f.length - 1] & 0xFF);
        return got == crc || got == ((crc & 0xFF) << 8 | crc >> 8);
    }

    /** The EasyLink extraData checksum: sum of the ASCII codes of the text without spaces, mod 256, 2 upper-case hex digits. */
    static String checksum(String text) {
        int sum = 0;
        for (byte c : text.replace(" ", "").getBytes(StandardCharsets.US_ASCII)) sum += c & 0xFF;
        return String.format("%02X", sum & 0xFF);
    }

    /** 8 hex digits → 4 bytes. */
    private static byte[] bytes(String hex) {
        byte[] r = new byte[hex.length() / 2];
        for (int i = 0; i < r.length; i++) r[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        return r;
    }

    private static String text(String hex) {
        byte[] r = bytes(hex);
        return new String(r, StandardCharsets.UTF_8);
    }
}
