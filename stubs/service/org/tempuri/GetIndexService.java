// Stand-in for the GetIndex SOAP service at MainActivity's SOAP_Address, which can't be had here.
// It answers GetIndex with the indices of a data file, read at each request: one index a line as
// "name,current value,previous close". Any other request gets a SOAP fault.
// Run by itself: java -cp target/test-classes org.tempuri.GetIndexService DATA_FILE PORT
package org.tempuri;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Locale;

public class GetIndexService {
    static final String ACTION = "http://tempuri.org/GetIndex";

    public static void main(String[] args) throws IOException {
        HttpServer server = start(Paths.get(args[0]), Integer.parseInt(args[1]));
        System.out.println("GetIndex service on " + server.getAddress());
    }

    /** Starts the service on loopback; port 0 takes a free one (see getAddress()). */
    public static HttpServer start(final Path data, int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/IWService.asmx", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                String action = String.valueOf(exchange.getRequestHeaders().getFirst("SOAPAction")).replace("\"", "");
                String body;
                int status = 200;
                try {
                    if (!ACTION.equals(action)) {
                        throw new IllegalArgumentException("Unknown SOAPAction " + action);
                    }
                    body = "<GetIndexResponse xmlns=\"http://tempuri.org/\"><GetIndexResult>"
                            + escape(indices(data)) + "</GetIndexResult></GetIndexResponse>";
                } catch (Exception e) {
                    status = 500;
                    body = "<soap:Fault><faultcode>soap:Server</faultcode><faultstring>"
                            + escape(e.toString()) + "</faultstring></soap:Fault>";
                }
                byte[] reply = ("<?xml version=\"1.0\" encoding=\"utf-8\"?><soap:Envelope xmlns:soap="
                        + "\"http://schemas.xmlsoap.org/soap/envelope/\"><soap:Body>" + body
                        + "</soap:Body></soap:Envelope>").getBytes(StandardCharsets.UTF_8);
                exchange.getResponseHeaders().set("Content-Type", "text/xml; charset=utf-8");
                exchange.sendResponseHeaders(status, reply.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(reply);
                }
            }
        });
        server.start();
        return server;
    }

    /** The data file as the JSON array text that GetIndexResult carries. */
    static String indices(Path data) throws IOException {
        StringBuilder json = new StringBuilder();
        for (String line : Files.readAllLines(data)) {
            if (line.isBlank()) {
                continue;
            }
            String[] field = line.split(",");
            double current = Double.parseDouble(field[1]);
            double prevClose = Double.parseDouble(field[2]);
            double change = current - prevClose;
            json.append(json.length() == 0 ? "[" : ",").append(String.format(Locale.ROOT,
                    "{\"IndexName\":\"%s\",\"CurrentVal\":\"%s\",\"PrevClose\":\"%s\",\"Change\":\"%.2f\",\"ChangePer\":\"%.2f\"}",
                    field[0].trim(), field[1].trim(), field[2].trim(), change, change / prevClose * 100));
        }
        return json.append(json.length() == 0 ? "[]" : "]").toString();
    }

    static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
