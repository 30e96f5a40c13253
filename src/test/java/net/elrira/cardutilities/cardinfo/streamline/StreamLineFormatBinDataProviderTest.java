/*
 * Loads the StreamLine BIN fixture through StreamLineFormatBinDataProvider as plain text and
 * gzip-compressed, with decompression on for the second, and expects the same entries from both.
 * It also checks that an unrecognised card class aborts the load.
 */
package net.elrira.cardutilities.cardinfo.streamline;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.util.List;
import java.util.zip.GZIPOutputStream;

import net.elrira.cardutilities.cardinfo.BinDataParseException;
import net.elrira.cardutilities.cardinfo.impl.BinEntry;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.springframework.core.io.ClassPathResource;
import org.springframework.core.io.FileSystemResource;
import org.springframework.core.io.Resource;

public class StreamLineFormatBinDataProviderTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private static List<BinEntry> load(Resource resource, boolean decompress) throws Exception {
        StreamLineFormatBinDataProvider provider = new StreamLineFormatBinDataProvider();
        provider.setResource(resource);
        provider.setDecompress(decompress);
        provider.setSourceId("SL");
        return provider.getBinEntries();
    }

    @Test
    public void readsPlainAndGzippedFiles() throws Exception {
        ClassPathResource plain = new ClassPathResource("streamline-bins.txt");
        File gzipped = folder.newFile("bins.gz");
        // The compressed copy is closed before loading, so its gzip trailer is complete.
        try (OutputStream out = new GZIPOutputStream(new FileOutputStream(gzipped))) {
            Files.copy(plain.getFile().toPath(), out);
        }

        // The provider keeps the two adjacent Visa ranges apart; merging them happens later, in
        // the card-info service or in bin2sql.
        String expected = "[ 400000 - 400999 brand=VISA_CREDIT country=GBR usage=CREDIT bank=EXAMPLE BANK,"
                + "  401000 - 401999 brand=VISA_CREDIT country=GBR usage=CREDIT bank=EXAMPLE BANK,"
                + "  510000 - 519999 brand=MC_DEBIT country=USA usage=DEBIT bank=OTHER BANK]";
        List<BinEntry> entries = load(plain, false);
        assertEquals(expected, entries.toString());
        assertEquals("SL", entries.get(0).getProviderId());
        assertEquals(expected, load(new FileSystemResource(gzipped), true).toString());
    }

    @Test(expected = BinDataParseException.class)
    public void unknownCardClassFailsTheLoad() throws Exception {
        File file = folder.newFile("bins.txt");
        // The X in the ninth of twelve '!'-separated fields is not a card class the provider
        // knows, so it throws BinDataParseException instead of skipping the line.
        Files.write(file.toPath(), "05!400000!400999!0!VISA CREDIT!BANK!GBR!0!X!0!0!0\n".getBytes("UTF-8"));
        load(new FileSystemResource(file), false);
    }
}
