// Stands in for the navigation SDK's HTTPS client to its key-check (licence) server, which cannot
// be had: no request leaves the device, and every verify request is answered with a refusal
// (status 1), so no key ever passes the check.
package com.baidu.navisdk.util.verify;

import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.entity.StringEntity;
import org.apache.http.message.BasicHttpResponse;

import java.io.IOException;

class HttpsClient {
	private static HttpsClient sInstance;

	static synchronized HttpsClient getInstance() {
		if (sInstance == null) {
			sInstance = new HttpsClient();
		}
		return sInstance;
	}

	static synchronized void shutdown() {
		sInstance = null;
	}

	HttpResponse execute(HttpUriRequest request) throws IOException {
		BasicHttpResponse response = new BasicHttpResponse(HttpVersion.HTTP_1_1, 200, "OK");
		response.setEntity(new StringEntity(
				"{\"status\":1,\"message\":\"key refused: no licence server\",\"uid\":-1}", "UTF-8"));
		return response;
	}
}
