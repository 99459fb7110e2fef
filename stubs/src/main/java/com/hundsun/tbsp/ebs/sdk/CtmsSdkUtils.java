// Stand-in for the bank SDK: sends messages and files over HTTP to the gateway named in the customer config file.
package com.hundsun.tbsp.ebs.sdk;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.StringReader;
import java.io.UncheckedIOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ConcurrentHashMap;

public class CtmsSdkUtils {

    /** The gateway url of each auth code, read from its config file at init. */
    private static final Map<String, String> URLS = new ConcurrentHashMap<>();

    public static void init(String authCode, String configFileContent, String privateKeyPath, String publicKeyPath) {
        Properties config = new Properties();
        try {
            config.load(new StringReader(configFileContent));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        String url = config.getProperty("url");
        if (url == null || url.trim().isEmpty()) {
            throw new IllegalArgumentException("customer config file has no url");
        }
        for (String keyPath : new String[] {privateKeyPath, publicKeyPath}) {
            File key = new File(keyPath);
            if (!key.isFile() || key.length() == 0) {
                throw new IllegalArgumentException("key file missing or empty: " + keyPath);
            }
        }
        URLS.put(authCode, url.trim());
    }

    public static String post(String authCode, String json) {
        return send(authCode, getUrl(authCode), json.getBytes(StandardCharsets.UTF_8), "application/json;charset=UTF-8");
    }

    public static String upload(String authCode, File file) {
        try {
            String url = getUrl(authCode) + "/upload?fileName=" + URLEncoder.encode(file.getName(), "UTF-8");
            return send(authCode, url, Files.readAllBytes(file.toPath()), "application/octet-stream");
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static String getUrl(String authCode) {
        String url = URLS.get(authCode);
        if (url == null) {
            throw new IllegalStateException("sdk not initialised for " + authCode);
        }
        return url;
    }

    private static String send(String authCode, String url, byte[] body, String contentType) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(60000);
            connection.setRequestProperty("Content-Type", contentType);
            connection.setRequestProperty("authCode", authCode);
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body);
            }
            int status = connection.getResponseCode();
            InputStream in = status < 400 ? connection.getInputStream() : connection.getErrorStream();
            ByteArrayOutputStream answer = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; in != null && (n = in.read(buffer)) > 0; ) {
                answer.write(buffer, 0, n);
            }
            if (status >= 400) {
                throw new IllegalStateException("gateway answered HTTP " + status + ": " + answer.toString("UTF-8"));
            }
            return answer.toString("UTF-8");
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
