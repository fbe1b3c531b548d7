/*
 * Reads a text stream line by line and splits each line on commas, giving one array of fields per
 * line. IOException is rethrown as an unchecked RuntimeException.
 */
package zallevex.com.mymovinglist.utils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class CSVFile {

    InputStream inputStream;

    public CSVFile(InputStream inputStream) {
        this.inputStream = inputStream;
    }

    public List<String[]> read() {
        List<String[]> resultList = new ArrayList<String[]>();
        // try-with-resources closes the reader and with it the wrapped stream, so each CSVFile can
        // be read only once.
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream))) {
            String line;
            while ((line = reader.readLine()) != null) {
                // This is a plain split: quoted commas are not handled and trailing empty fields
                // are dropped, so "a,b,," gives [a, b].
                resultList.add(line.split(","));
            }
        } catch (IOException e) {
            throw new RuntimeException("Error in reading CSV file: " + e);
        }
        return resultList;
    }
}
