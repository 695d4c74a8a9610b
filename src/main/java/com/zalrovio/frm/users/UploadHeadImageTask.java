/*
 * Uploads the user's avatar from activity.headImageDir on a worker thread. If userId.jpg exists,
 * its bytes are Base64-encoded and sent through ServerClient. OrderServiceClient is then told that
 * "headimg" changed.
 */
package com.zalrovio.frm.users;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import com.zalrovio.util.Base64Util;
import com.zalrovio.util.OrderServiceClient;
import com.zalrovio.util.ServerClient;

final class UploadHeadImageTask extends Thread {

    UploadHeadImageTask(final UserEditInfoActivity activity) {
       this.activity = activity;
    }

    public final void run() {

		try {
			String userId = activity.getUserId();
			String fileName = null;
			StringBuffer buffer = new StringBuffer();
			buffer.append(userId);
			buffer.append(".jpg");
			fileName = buffer.toString();
			buffer = new StringBuffer();
			// Same path rule as AvatarPickListener: the directory string is joined directly to
			// "userId.jpg".
			buffer.append(activity.headImageDir);
			buffer.append(fileName);

			File file = new File(buffer.toString());

			if (file.exists()) {
				// 上传至服务器
				ServerClient serverClient = new ServerClient();

				FileInputStream inputStream = new FileInputStream(file);
				byte[] buff = new byte[inputStream.available()];
				inputStream.read(buff);
				inputStream.close();

				String content = Base64Util.encode(buff);
				// 上传头像
				serverClient.uploadHeadImage(userId, content);
			}
		
		 	        // This notice runs whether or not the file existed; an IOException thrown
		 	        // before it skips it.
		 	        OrderServiceClient orderServiceClient = new OrderServiceClient();
		  			// 通知服务器端头像已更新
		  			orderServiceClient.updateMessageUser(userId, "headimg");
			
		} catch (IOException e) {
			e.printStackTrace();
			System.out.println("上传头像失败");
		}
	
    }

    final UserEditInfoActivity activity;

}
