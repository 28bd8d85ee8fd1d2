/*
 * Turns each lexicon text source into a fixed-width table file: main picks the .txt files of a
 * directory, and write reads a file's column line and records. It writes the table header itself,
 * then opens that file through DbfTable to add the records. Each value is encoded, padded to its
 * column width and, when a column is marked searched, the records are sorted by that column's key
 * before they are written. An encoded value is found by searching, by reflection, for the stored
 * character that the reader's own per-character mapping turns into the wanted one.
 */
package zendavia.lexicon;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.io.RandomAccessFile;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Vector;

import zendavia.DbfTable;

/**
 * Build step: writes each lexicon text source (src/main/lexicon/NAME.txt) as the table NAME.d in
 * the layout zendavia.DbfTable reads. The first line that is not a comment names the columns as
 * NAME:WIDTH[:ENCODING][*]; '*' marks the searched column, by which the rows are sorted as the
 * binary search of DbfTable.findRecord compares them. Each further line is one record, its
 * values separated by '|'. An encoding stores a value in the form its reader compares or
 * decodes, through that reader's own code:
 * lkey (l1.d, l2.d keys, DbfTable opened with decode), fwkey (fw.d read with encodeOutput),
 * fwtext (fw.d words and tags, SenseLookup), fwd2 (WordFilter keys).
 * Usage: TableWriter sourceDir outputDir
 */
public class TableWriter {

    public static void main(String[] args) throws Exception {
        // args[0] is the source directory and args[1] the output directory, which is created if
        // absent.
        File[] sources = new File(args[0]).listFiles();
        new File(args[1]).mkdirs();
        for (int i = 0; i < sources.length; i++) {
            String name = sources[i].getName();
            if (name.endsWith(".txt")) {
                // Dropping the last four characters swaps the extension, so "l1.txt" becomes
                // "l1.d"; files without .txt are skipped.
                write(sources[i], new File(args[1], name.substring(0, name.length() - 4) + ".d"));
            }
        }
    }

    public static void write(File source, File target) throws Exception {
        BufferedReader in = new BufferedReader(new InputStreamReader(new FileInputStream(source), "UTF-8"));
        String[] columns = null;
        List<String[]> rows = new ArrayList<String[]>();
        String line;
        while ((line = in.readLine()) != null) {
            // Blank lines and lines starting with '#' are skipped, even among records.
            if (line.trim().equals("") || line.startsWith("#")) {
                continue;
            }
            if (columns == null) {
                columns = line.trim().split("\\s+");
            } else {
                // The appended '|' and the -1 limit keep every empty field, so "boy|poika" gives
                // ["boy", "poika", ""]; values past the column count are ignored, and missing ones
                // become "" below.
                rows.add((line + "|").split("\\|", -1));
            }
        }
        in.close();
        int n = columns.length;
        String[] names = new String[n];
        int[] widths = new int[n];
        String[] encodings = new String[n];
        int sortColumn = -1;
        for (int c = 0; c < n; c++) {
            String spec = columns[c];
            // A spec such as "word:20:lkey*" gives sortColumn c, name "word", width 20 and
            // encoding "lkey"; with several '*' marks the last one wins.
            if (spec.endsWith("*")) {
                sortColumn = c;
                spec = spec.substring(0, spec.length() - 1);
            }
            String[] parts = spec.split(":");
            names[c] = parts[0];
            widths[c] = Integer.parseInt(parts[1]);
            encodings[c] = parts.length > 2 ? parts[2] : "";
        }
        // The header must exist before DbfTable opens the file, and the open table is also the
        // reader that encode uses for lkey and fwkey columns.
        writeHeader(target, names, widths);
        DbfTable table = new DbfTable(target.getPath(), "rw", false);
        try {
        List<Vector> records = new ArrayList<Vector>();
        for (String[] row : rows) {
            Vector values = new Vector();
            for (int c = 0; c < n; c++) {
                String value = c < row.length ? row[c] : "";
                String stored = encode(table, encodings[c], value);
                // The width check applies to the stored form, which is the same length as the
                // source value except for fwd2, whose length follows WordFilter's normalize.
                if (stored.length() > widths[c]) {
                    throw new IllegalArgumentException(source + ": " + value + " wider than " + names[c]);
                }
                StringBuffer padded = new StringBuffer(stored);
                while (padded.length() < widths[c]) {
                    padded.append(' ');
                }
                values.addElement(padded.toString());
            }
            // A hidden last element holds the sort key; it is "" when no column is starred.
            values.addElement(value(row, sortColumn, encodings));
            records.add(values);
        }
        if (sortColumn != -1) {
            final int key = n;
            // Plain String.compareTo order on the key; Collections.sort is stable, so rows with
            // equal keys keep their source order.
            Collections.sort(records, new Comparator<Vector>() {
                public int compare(Vector a, Vector b) {
                    return ((String) a.elementAt(key)).compareTo((String) b.elementAt(key));
                }
            });
        }
        for (int i = 0; i < records.size(); i++) {
            Vector values = records.get(i);
            // The sort key is removed so only the n column values reach writeRecord, which gets
            // the row's sorted position as its index.
            values.removeElementAt(n);
            table.writeRecord(i, values);
        }
        } finally {
            // The table is closed even when a value is too wide or cannot be encoded.
            table.close();
        }
    }

