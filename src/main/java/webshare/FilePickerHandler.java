package webshare;

import android.content.Intent;

import com.solvilix.biz.common.BizActivity;

import web.snapshot.SnapshotLauncher;

import host.ShareHost;

import java.io.File;

// 根据请求码处理返回的文件路径
public abstract class FilePickerHandler extends ShareHandler {
    public SnapshotLauncher fileChooser;

    public FilePickerHandler(BizActivity activity, ShareHost shareParams,
                             int requestCodeFileChooser, ShareCallback callback) {
        super(activity, shareParams, callback);
        fileChooser = new SnapshotLauncher(activity, requestCodeFileChooser);
    }

    @Override
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        // Results with any other request code are ignored. Only resultCode 200 reads the file path
        // extra; every other code, cancel included, calls onCancel.
        if (requestCode == fileChooser.requestCode) {
            if (resultCode == 200) {
                String filePath = data.getStringExtra("RESULT_INTENT_SUCCESS_FILE_PATH");
                fileChooser.listener.onSuccess(new File(filePath));
            } else {
                fileChooser.listener.onCancel();
            }
        }
    }
}
