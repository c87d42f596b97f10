import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.URL;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.StringItem;

import org.junit.After;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/** The world top ten and score sending, through the stand-in score server as the HTTP proxy. */
public class WorldScoresTest extends MidletFixture {

    ScoreServer server;
    ServerSocket holding;

    void serveScores() throws IOException {
        server = new ScoreServer(0);
        new Thread(server).start();
        // The MIDlet's HTTP requests go through this port as their proxy.
        useProxy(server.getPort());
    }

    /** Points the proxy settings at a loopback port where nothing listens. */
    void serveNothing() throws IOException {
        // The port is bound and freed at once, so connections to it are refused.
        ServerSocket free = new ServerSocket(0);
        free.close();
        useProxy(free.getLocalPort());
    }

    void useProxy(int port) {
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", "" + port);
    }

    @After
    public void stopServer() throws IOException {
        // Cleared so that the next test does not inherit the proxy.
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
        if (server != null) {
            server.close();
        }
    }

    String text(Form form, int item) {
        return ((StringItem) form.get(item)).getText();
    }

    /** Opens "Jahon achkosi", then the top ten with *, and waits for its fetch to end. */
    WorldScores openTopTen() {
        choose(4);
        press(menu, Canvas.KEY_STAR);
        WorldScores form = midlet.hofScreen;
        fetchEnded(form);
        return form;
    }

    void fetchEnded(final WorldScores form) {
        waitFor("the top ten fetch", new Condition() {
            public boolean holds() {
                return !form.fetchThread.isAlive();
            }
        });
    }

    void send(String name, int score) throws IOException {
        // This request uses the same proxy settings, so the server records it as it would a
        // sending from the MIDlet.
        new URL(ScoreServer.SENDING + name + "&score=" + score + "&series=N240_320").openStream().close();
    }

    @Test
    public void topTenShowsTheRecordedScoresInOrder() throws IOException {
        serveScores();
        send("Ann", 50);
        send("Cid", 90);
        toMainMenu();
        WorldScores form = openTopTen();
        // There is a title plus one item per recorded score. The "noll" padding rows are not
        // listed.
        assertEquals(3, form.size());
        assertEquals("10 talik\n", text(form, 0));
        assertEquals("1. Cid - 90\n", text(form, 1));
        assertEquals("2. Ann - 50\n", text(form, 2));
        command(form, form.backCommand);
        showing(menu);
        assertEquals("menyu", menu.state);
    }

    /** Opens the top ten through a listener that holds the request unanswered until it goes. */
    WorldScores openUnansweredTopTen() throws IOException {
        // The listener takes the connection into its backlog but never answers, so the fetch waits
        // until the socket closes.
        holding = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        useProxy(holding.getLocalPort());
        toMainMenu();
        choose(4);
        press(menu, Canvas.KEY_STAR);
        WorldScores form = midlet.hofScreen;
        showing(form);
        return form;
    }

    @Test
    public void topTenWithNoServerShowsTheErrorAndTheHint() throws IOException {
        final WorldScores form = openUnansweredTopTen();
        // The listener goes only once the form is shown, so the fetch fails after that. The event
        // thread is held until the fetch has ended, so the alert cannot yet give way to the form.
        serially(new Runnable() {
            public void run() {
                try {
                    holding.close();
                    form.fetchThread.join();
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
                assertTrue("the error alert", midlet.display.getCurrent() instanceof Alert);
            }
        });
        assertEquals("Ortga tugmasi bosangiz bosh menyuga chiqasiz.", text(form, 0));
        command(form, form.backCommand);
        showing(menu);
        assertEquals("menyu", menu.state);
    }

    @Test
    public void leavingDuringTheFetchKeepsTheScreenTheUserWentTo() throws IOException {
        final WorldScores form = openUnansweredTopTen();
        // Leaves while the fetch is still waiting.
        command(form, form.returnCommand);
        showing(menu);
        choose(1);
        // The request has waited unanswered; it fails once the listener goes.
        holding.close();
        fetchEnded(form);
        paint(menu, 1);
        // The late failure must neither change the state nor take over the display.
        assertEquals("Qo'llanma", menu.state);
        assertSame(menu, midlet.display.getCurrent());
    }

    /** From a finished run's offer through the name form and the country picker to OK. */
    ScoreSubmitForm sendScore() {
        storeScores(1000000);
        toMainMenu();
        finishRun();
        press(menu, Canvas.KEY_STAR);
        NameEntryForm names = midlet.nameEntryForm;
        showing(names);
        // The '&' must survive the sending, and the listing checks this at the end.
        names.nameField.setString("Dee&Co");
        names.emailField.setString("dee@example.com");
        command(names, names.okCommand);
        // Six steps back from index 0 wrap to 25 and end on 20.
        for (int i = 0; i < 6; i++) {
            press(menu, Canvas.KEY_NUM4);
        }
        press(menu, Canvas.KEY_NUM8);
        press(menu, Canvas.KEY_NUM8);
        press(menu, Canvas.KEY_NUM5);
        final ScoreSubmitForm form = midlet.scoreSubmitForm;
        showing(form);
        assertEquals("United Arab Emirates", midlet.chosenCountry);
        command(form, form.okCommand);
        // The form is read only once the sending thread has ended.
        waitFor("the sending", new Condition() {
            public boolean holds() {
                return !form.submitThread.isAlive();
            }
        });
        return form;
    }

    @Test
    public void sentScoreIsRecordedAndListed() throws IOException {
        serveScores();
        sendScore();
        showing(menu);
        assertEquals("menyu", menu.state);
        WorldScores form = openTopTen();
        assertEquals("1. Dee&Co - " + game.score + "\n", text(form, 1));
    }

    @Test
    public void sendingWithNoServerLeavesTheGreeting() throws IOException {
        serveNothing();
        ScoreSubmitForm form = sendScore();
        // A failed sending leaves the greeting as the only item.
        assertEquals(1, form.size());
        assertEquals("Hurmatli\n", text(form, 0));
    }
}
