/*
 * Groups static helpers that need no instance: input checks, connectivity, pinyin initials, time
 * zone text, the app version code, a version check and an APK download over one shared OkHttp
 * client, device-list comparison, and cache sizing and clearing. The two network calls report in
 * different ways: checkNewVersion posts its listener callbacks to the main thread through
 * mainHandler, while doVersionUpdate reports only through DownloadEvent posts on EventBus.
 * getSpells relies on HanziToPinyin for both the whole-string pinyin and the per-character format.
 * The cache helpers share the recursive getFolderSize and deleteContents walkers.
 */
package com.jalrotix.twcleaner.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.jalrotix.twcleaner.base.MyOkhttpCallBack;
import com.jalrotix.twcleaner.bean.CleanerM;
import com.jalrotix.twcleaner.bean.VersionInfoBean;
import com.jalrotix.twcleaner.constant.AppCst;
import com.jalrotix.twcleaner.constant.UrlCst;
import com.jalrotix.twcleaner.event.DownloadEvent;
import com.jalrotix.twcleaner.listener.OnObjectHttpCallbackListener;

import net.sourceforge.pinyin4j.PinyinHelper;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 通用工具：校验、网络、版本检查与下载、缓存
 */
public class AppUtil {

    private static final String TAG = "==AppUtil==";

    /**
     * One client serves both checkNewVersion and doVersionUpdate, so the two share its connection
     * pool and dispatcher.
     */
    private static final OkHttpClient okHttpClient = new OkHttpClient();
    /**
     * Bound to the main looper so listener callbacks from OkHttp's background threads reach the UI
     * thread.
     */
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static boolean isValidEmail(String email) {
        return email != null && email.matches("^[A-Za-z0-9._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,}$");
    }

    /**
     * 是否包含字母
     */
    public static boolean isLetter(String str) {
        // Only ASCII letters count, so a string of Chinese characters gives false.
        return str != null && str.matches(".*[A-Za-z].*");
    }

