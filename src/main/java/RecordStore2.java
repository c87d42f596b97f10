/*
 * Keeps a six-entry high-score table in a record store named "rms" as a single record of
 * int-and-UTF pairs, sorted by points before each save. It also reads one int from a second store
 * named "Raund". Every method opens its store, works on record 1 and closes it, and prints any
 * exception instead of throwing it.
 */
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.rms.RecordStore;

public final class RecordStore2 {

    static ByteArrayInputStream readStream;
    static ByteArrayOutputStream writeStream;
    static DataInputStream dataIn;
    static DataOutputStream dataOut;
    static String[] names = {"A", "B", "C", "D", "E", "F"};
    static int[] points = {0, 0, 0, 0, 0, 0};
    static RecordStore scoreStore;
    static RecordStore roundStore;
    static byte recordBytes[];

    /**
     * Sorts both arrays together in descending order of points by exchanging pairs. For points {3,
     * 7, 5}: a=0 swaps with b=1 to give {7, 3, 5}, then a=1 swaps with b=2 to give {7, 5, 3}, and
     * each name moves with its points.
     */
    static final void sortByPoints(String[] names, int[] points) {
        for (int a = 0; a < points.length - 1; a++) {
            for (int b = a + 1; b < points.length; b++) {
                if (points[a] < points[b]) {
                    String tempName = null;
                    int tempScore = points[a];
                    points[a] = points[b];
                    points[b] = tempScore;
                    tempName = names[a];
                    names[a] = names[b];
                    names[b] = tempName;
                }
            }
        }
    }

    /**
     * Sorts the caller's arrays in place before writing, so they come back reordered. The loop
     * length follows names, so points must be at least as long.
     */
    static final void saveScores(String[] names, int[] points) {
        try {
            scoreStore = RecordStore.openRecordStore("rms", true);
            writeStream = new ByteArrayOutputStream();
            dataOut = new DataOutputStream(writeStream);
            sortByPoints(names, points);
            for (int i = 0; i < names.length; i++) {
                dataOut.writeInt(points[i]);
                dataOut.writeUTF(names[i]);
            }
            recordBytes = writeStream.toByteArray();
            // Record ids start at 1, so the first save adds record 1 and later saves overwrite it.
            if (scoreStore.getNumRecords() > 0) scoreStore.setRecord(1, recordBytes, 0, recordBytes.length);
            else scoreStore.addRecord(recordBytes, 0, recordBytes.length);
            scoreStore.closeRecordStore();
            dataOut = null;
            writeStream = null;
        } catch (Exception exception) {
            System.out.println("O'ynang" + exception);
        }
    }

    static final void loadScores(String[] names, int[] points) {
        try {
            scoreStore = RecordStore.openRecordStore("rms", true);
            // With no record yet, the arrays are left as passed. A record holding fewer than
            // names.length pairs raises an exception that is printed, leaving the entries read so
            // far already filled.
            if (scoreStore.getNumRecords() > 0) {
                recordBytes = scoreStore.getRecord(1);
                readStream = new ByteArrayInputStream(recordBytes);
                dataIn = new DataInputStream(readStream);
                for (int i = 0; i < names.length; i++) {
                    points[i] = dataIn.readInt();
                    names[i] = dataIn.readUTF();
                }
                dataIn = null;
                readStream = null;
            }
            scoreStore.closeRecordStore();
        } catch (Exception exception) {
            System.out.println("O'ynang" + exception);
        }
    }

    static final void loadRound() {
        try {
            // Opening with create set to true makes an empty store on first use, in which case
            // nothing is read.
            roundStore = RecordStore.openRecordStore("Raund", true);
            if (roundStore.getNumRecords() > 0) {
                recordBytes = roundStore.getRecord(1);
                readStream = new ByteArrayInputStream(recordBytes);
                dataIn = new DataInputStream(readStream);
                dataIn.readInt();
                dataIn = null;
                readStream = null;
            }
            roundStore.closeRecordStore();
        } catch (Exception exception) {
            System.out.println("O'ynang" + exception);
        }
    }
}
