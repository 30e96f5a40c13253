/*
 * Runs the bin2sql tool in-process by capturing standard output, then checks the INSERT statements
 * it prints for a StreamLine fixture and for a gzipped DataCash file with a custom table. Both
 * helpers are public and static so JPABinDataProviderTest can reuse them.
 */
package net.elrira.cardutilities.cardinfo.tools;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintStream;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.zip.GZIPOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class TranslateBinFileToSQLTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Runs bin2sql as its main method does and returns what it printed.
     */
    public static String runBin2sql(String... args) throws Exception {
        PrintStream stdout = System.out;
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        // Autoflush is on and the charset is UTF-8, matching the decoding of the buffer below.
        System.setOut(new PrintStream(output, true, "UTF-8"));
        try {
            TranslateBinFileToSQL.main(args);
        } finally {
            // Restored in finally so a failing run does not leave System.out captured for later
            // tests.
            System.setOut(stdout);
        }
        return new String(output.toByteArray(), StandardCharsets.UTF_8);
    }

    public static String resourcePath(String name) throws Exception {
        // Going through the URI decodes escaped characters such as spaces, giving a plain path for
        // the tool's file argument.
        return new File(TranslateBinFileToSQLTest.class.getResource("/" + name).toURI()).getPath();
    }

    @Test
    public void printsOneInsertPerMergedRange() throws Exception {
        // The three fixture ranges merge into two, hence two INSERTs.
        String sql = runBin2sql("--provider", "7", resourcePath("streamline-bins.txt"));

        assertEquals("INSERT INTO BIN_ENTRY (PROVIDER_ID,START,END,BANK,COUNTRY,CARD_USAGE,BRAND) VALUES"
                + "(7,\"400000\",\"401999\",\"EXAMPLE BANK\",\"GBR\",\"CREDIT\",\"VISA_CREDIT\");\n"
                + "INSERT INTO BIN_ENTRY (PROVIDER_ID,START,END,BANK,COUNTRY,CARD_USAGE,BRAND) VALUES"
                + "(7,\"510000\",\"519999\",\"OTHER BANK\",\"USA\",\"DEBIT\",\"MC_DEBIT\");\n", sql);
    }

    @Test
    public void readsGzippedDataCashFilesIntoTheNamedTable() throws Exception {
        File gzipped = folder.newFile("bins.csv.gz");
        try (Writer writer = new OutputStreamWriter(new GZIPOutputStream(new FileOutputStream(gzipped)), "UTF-8")) {
            // One line with a quoted CSV bank field holding doubled quotes, a lower-case country
            // and a BIN with a leading zero.
            writer.write("0412,VISA Delta,\"BANK \"\"A\"\"\",fra,x\n");
        }

        String sql = runBin2sql("-p", "2", "--format", "DATACASH", "-z", "-t", "OTHER_TABLE", gzipped.getPath());

        // The quotes come out backslash-escaped and the country upper-cased. "VISA Delta" maps to
        // VISA_DEBIT with DEBIT usage, and 0412 stays text with its zero.
        assertEquals("INSERT INTO OTHER_TABLE (PROVIDER_ID,START,END,BANK,COUNTRY,CARD_USAGE,BRAND) VALUES"
                + "(2,\"0412\",\"0412\",\"BANK \\\"A\\\"\",\"FRA\",\"DEBIT\",\"VISA_DEBIT\");\n", sql);
    }
}
