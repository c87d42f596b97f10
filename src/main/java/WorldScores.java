/*
 * Fetches a top-ten list over HTTP on a background thread started by the constructor, parses the
 * body into name and score pairs, and replaces the form's placeholder text with the ranked list.
 * The user can leave at any time through the command listener, which clears the commands and the
 * alert. run checks backCommand for null to notice that the user has left. On a failure, run shows
 * an error alert, clears the form and leaves a hint together with the Ortga command.
 */
import java.io.IOException;
import java.io.InputStream;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;
import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;

final class WorldScores extends Form implements CommandListener, Runnable {

    JetPackJack_N240_320 game;
    Command returnCommand;
    Command backCommand;
    Thread fetchThread;
    /**
     * Holds up to ten name-score pairs. The eleventh row takes the empty name that the tenth
     * closing "~~" writes when index reaches 10.
     */
    private String[][] scores;
    private String responseText;
    private Alert errorAlert;
    HttpConnection connection;

    WorldScores(JetPackJack_N240_320 game) {
        super("Jahon achkosi");
        this.game = game;
        returnCommand = new Command("Qaytish", Command.CANCEL, 2);
        backCommand = new Command("Ortga", Command.BACK, 2);
        append("Jahonning 10 taligi ... ");
        addCommand(returnCommand);
        setCommandListener(this);
        errorAlert = new Alert("Xato");
        errorAlert.setString("Serverda xatolik.");
        errorAlert.setType(AlertType.ERROR);
        errorAlert.setTimeout(1000);
        // The thread starts last, after the commands and the alert exist, since run reads both.
        fetchThread = new Thread(this);
        fetchThread.start();
    }

    public final void commandAction(Command command, Displayable displayable) {
        if (command == returnCommand || command == backCommand) {
            returnCommand = null;
            errorAlert = null;
            backCommand = null;
            game.menuScreen.state = "menyu";
            game.menuScreen.selected = 0;
            game.display.setCurrent(game.menuScreen);
        }
    }

    public final void run() {
        InputStream stream = null;
        try {
            scores = new String[11][2];
            responseText = "";
            connection = (HttpConnection) Connector.open("http://www.scores.example");
            System.out.println("Xato o'ynamang " + connection);
            stream = connection.openInputStream();
            System.out.println("O'yin");
            connection.getType();
            // getLength gives -1 when the length is unknown, which sends reading to the
            // byte-by-byte loop below.
            int len = (int) connection.getLength();
            // An error status answers with an error page, not scores, and takes the error path.
            if (connection.getResponseCode() != HttpConnection.HTTP_OK)
                throw new IOException("HTTP " + connection.getResponseCode());
            if (len > 0) {
                byte[] buf = new byte[Math.min(len, 256)];
                int remaining = len;
                int n;
                // Reads at most 256 bytes at a time. It stops after len bytes, or earlier when
                // read returns -1 or 0. Each byte becomes one char with no charset decoding.
                while (remaining > 0 && (n = stream.read(buf, 0, Math.min(buf.length, remaining))) > 0) {
                    for (int i = 0; i < n; i++) {
                        responseText += (char) buf[i];
                    }
                    remaining -= n;
                }
            } else {
                int ch;
                while ((ch = stream.read()) != -1) {
                    responseText += (char) ch;
                }
            }
            parseScores();
            // Swaps Qaytish for Ortga only after parsing, so the command that leaves the screen
            // reflects whether the list has loaded. Once the user has left with Qaytish, the
            // commands and the alert are gone, and the fetch ends without touching the screens.
            if (backCommand == null)
                return;
            removeCommand(returnCommand);
            addCommand(backCommand);
        } catch (Exception e) {
            if (backCommand == null)
                return;
            game.menuScreen.state = "menyu";
            // setCurrent(errorAlert, this) shows the alert for one second and then returns to this
            // form, which is cleared and given the hint and the Ortga command.
            game.display.setCurrent(errorAlert, this);
            while (size() > 0) {
                delete(size() - 1);
            }
            e.printStackTrace();
            removeCommand(returnCommand);
            addCommand(backCommand);
            append("Ortga tugmasi bosangiz bosh menyuga chiqasiz.");
        } finally {
            // Close errors are swallowed, so closing the connection still runs when closing the
            // stream fails.
            if (stream != null) {
                try {
                    stream.close();
                } catch (Exception exception) {
                }
            }
            if (connection != null) {
                try {
                    connection.close();
                } catch (Exception exception) {
                }
            }
        }
    }

    private final void parseScores() {
        try {
            // Removes the placeholder line appended by the constructor.
            delete(0);
            int index = 0;
            boolean reading = false;
            scores[0][0] = "";
            // "~~" separates a name from its score and one entry from the next; entries after the
            // tenth are not read, and a lone '~' at the very end is kept as text.
            for (int i = 0; i < responseText.length() && index < 10; i++) {
                // For "Ann~~50~~Bob~~40" the first entry gets name Ann and score 50, and index 1
                // gets Bob and 40. Each "~~" flips reading; every second one moves to the next
                // entry and starts its name as an empty string.
                if (responseText.charAt(i) == '~' && i + 1 < responseText.length() && responseText.charAt(i + 1) == '~') {
                    if (reading) {
                        index++;
                        reading = false;
                    } else reading = true;
                    scores[index][reading ? 1 : 0] = "";
                    i++;
                } else {
                    scores[index][reading ? 1 : 0] += responseText.charAt(i);
                }
            }
            try {
                while (size() > 0) {
                    delete(size() - 1);
                }
            } catch (Exception exception) {
            }
            append("10 talik\n");
            for (int i = 0; i < 10; i++) {
                // Entries with an empty name or the name "noll" are not shown, but numbering
                // follows the position, so skipping entry 2 makes the list go from 1. to 3.
                if (scores[i][0].length() != 0 && !scores[i][0].equals("noll")) {
                    append(i + 1 + ". " + scores[i][0] + " - " + scores[i][1] + "\n");
                }
            }
        } catch (Exception exception2) {
            System.out.println("Format");
        }
    }
}
