/*
 * Blocking HTTP GET that returns the response body as one string. It returns an empty string when
 * the URL is malformed, the status is not 200, or reading fails. On Android it must run off the
 * main thread, where network calls throw NetworkOnMainThreadException.
 */
package app.util;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class HttpUtil {
    public static String fetchBody(String urlStr) {
        StringBuilder sb = new StringBuilder();
        String retVal = "";
        HttpURLConnection conn = null;
        try {
            URL url = new URL(urlStr);
            conn = (HttpURLConnection) url.openConnection();
            // getResponseCode sends the request; any status other than 200, such as 404 or 500,
            // leaves retVal empty.
            if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                // Decodes the bytes with the platform default charset.
                InputStreamReader streamReader = new InputStreamReader(conn.getInputStream());
                BufferedReader reader = new BufferedReader(streamReader, 8192);
                String line;
                // readLine strips line endings, so lines are joined with no separator: a body of
                // "a\nb" comes back as "ab".
                while ((line = reader.readLine()) != null)
                    sb.append(line);
                retVal = sb.toString();
                reader.close();
                streamReader.close();
            }
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Also closes the streams that a failed read left open.
            if (conn != null) {
                conn.disconnect();
            }
        }
        return retVal;
    }
}
