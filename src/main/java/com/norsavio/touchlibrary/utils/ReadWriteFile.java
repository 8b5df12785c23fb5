/*
 * Wraps one named file under Context.getFilesDir, reading it whole as UTF-8 or replacing its whole
 * content.
 */
package com.norsavio.touchlibrary.utils;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

/**
 * One text file in the app's private files folder.
 */
public class ReadWriteFile {

    private final File file;

    public ReadWriteFile(Context context, String fileName) {
        file = new File(context.getFilesDir(), fileName);
    }

    public boolean isExist() {
        return file.exists();
    }

    /**
     * The whole content, or null when the file is missing or unreadable.
     */
    public String readFromFile() {
        try (FileInputStream in = new FileInputStream(file)) {
            // The buffer is sized from the file length up front. The loop keeps reading because
            // one read may return fewer bytes, and a missing file lands in the IOException branch.
            byte[] data = new byte[(int) file.length()];
            int read = 0;
            while (read < data.length) {
                int n = in.read(data, read, data.length - read);
                if (n < 0) break;
                read += n;
            }
            return new String(data, 0, read, StandardCharsets.UTF_8);
        } catch (IOException e) {
            return null;
        }
    }

    public void overwriteToFile(String content) {
        // false means truncate, so earlier content is gone. Write failures are only printed and
        // never reported to the caller.
        try (FileOutputStream out = new FileOutputStream(file, false)) {
            out.write(content.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
