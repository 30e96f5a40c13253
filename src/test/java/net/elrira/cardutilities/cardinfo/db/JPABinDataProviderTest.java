/*
 * Runs the whole BIN path against MariaDB. It rebuilds the BIN_ENTRY and BIN_PROVIDER tables over
 * plain JDBC, registers provider 1, and executes the SQL that bin2sql prints for the StreamLine
 * fixture. It then reads those rows back through JPABinDataProvider and through a
 * BasicCardInfoService built on it. The JDBC connection is closed before the JPA factory opens,
 * and the factory is closed in a finally block.
 */
package net.elrira.cardutilities.cardinfo.db;

import static net.elrira.cardutilities.cardinfo.tools.TranslateBinFileToSQLTest.resourcePath;
import static net.elrira.cardutilities.cardinfo.tools.TranslateBinFileToSQLTest.runBin2sql;
import static org.junit.Assert.assertEquals;

import com.google.common.base.Charsets;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.Iterables;
import com.google.common.io.Resources;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;
import java.util.Arrays;
import java.util.Collection;
import java.util.Properties;

import javax.persistence.EntityManagerFactory;
import javax.persistence.Persistence;

import net.elrira.cardutilities.cardinfo.BinDataProvider;
import net.elrira.cardutilities.cardinfo.CardInformation;
import net.elrira.cardutilities.cardinfo.impl.BasicCardInfoService;
import net.elrira.cardutilities.cardinfo.impl.BinEntry;

import org.junit.Test;

/**
 * Needs the MariaDB database and user that the README sets up; cardutilities.db.url, .user and
 * .password point it elsewhere.
 */
public class JPABinDataProviderTest {

    /**
     * A system property overrides each connection setting; the default applies only when it is
     * unset.
     */
    private static final String URL = System.getProperty("cardutilities.db.url",
            "jdbc:mariadb://localhost:3306/cardutilities");
    private static final String USER = System.getProperty("cardutilities.db.user", "cardutilities");
    private static final String PASSWORD = System.getProperty("cardutilities.db.password", "cardutilities");

    @Test
    public void readsTheRangesThatBin2sqlWrites() throws Exception {
        Properties connection = new Properties();
        connection.setProperty("user", USER);
        connection.setProperty("password", PASSWORD);
        // bin2sql prints one INSERT per range, so several semicolon-separated statements go
        // through a single execute call, which the MariaDB driver accepts only with this option.
        connection.setProperty("allowMultiQueries", "true");
        try (Connection db = DriverManager.getConnection(URL, connection); Statement statement = db.createStatement()) {
            // Dropping both tables first lets reruns start from empty tables.
            statement.execute("DROP TABLE IF EXISTS BIN_ENTRY, BIN_PROVIDER");
            statement.execute(Resources.toString(Resources.getResource("bin-entry-schema.sql"), Charsets.UTF_8));
            // ID 1 must match the --provider value below; the name becomes the provider ID of
            // every entry read back.
            statement.execute("INSERT INTO BIN_PROVIDER (ID, NAME) VALUES (1, \"StreamLine\")");
            statement.execute(runBin2sql("--provider", "1", resourcePath("streamline-bins.txt")));
        }
        EntityManagerFactory factory = Persistence.createEntityManagerFactory("cardutilities", ImmutableMap.of(
                "javax.persistence.jdbc.url", URL, "javax.persistence.jdbc.user", USER,
                "javax.persistence.jdbc.password", PASSWORD));
        try {
            JPABinDataProvider provider = new JPABinDataProvider();
            provider.setEntityManagerFactory(factory);

            // bin2sql merges the fixture's two adjacent Visa ranges, so three fixture lines become
            // two rows.
            assertEquals(2, provider.getBinEntries().size());
            BinEntry gbr = Iterables.getOnlyElement(provider.getBinEntriesByCountry("GBR"));
            // The stored range 400000-401999 comes back as 400-401, and 510000-519999 as 51-51:
            // trailing zeros of the start paired with nines of the end are dropped.
            assertEquals(" 400 - 401 brand=VISA_CREDIT country=GBR usage=CREDIT bank=EXAMPLE BANK", gbr.toString());
            assertEquals("StreamLine", gbr.getProviderId());
            Collection<BinEntry> otherBank = provider.getBinEntriesByBank("OTHER BANK");
            assertEquals(" 51 - 51 brand=MC_DEBIT country=USA usage=DEBIT bank=OTHER BANK",
                    Iterables.getOnlyElement(otherBank).toString());

            BasicCardInfoService service = new BasicCardInfoService();
            service.setProviders(Arrays.<BinDataProvider>asList(provider));
            service.reloadBinMap();
            // This PAN's prefix 401 lies in 400-401, so the lookup resolves to the StreamLine row.
            CardInformation info = service.fetchCardInformation("4019991234567890");
            assertEquals("EXAMPLE BANK", info.getIssuingBankName());
            assertEquals("StreamLine", info.getOriginId());
        } finally {
            factory.close();
        }
    }
}