    public static boolean checkNetwork(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing service and the lack of an active network both report offline.
        if (cm == null) {
            return false;
        }
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * 拼音首字母（小写），如 "重庆" -> "cq"；非汉字原样保留
     */
    public static String getSpells(String chinese) {
        if (chinese == null) {
            return "";
        }
        // 整句拼音（按词库取多音字读音），再按每个字的读音从中切分取首字母
        String full = HanziToPinyin.getInstance().getPinYin(chinese);
        StringBuilder sb = new StringBuilder();
        int pos = 0;
        for (int i = 0; i < chinese.length(); i++) {
            char c = chinese.charAt(i);
            String[] readings = null;
            try {
                readings = PinyinHelper.toHanyuPinyinStringArray(c, HanziToPinyin.getInstance().getFormat());
            } catch (Exception e) {
                Log.e(TAG, "=====拼音转换失败=====" + c);
            }
            // A character with no reading, or whose lookup threw, is copied as is and moves pos by
            // one. This matches getPinYin, which keeps such characters in place.
            if (readings == null || readings.length == 0) {
                sb.append(c);
                pos++;
                continue;
            }
            String reading = readings[0];
            for (String r : readings) {
                // Picks the candidate that matches full at pos, falling back to the first. For
                // "重庆", full is "chongqing": "chong" matches at 0, giving 'c' and pos 5, then
                // "qing" matches at 5, giving 'q', so the result is "cq".
                if (full.startsWith(r, pos)) {
                    reading = r;
                    break;
                }
            }
            sb.append(reading.charAt(0));
            // Advancing by the chosen reading's length keeps pos at the start of the next
            // character's pinyin in full.
            pos += reading.length();
        }
        return sb.toString();
    }

    /**
     * 当前时区，如 "GMT+08:00"
     */
    public static String getCurrentTimeZone() {
        // getOffset includes any daylight saving in force now, and the integer division truncates
        // to whole minutes. For example, 19800000 ms becomes 330 minutes and then "GMT+05:30",
        // while -12600000 ms gives "GMT-03:30".
        int offsetMinutes = TimeZone.getDefault().getOffset(System.currentTimeMillis()) / 60000;
        char sign = offsetMinutes < 0 ? '-' : '+';
        offsetMinutes = Math.abs(offsetMinutes);
        return String.format(Locale.US, "GMT%c%02d:%02d", sign, offsetMinutes / 60, offsetMinutes % 60);
    }

    public static int GetVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // An unknown package name reads as version 0.
            return 0;
        }
    }

    /**
     * 检查新版本：POST UrlCst.APPVERSION {"versionCode","clientType"}，在主线程回调 data；
     * 网络或解析错误回调 onFailed("-1")，其他返回码回调 onFailed(code)
     */
    public static void checkNewVersion(Context context, final OnObjectHttpCallbackListener<VersionInfoBean> listener) {
        JsonObject body = new JsonObject();
        body.addProperty("versionCode", String.valueOf(GetVersionCode(context)));
        body.addProperty("clientType", AppCst.clientType);
        Request request = new Request.Builder()
                .url(UrlCst.APPVERSION)
                .post(RequestBody.create(AppCst.MT_JSON, body.toString()))
                .build();
        okHttpClient.newCall(request).enqueue(new MyOkhttpCallBack() {
            @Override
            public void onFailure(Call call, IOException e) {
                super.onFailure(call, e);
                deliverFailed(listener, "-1");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Called first because the parse below reads responseStr from the MyOkhttpCallBack
                // base.
                super.onResponse(call, response);
                try {
                    JsonObject result = JsonParser.parseString(responseStr).getAsJsonObject();
                    String code = result.get("code").getAsString();
                    JsonElement data = result.get("data");
                    // A success code alone is not enough. Without a JSON object in data, the
                    // branch goes to onFailed and passes the success code itself.
                    if (AppCst.OK_COOD.equals(code) && data != null && data.isJsonObject()) {
                        final VersionInfoBean bean = new Gson().fromJson(data, VersionInfoBean.class);
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                listener.onSuccessful(bean);
                            }
                        });
                    } else {
                        deliverFailed(listener, code);
                    }
                } catch (Exception e) {
                    // A missing code field, non-JSON text or a Gson mapping error all land here
                    // and report "-1", the same as a network failure.
                    Log.e(TAG, "=====版本信息解析失败=====" + e.getMessage());
                    deliverFailed(listener, "-1");
                }
            }
        });
    }

    /**
     * Posts rather than calls, so onFailed runs on the main thread whichever thread failed.
     */
    private static void deliverFailed(final OnObjectHttpCallbackListener<VersionInfoBean> listener, final String msg) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onFailed(msg);
            }
        });
    }

    /**
     * 下载apk到外部存储根目录/apkName（null 为 AppCst.NEW_VERSION_APK_NAME），
     * 通过 EventBus 发送 DownloadEvent(eventType, 状态, 进度)：
     * downloading（进度0-100）、downSuccess、downloadFailed（网络/服务器错误）、downloadApkErr（文件无法写入）
     */
    public static void doVersionUpdate(Context context, String url, String apkName, final String eventType) {
        // The target path is fixed before the request, under the external storage root. Any
        // existing file with that name gets overwritten once the response arrives.
        final File apkFile = new File(Environment.getExternalStorageDirectory().getPath(),
                apkName == null ? AppCst.NEW_VERSION_APK_NAME : apkName);
        Request request;
        try {
            request = new Request.Builder().url(url).build();
        } catch (Exception e) {
            // A null or malformed URL makes the builder throw. The failure event is then posted on
            // the caller's thread and no request is made.
            postDownloadEvent(eventType, "downloadFailed", 0);
            return;
        }
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e(TAG, "=====下载失败=====" + e.getMessage());
                postDownloadEvent(eventType, "downloadFailed", 0);
            }

            @Override
            public void onResponse(Call call, Response response) {
                ResponseBody body = response.body();
                // HTTP error statuses go to downloadFailed. The response is closed before each
                // early return so its connection is released.
                if (!response.isSuccessful() || body == null) {
                    response.close();
                    postDownloadEvent(eventType, "downloadFailed", 0);
                    return;
                }
                FileOutputStream fos;
                try {
                    fos = new FileOutputStream(apkFile);
                } catch (IOException e) {
                    Log.e(TAG, "=====apk文件无法写入=====" + e.getMessage());
                    response.close();
                    postDownloadEvent(eventType, "downloadApkErr", 0);
                    return;
                }
                // contentLength is -1 when the server sends no length. In that case no downloading
                // events are posted, only the final downSuccess.
                long total = body.contentLength();
                long sum = 0;
                int lastProgress = -1;
                InputStream is = body.byteStream();
                try {
                    byte[] buf = new byte[8192];
                    int len;
                    while ((len = is.read(buf)) != -1) {
                        fos.write(buf, 0, len);
                        sum += len;
                        if (total > 0) {
                            // Long arithmetic avoids overflow: total 1,000,000 and sum 8,192 give
                            // 0. An event is posted only when the whole percent changes, so a
                            // large file sends one event per percent, not one per buffer.
                            int progress = (int) (sum * 100 / total);
                            if (progress != lastProgress) {
                                lastProgress = progress;
                                postDownloadEvent(eventType, "downloading", progress);
                            }
                        }
                    }
                    fos.flush();
                    fos.close();
                    // downSuccess carries 100 even when no progress events were sent.
                    postDownloadEvent(eventType, "downSuccess", 100);
                } catch (IOException e) {
                    Log.e(TAG, "=====下载中断=====" + e.getMessage());
                    try {
                        fos.close();
                    } catch (IOException ignored) {
                    }
                    // The partial file is closed and deleted so a truncated APK is not left
                    // behind.
                    apkFile.delete();
                    postDownloadEvent(eventType, "downloadFailed", 0);
                } finally {
                    // Runs on both the success and the failure path and closes the body stream
                    // read above.
                    response.close();
                }
            }
        });
    }

    private static void postDownloadEvent(String eventType, String state, int progress) {
        EventBus.getDefault().post(new DownloadEvent(eventType, state, progress));
    }

    /**
     * 两个设备列表是否相同（比较列表显示的字段：设备号、名称、型号、状态、描述）
     *
     * @return true 表示未变化
     */
    public static boolean compareList(List<CleanerM> oldList, List<CleanerM> newList) {
        if (oldList == null || newList == null) {
            // Two null lists count as unchanged; exactly one null counts as changed.
            return oldList == newList;
        }
        if (oldList.size() != newList.size()) {
            return false;
        }
        // Order matters: the same devices in another order report a change.
        for (int i = 0; i < oldList.size(); i++) {
            CleanerM a = oldList.get(i);
            CleanerM b = newList.get(i);
            // TextUtils.equals treats two null strings as equal. Fields outside these five are
            // ignored.
            if (!TextUtils.equals(a.getDeviceNo(), b.getDeviceNo())
                    || !TextUtils.equals(a.getDeviceName(), b.getDeviceName())
                    || !TextUtils.equals(a.getDvcModel(), b.getDvcModel())
                    || a.getState() != b.getState()
                    || !TextUtils.equals(a.getDesc(), b.getDesc())) {
                return false;
            }
        }
        return true;
    }

    /**
     * 缓存大小（内部缓存 + 外部缓存），如 "0K"、"12.5K"、"1.2M"
     */
    public static String getTotalCacheSize(Context context) {
        long size = getFolderSize(context.getCacheDir());
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            // getExternalCacheDir can return null, and getFolderSize returns 0 for it.
            size += getFolderSize(context.getExternalCacheDir());
        }
        return getFormatSize(size);
    }

    public static void clearAllCache(Context context) {
        deleteContents(context.getCacheDir());
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            deleteContents(context.getExternalCacheDir());
        }
    }

    private static long getFolderSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        // listFiles returns null on an I/O error, which then adds nothing to the size.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += getFolderSize(child);
            }
        }
        return size;
    }

    private static void deleteContents(File dir) {
        if (dir == null || !dir.isDirectory()) {
            return;
        }
        File[] children = dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            // Children are emptied first because File.delete fails on a non-empty directory. The
            // delete results are not checked.
            if (child.isDirectory()) {
                deleteContents(child);
            }
            child.delete();
        }
    }

    private static String getFormatSize(long size) {
        double kb = size / 1024d;
        // Anything under 1024 bytes reads "0K". For example, 1536 bytes gives 1.5 and "1.5K", and
        // 1,258,291 bytes gives about 1.19999 MB, rounded to "1.2M".
        if (kb < 1) {
            return "0K";
        }
        double mb = kb / 1024d;
        if (mb < 1) {
            return oneDecimal(kb) + "K";
        }
        double gb = mb / 1024d;
        if (gb < 1) {
            return oneDecimal(mb) + "M";
        }
        return oneDecimal(gb) + "G";
    }

    private static String oneDecimal(double value) {
        // new BigDecimal(double) keeps the exact binary value before HALF_UP rounding. Calling
        // toPlainString after stripTrailingZeros turns 10.0 into "10" rather than "1E+1", and 1.0
        // into "1".
        return new BigDecimal(value).setScale(1, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString();
    }
}
