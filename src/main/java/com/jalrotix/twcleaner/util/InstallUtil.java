/*
 * Installs an update APK kept under a fixed name at the root of external storage. checkApkIsNew
 * reads the version code from that file. Both install overloads hand a file to startInstall, which
 * opens the system installer through an ACTION_VIEW intent whose URI comes from getApkUri. Only
 * the overload taking InstallFailed reports failure, which covers a missing file or an exception
 * while starting the installer.
 */
package com.jalrotix.twcleaner.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.util.Log;

import com.jalrotix.twcleaner.constant.AppCst;

import java.io.File;

/**
 * 安装下载好的新版本apk（外部存储根目录下的 AppCst.NEW_VERSION_APK_NAME）
 */
public class InstallUtil {

    private static final String TAG = "==InstallUtil==";

    public interface InstallFailed {
        void installFailed();
    }

    private static File getNewApkFile() {
        return new File(Environment.getExternalStorageDirectory().getPath(), AppCst.NEW_VERSION_APK_NAME);
    }

    /**
     * 已下载的apk存在且其versionCode不低于给定值
     */
    public static boolean checkApkIsNew(Context context, int versionCode) {
        File apk = getNewApkFile();
        if (!apk.exists()) {
            return false;
        }
        // Parses the archive without installing it. An unreadable or partial file gives null and
        // so false, and an equal versionCode also counts as new.
        PackageInfo info = context.getPackageManager().getPackageArchiveInfo(apk.getPath(), 0);
        return info != null && info.versionCode >= versionCode;
    }

    public static void install(Context context, InstallFailed installFailed) {
        File apk = getNewApkFile();
        // Short-circuits, so startInstall is not tried when the file is missing.
        if (!apk.exists() || !startInstall(context, apk)) {
            if (installFailed != null) {
                installFailed.installFailed();
            }
        }
    }

    public static void install(Context context, File apk) {
        if (apk != null && apk.exists()) {
            startInstall(context, apk);
        }
    }

    private static boolean startInstall(Context context, File apk) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // Needed because the context may not be an activity; the new task flag lets
            // startActivity work from an application or service context.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setDataAndType(getApkUri(context, apk, intent), "application/vnd.android.package-archive");
            context.startActivity(intent);
            // True means only that the installer was launched, not that installation finished.
            return true;
        } catch (Exception e) {
            Log.e(TAG, "=====安装失败=====" + e.getMessage());
            return false;
        }
    }

    /**
     * Android 7.0及以上通过FileProvider（authority: 包名.fileprovider）提供，未声明时退回file://
     */
    private static Uri getApkUri(Context context, File apk, Intent intent) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            try {
                Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", apk);
                // The installer gets read access to the content URI only through this flag, which
                // goes on the same intent that carries the URI.
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                return uri;
            } catch (RuntimeException e) {
                Log.e(TAG, "=====未配置FileProvider=====" + e.getMessage());
            }
        }
        return Uri.fromFile(apk);
    }
}
