/*
 * Keeps a map from contact id to a double interest score, saved with Java serialization to an
 * app-private file and shared through one lazily created instance. The constructor loads the saved
 * map and then decays it, so the decay acts on stored values; swapping the two calls would decay
 * an empty map. recordInteraction adds to a score at most once per id per session. Nothing reaches
 * the file until saveScores or resetSession runs.
 */
package unnamed;

import android.content.Context;

import com.pelririx.logging.sdk.ALog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.locks.ReentrantLock;

// Interaction scores per id, stored in a file and decayed each time the store is created.
public class InterestScoreStore {
    private Context context;
    private Map scores;

    private static InterestScoreStore instance;
    private static ReentrantLock lock = new ReentrantLock();

    private ArrayList sessionInteractions;
    private ArrayList pendingIds;


    /**
     * The lock makes two racing callers build only one instance; the first caller's context is the
     * one kept for file access.
     */
    public static InterestScoreStore getInstance(Context context) {
        lock.lock();
        if (instance == null) {
            instance = new InterestScoreStore(context);
        }
        lock.unlock();
        return instance;
    }

    private InterestScoreStore(Context context) {
        scores = new HashMap();
        this.context = context;
        this.sessionInteractions = new ArrayList();
        this.pendingIds = new ArrayList();

        loadScores();
        decayScores();

    }

    private void loadScores() {

        File f = new File(context.getDir("data", Context.MODE_PRIVATE), "map");
        try (FileInputStream fis = new FileInputStream(f); ObjectInputStream ois = new ObjectInputStream(fis)) {

            // When the file is missing or unreadable, the exception is caught and scores stays the
            // empty map made in the constructor.
            scores = (Map) ois.readObject();

        } catch (IOException ioe) {
            ioe.printStackTrace();
        } catch (ClassNotFoundException c) {
            c.printStackTrace();

        }

    }

    public void saveScores() {
        // Writes the whole map to the same file loadScores reads, replacing what was there.
        File f = new File(context.getDir("data", Context.MODE_PRIVATE), "map");
        try (FileOutputStream fos = new FileOutputStream(f); ObjectOutputStream oos = new ObjectOutputStream(fos)) {
            oos.writeObject(scores);
            oos.flush();
        } catch (IOException ioe) {
            ioe.printStackTrace();
        }
    }

    public void resetSession() {
        sessionInteractions.clear();
        saveScores();
    }

    public void recordInteraction(int contactId) {
        // Each id counts once per session, so a repeat returns before scores changes; recording id
        // 7 twice after a reset gives 7 → 2.0, not 4.0.
        if (sessionInteractions.contains(contactId)) {
            ALog.INSTANCE.d("CardsAI", "reportInteraction: Already intercated in current session.");
            return;
        }

        sessionInteractions.add(contactId);
        ALog.INSTANCE.d("CardsAI", "reportInteraction: Interaction recorded " + contactId);
        if (!this.scores.containsKey(contactId)) {
            scores.put(contactId, 2.0);
        } else {
            scores.put(contactId, ((double) (scores.get(contactId)) + 2.0));
        }
    }

    public void decayScores() {
        Iterator iterator = scores.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry entry = (Map.Entry) iterator.next();
            // Divides each score by 1.3 in place through its entry, e.g. 2.0 becomes about 1.54
            // and 3.54 about 2.72.
            entry.setValue(((double) (entry.getValue())) / 1.3);
        }
    }
}
