/*
 * Decides, on the subscribing IO thread, whether a downloaded package was signed with the same
 * certificate as the running app. It takes the MD5 of the app's first signing certificate and
 * reads the package's AndroidManifest.xml entry through JarFile, so the JAR signature is checked.
 * It then compares that fingerprint with each certificate attached to the entry. The result is
 * emitted as a single Boolean, and any exception, including a missing or unreadable file, emits
 * false. Md5Verifier runs it only after the file's MD5 has matched.
 */
package app.updater;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import logging.Logger;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.cert.Certificate;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

import rx.Observable;
import rx.Subscriber;

/**
 * apk 签名验证
 */
public class CertificateVerifier implements Observable.OnSubscribe<Boolean> {

    public final Context context;
    public final File file;

    public CertificateVerifier(Context context, File file) {
        this.context = context;
        this.file = file;
    }

    @Override
    public void call(Subscriber<? super Boolean> subscriber) {
        // Declared outside the try so that finally can close it whichever step fails.
        JarFile jarFile = null;
        try {
            Logger.INSTANCE.i("APP_UPDATER", "apk certificate verify start");
            PackageManager packageManager = context.getPackageManager();
            String packageName = context.getPackageName();
            PackageInfo packageInfo = packageManager.getPackageInfo(packageName,
                    PackageManager.GET_SIGNATURES);
            // Only the first entry of the installed app's signatures serves as the reference
            // fingerprint.
            byte[] certificateBytes = packageInfo.signatures[0].toByteArray();
            MessageDigest digest = MessageDigest.getInstance("MD5");
            digest.update(certificateBytes);
            String localMd5 = Md5Verifier.toHex(digest.digest()).toLowerCase();

            JarEntry jarEntry;
            byte[] readBuffer = new byte[8192];
            Certificate[] certs = null;

            // A JarFile opened this way verifies signed entries as they are read, so a tampered
            // entry throws while being drained.
            jarFile = new JarFile(file);
            jarEntry = jarFile.getJarEntry("AndroidManifest.xml");

            // A package without a manifest entry falls through to the false result below.
            if (jarEntry != null) {
                InputStream is = new BufferedInputStream(jarFile.getInputStream(jarEntry));
                while (is.read(readBuffer, 0, readBuffer.length) != -1) {
                    // the entry must be read fully before its certificates are available
                }
                is.close();
                certs = jarEntry.getCertificates();
                if (certs != null && certs.length != 0) {
                    // Certificates are walked from last to first, and the first match ends with
                    // true. A null or empty array falls through to false.
                    for (int i = certs.length - 1; i >= 0; i--) {
                        byte[] certData = certs[i].getEncoded();
                        digest = MessageDigest.getInstance("MD5");
                        digest.update(certData);
                        String md5 = Md5Verifier.toHex(digest.digest()).toLowerCase();
                        if (localMd5.equals(md5)) {
                            Logger.INSTANCE.i("APP_UPDATER", "apk certificate verify end");
                            // Only onNext is emitted, never onCompleted; the single value is all
                            // that Md5Verifier's subscriber uses.
                            subscriber.onNext(true);
                            return;
                        }
                    }
                }
            }
            Logger.INSTANCE.i("APP_UPDATER", "apk certificate verify end");
            subscriber.onNext(false);
        } catch (Throwable e) {
            Logger.INSTANCE.i("APP_UPDATER", "apk certificate verify error, cause: " + e);
            subscriber.onNext(false);
        } finally {
            // Closing errors are ignored because the result has already been emitted.
            if (jarFile != null) {
                try {
                    jarFile.close();
                } catch (Exception ignored) {
                }
            }
        }
    }
}
