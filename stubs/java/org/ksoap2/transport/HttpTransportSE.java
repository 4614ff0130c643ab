// Stand-in for ksoap2-android's HttpTransportSE, which no reachable registry serves: posts the
// envelope over HttpURLConnection (so the JVM's proxy settings apply) and hands the reply back.
package org.ksoap2.transport;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import org.ksoap2.serialization.SoapSerializationEnvelope;

/**
 * Posts the envelope's XML as UTF-8 with the given SOAPAction, then parses the reply into the same
 * envelope, reading the error body for HTTP status 400 and above.
 */
public class HttpTransportSE {
    private final String url;

    public HttpTransportSE(String url) {
        this.url = url;
    }

    public void call(String soapAction, SoapSerializationEnvelope envelope) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setDoOutput(true);
        connection.setRequestMethod("POST");
        connection.setRequestProperty("Content-Type", "text/xml;charset=utf-8");
        connection.setRequestProperty("SOAPAction", soapAction);
        try (OutputStream out = connection.getOutputStream()) {
            out.write(envelope.toXml().getBytes(StandardCharsets.UTF_8));
        }
        int status = connection.getResponseCode();
        InputStream in = status < 400 ? connection.getInputStream() : connection.getErrorStream();
        if (in == null) {
            throw new IOException("HTTP " + status);
        }
        try (InputStream reply = in) {
            envelope.parse(reply);
        } catch (IOException e) {
            throw status < 400 ? e : new IOException("HTTP " + status + ": " + e.getMessage());
        } finally {
            connection.disconnect();
        }
    }
}
