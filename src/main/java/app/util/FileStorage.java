/*
 * Converts strings to and from Base64 text, and reads or writes whole text files in a folder under
 * external storage named by the rootfolder string resource. On the failures they catch, the
 * helpers return a fallback instead of throwing: an empty string for a failed conversion and "0"
 * for a failed read.
 */
package app.util;

import android.content.Context;
import android.os.Environment;
import android.util.Base64;

import com.jalrazo.elmastv.R;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

public class FileStorage {
    /**
     * Invalid Base64 makes Base64.decode throw IllegalArgumentException, which is caught, so the
     * result is "" rather than an error. The decoded bytes are read as UTF-8.
     */
    public static String decodeBase64(String str) {
        String sOfdecoded;
        try {
            byte[] data = Base64.decode(str, Base64.DEFAULT);
            sOfdecoded = new String(data, StandardCharsets.UTF_8);
        } catch (Exception e) {
            sOfdecoded = "";
        }
        return sOfdecoded;
    }

    /**
     * Base64.DEFAULT output wraps long lines and ends with a newline, so the result is not a
     * single-line token.
     */
    public static String encodeBase64(String str) {
        String sOfencorded;
        try {
            byte[] data = str.getBytes("UTF-8");
            sOfencorded = Base64.encodeToString(data, Base64.DEFAULT);
        } catch (Exception e) {
            sOfencorded = "";
        }
        return sOfencorded;
    }

    public static String readFile(Context context, String filename) {
        String result = "0";
        try {

            // The folder is created if absent, but reading a file that does not exist still fails
            // below.
            File myDir = new File(Environment.getExternalStorageDirectory(), context.getResources().getString(R.string.rootfolder));
            if (!myDir.exists()) {
                myDir.mkdirs();
            }
            File file = new File(myDir, filename);
            StringBuilder mytxt = new StringBuilder();
            // A missing file throws FileNotFoundException, which is an IOException, so the method
            // returns "0".
            BufferedReader br = new BufferedReader(new FileReader(file));
            String aDataRow = "";
            while ((aDataRow = br.readLine()) != null) {
                // Every line, including the last, gets a '\n'. A file holding 0 with no trailing
                // newline therefore reads as "0\n", which differs from the "0" failure value.
                mytxt.append(aDataRow).append('\n');
            }
            br.close();
            result = mytxt.toString();
        } catch (IOException e) {

            return "0";
        }


        return result;
    }

    /**
     * Replaces the whole file, since FileWriter is opened without append. The writer is closed
     * even when writing fails. Errors are only printed, so callers get no signal.
     */
    public static void writeFile(Context context, String filename, String file_data) {
        try {


            File myDir = new File(Environment.getExternalStorageDirectory(), context.getResources().getString(R.string.rootfolder));
            // The folder must exist before FileWriter opens the file, or the open fails with an
            // IOException.
            if (!myDir.exists()) {
                myDir.mkdirs();
            }
            File file = new File(myDir, filename);
            try (FileWriter writer = new FileWriter(file)) {
                writer.append(file_data);
                writer.flush();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
