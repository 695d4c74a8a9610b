/*
 * Uploads the user's head image, then notifies the order service. The file at photoDir followed by
 * the user id and ".jpg" is read whole, Base64-encoded and sent with the user id.
 * sendPointOtherMessage with "headimg" is called whether or not the file exists.
 */
package com.zalrovio.frame;

import com.zalrovio.util.Base64Util;
import com.zalrovio.util.OrderServiceClient;
import com.zalrovio.util.ServerClient;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

final class HeadImageUploadThread extends Thread {
    final MainActivity activity;

    private HeadImageUploadThread(MainActivity mainActivity) {
        super();
        this.activity = mainActivity;
    }

    /**
     * The byte parameter is not used; it only gives this constructor a different signature.
     */
    HeadImageUploadThread(MainActivity mainActivity, byte b) {
        this(mainActivity);
    }

    @Override
    public final void run() {
        try {
            String c = this.activity.getUserId();
            String stringBuilder = new StringBuilder(String.valueOf(c)).append(".jpg").toString();
            File file = new File(new StringBuilder(String.valueOf(this.activity.photoDir)).append(stringBuilder).toString());
            if (file.exists()) {
                FileInputStream fileInputStream = new FileInputStream(file);
                byte[] bArr = new byte[fileInputStream.available()];
                fileInputStream.read(bArr);
                fileInputStream.close();
                String a = Base64Util.encode(bArr);
                ServerClient serverClient = new ServerClient();
                serverClient.uploadHeadImage(c, a);
            }
            new OrderServiceClient().sendPointOtherMessage(c, "headimg");
        } catch (IOException e) {
            e.printStackTrace();
            System.out.println("上传头像失败");
        }
    }
}
