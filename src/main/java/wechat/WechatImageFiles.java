package wechat;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Puts an image to be shared where WeChat can read it.
 */
public class WechatImageFiles {

    /**
     * Copies the image at path into the app's "wechat_share" files folder and returns the copy's
     * path, the one handed to WXImageObject. Null when the copy fails. appId is the WeChat app id
     * of the share; the copy does not depend on it.
     */
    public static String saveForShare(Context context, String path, String appId) {
        File dir = context.getExternalFilesDir("wechat_share");
        if (dir == null) {
            dir = new File(context.getFilesDir(), "wechat_share");
        }
        if (!dir.isDirectory() && !dir.mkdirs()) {
            return null;
        }
        File source = new File(path);
        File target = new File(dir, source.getName());
        try (InputStream in = new FileInputStream(source); OutputStream out = new FileOutputStream(target)) {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        } catch (IOException e) {
            return null;
        }
        return target.getAbsolutePath();
    }
}
