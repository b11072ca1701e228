package app.util;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.HashMap;

/** The tree URIs granted for USB volumes, stored as the map's toString(). */
public final class TreeUriStore {

    public final File file;
    public final HashMap<String, String> uris = new HashMap<>();

    public TreeUriStore(File file) {
        this.file = file;
        if (!file.exists()) {
            return;
        }
        try (BufferedReader reader = new BufferedReader(new FileReader(file))) {
            String text = reader.readLine();
            if (text == null || text.length() < 2) {
                return;
            }
            for (String entry : text.substring(1, text.length() - 1).split(", ")) {
                int split = entry.indexOf('=');
                if (split > 0) {
                    uris.put(entry.substring(0, split), entry.substring(split + 1));
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