    // The text findRecord compares: stored text for the fwd2 keys WordFilter reads undecoded,
    // the plain value for the others.
    private static String value(String[] row, int column, String[] encodings) throws Exception {
        // Without a searched column every key is the same "" and the sort is skipped anyway.
        if (column == -1) {
            return "";
        }
        String value = column < row.length ? row[column] : "";
        // Only fwd2 keys are compared in stored form; other columns are sorted by their source
        // text.
        return encodings[column].equals("fwd2") ? encode(null, "fwd2", value) : value;
    }

    private static void writeHeader(File target, String[] names, int[] widths) throws Exception {
        // With two columns of widths 20 and 30: headerLength = 32 + 64 + 1 = 97 and recordLength =
        // 1 + 20 + 30 = 51, each written low byte first.
        int headerLength = 32 + 32 * names.length + 1;
        int recordLength = 1;
        byte[] header = new byte[headerLength];
        header[0] = 0x30;
        header[8] = (byte) (headerLength & 0xFF);
        header[9] = (byte) (headerLength >> 8);
        for (int c = 0; c < names.length; c++) {
            int at = 32 + 32 * c;
            // Names are cut to ten bytes; the rest of each 32-byte descriptor stays zero.
            for (int i = 0; i < names[c].length() && i < 10; i++) {
                header[at + i] = (byte) names[c].charAt(i);
            }
            header[at + 11] = (byte) 'C';
            // A width is stored in one byte, so a column must be at most 255 wide.
            header[at + 16] = (byte) widths[c];
            recordLength += widths[c];
        }
        header[10] = (byte) (recordLength & 0xFF);
        header[11] = (byte) (recordLength >> 8);
        header[headerLength - 1] = 0x0D;
        // Any old table is deleted first, so a shorter header leaves no stale bytes behind.
        target.delete();
        RandomAccessFile file = new RandomAccessFile(target, "rw");
        file.write(header);
        file.close();
    }

    private static String encode(DbfTable table, String encoding, String value) throws Exception {
        if (encoding.equals("fwd2")) {
            // WordFilter's private normalize is called on a new instance, so the stored key is
            // exactly what WordFilter would make of it.
            Method normalize = WordFilter.class.getDeclaredMethod("normalize", String.class);
            normalize.setAccessible(true);
            return (String) normalize.invoke(new WordFilter(), value);
        }
        if (encoding.equals("")) {
            return value;
        }
        Object reader;
        Method read;
        if (encoding.equals("lkey")) {
            reader = table;
            read = DbfTable.class.getDeclaredMethod("decodeChar", char.class);
        } else if (encoding.equals("fwkey")) {
            reader = table;
            read = DbfTable.class.getDeclaredMethod("encodeChar", char.class);
        } else {
            Class senseLookup = Class.forName("app.parse.lookup.SenseLookup");
            reader = senseLookup.getConstructor().newInstance();
            read = senseLookup.getDeclaredMethod("mapChar", char.class);
        }
        read.setAccessible(true);
        StringBuffer stored = new StringBuffer();
        for (int i = 0; i < value.length(); i++) {
            // Each character is mapped on its own, so the stored value has the same length as the
            // source.
            stored.append(storedChar(reader, read, value.charAt(i)));
        }
        return stored.toString();
    }

    // The one character that the reader turns into the given one.
    private static char storedChar(Object reader, Method read, char c) throws Exception {
        // Tries every character from 0 to 255 and returns the lowest one the reader maps to c, so
        // the output only ever holds characters in that range.
        for (char s = 0; s < 256; s++) {
            try {
                if (((Character) read.invoke(reader, s)).charValue() == c) {
                    return s;
                }
            } catch (InvocationTargetException e) {
                // a character outside the reader's table
            }
        }
        // No character in the range maps to c, so the value cannot be stored in this column.
        throw new IllegalArgumentException("no stored form for " + c);
    }
}
