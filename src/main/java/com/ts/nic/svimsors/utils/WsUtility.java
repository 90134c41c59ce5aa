/*
 * Sends one HTTP request to targetURL and returns the response body as a single string. For POST
 * or PUT the data string is written as a UTF-8 JSON body; for GET only an Accept header is set.
 * Any exception, including one from an error status, is caught and its toString() is returned in
 * place of a body. Callers therefore receive error text as the return value rather than an
 * exception. The connection is disconnected in finally whenever it was opened.
 */
package com.ts.nic.svimsors.utils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.sql.SQLException;

public class WsUtility {

    public static String executePostHttps(String targetURL, String data, String methodType) throws IOException, SQLException {
        HttpURLConnection httpConnection = null;

        try {

            URL url = new URL(targetURL);
            httpConnection = (HttpURLConnection) url.openConnection();
            httpConnection.setRequestMethod(methodType);

            System.out.println("targetURL_str: " + targetURL);

            if (methodType.equalsIgnoreCase("post") || methodType.equalsIgnoreCase("put")) {
                httpConnection.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
                // The length is the UTF-8 byte count, not the character count: "é" counts as 2.
                httpConnection.setRequestProperty("Content-Length", "" + Integer.toString(data.getBytes("UTF-8").length));
                httpConnection.setRequestProperty("Content-Language", "en-US");
                httpConnection.setUseCaches(false);
                httpConnection.setDoInput(true);
                httpConnection.setDoOutput(true);

                OutputStream os = httpConnection.getOutputStream();
                os.write(data.getBytes("UTF-8"));
                os.flush();
                os.close();
            } else if (methodType.equalsIgnoreCase("get")) {
                httpConnection.setRequestProperty("Accept", "application/json");
            }

            // For a 4xx or 5xx status, getInputStream below throws IOException, which the catch
            // turns into the returned string.
            int responseCode = httpConnection.getResponseCode();
            System.out.println("response from wsutil==" + responseCode);

            InputStream is = httpConnection.getInputStream();
            BufferedReader rd = new BufferedReader(new InputStreamReader(is, "UTF-8"));

            String line;
            StringBuffer response = new StringBuffer();
            // readLine drops line breaks, so a multi-line body comes back joined into one line.
            while ((line = rd.readLine()) != null) {
                response.append(line);
            }
            rd.close();
            return (response.toString());

        } catch (Exception ex) {
            System.out.println(ex);
            return (ex.toString());
        } finally {
            if (httpConnection != null) {
                httpConnection.disconnect();
            }
        }
    }
}
