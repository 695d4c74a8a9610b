// Stand-in for a remote API client library: holds the session and token PhotoUploader sets.
package com.remote.api.client;

public class ApiClient {
    private String sessionId, token;

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
