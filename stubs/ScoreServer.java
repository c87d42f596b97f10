/*
 * Stand-in for the game's score server, which is not rebuilt here: a small HTTP server on a
 * loopback port, reached by the MIDlet through the JVM's HTTP proxy settings
 * (-Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=PORT). It records the name and score of each
 * sending request and answers the top-ten request with the ten best recorded entries, highest
 * first, as the "name~~score~~" rows that WorldScores reads, padded with "noll" rows.
 */
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

public final class ScoreServer implements Runnable {

    /** The host placeholder that ScoreSubmitForm puts in front of the player's name. */
    static final String SENDING = "http://score.example";

    private final ServerSocket socket;
    private final List<String> names = new ArrayList<String>();
    private final List<Integer> scores = new ArrayList<Integer>();

    public ScoreServer(int port) throws IOException {
        socket = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
    }

    public int getPort() {
        return socket.getLocalPort();
    }

    public void close() throws IOException {
        socket.close();
    }

    /** Answers one request a connection until the socket is closed. */
    public void run() {
        while (!socket.isClosed()) {
            try (Socket client = socket.accept()) {
                answer(client);
            } catch (IOException | RuntimeException e) {
                if (!socket.isClosed()) {
                    System.out.println("ScoreServer: " + e);
                }
            }
        }
    }

    private void answer(Socket client) throws IOException {
        BufferedReader in = new BufferedReader(new InputStreamReader(client.getInputStream(), "ISO-8859-1"));
        String requestLine = in.readLine();
        for (String header = in.readLine(); header != null && header.length() > 0; header = in.readLine()) {
            // the headers are not needed
        }
        String url = requestLine.substring(requestLine.indexOf(' ') + 1, requestLine.lastIndexOf(" HTTP/"));
        String body = "";
        if (url.startsWith(SENDING)) {
            record(url.substring(SENDING.length()));
        } else {
            body = topTen();
        }
        byte[] bytes = body.getBytes("ISO-8859-1");
        OutputStream out = client.getOutputStream();
        out.write(("HTTP/1.1 200 OK\r\nContent-Type: text/plain\r\nContent-Length: " + bytes.length
                + "\r\nConnection: close\r\n\r\n").getBytes("ISO-8859-1"));
        out.write(bytes);
        out.flush();
    }

    /**
     * The query holds the percent-encoded name up to the first '&', then "score=" among its
     * parameters. Entries are kept highest score first.
     */
    private synchronized void record(String query) throws IOException {
        String score = query.substring(query.indexOf("&score=") + 7);
        int points = Integer.parseInt(score.indexOf('&') < 0 ? score : score.substring(0, score.indexOf('&')));
        int at = 0;
        while (at < scores.size() && scores.get(at) >= points) {
            at++;
        }
        names.add(at, URLDecoder.decode(query.substring(0, query.indexOf('&')), "UTF-8"));
        scores.add(at, points);
    }

    private synchronized String topTen() {
        StringBuilder rows = new StringBuilder();
        for (int row = 0; row < 10; row++) {
            if (row < scores.size()) {
                rows.append(names.get(row)).append("~~").append(scores.get(row)).append("~~");
            } else {
                rows.append("noll~~0~~");
            }
        }
        return rows.toString();
    }

    /** Serves on the port given as the one argument until the process ends. */
    public static void main(String[] args) throws IOException {
        new ScoreServer(Integer.parseInt(args[0])).run();
    }
}
