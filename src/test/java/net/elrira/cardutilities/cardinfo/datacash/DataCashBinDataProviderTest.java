/*
 * Loads DataCash CSV BIN data through DataCashBinDataProvider, from a classpath fixture and from a
 * temporary file. It checks which lines become entries and that a malformed line fails the whole
 * load.
 */
package net.elrira.cardutilities.cardinfo.datacash;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import net.elrira.cardutilities.cardinfo.BinDataParseException;
import net.elrira.cardutilities.cardinfo.impl.BinEntry;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.springframework.core.io.ClassPathResource;
import org.springframework.core.io.FileSystemResource;
import org.springframework.core.io.Resource;

public class DataCashBinDataProviderTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * The source ID set here becomes each entry's provider ID, as the first test checks.
     */
    private static List<BinEntry> load(Resource resource) throws Exception {
        DataCashBinDataProvider provider = new DataCashBinDataProvider();
        provider.setResource(resource);
        provider.setSourceId("DC");
        return provider.getBinEntries();
    }

    @Test
    public void readsMappedBrandsAndSkipsCommentsAndOthers() throws Exception {
        List<BinEntry> entries = load(new ClassPathResource("datacash-bins.csv"));

        // Each DataCash line gives a single-BIN range, with start equal to end; the second entry
        // carries no bank name.
        assertEquals("[ 4929 - 4929 brand=VISA_CREDIT country=GBR usage=CREDIT bank=EXAMPLE BANK,"
                + "  5404 - 5404 brand=MC_DEBIT country=USA usage=DEBIT bank=null]", entries.toString());
        assertEquals("DC", entries.get(0).getProviderId());
    }

    @Test(expected = BinDataParseException.class)
    public void shortLineFailsTheLoad() throws Exception {
        File file = folder.newFile("bins.csv");
        // Four comma-separated fields, one fewer than a full DataCash line, make the whole load
        // throw rather than skipping the line.
        Files.write(file.toPath(), "4929,VISA,EXAMPLE BANK,GBR\n".getBytes("UTF-8"));
        load(new FileSystemResource(file));
    }
}
