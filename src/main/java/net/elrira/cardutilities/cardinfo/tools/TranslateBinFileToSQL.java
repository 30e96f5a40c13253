/*
 * Command-line tool that reads a BIN file in one of two formats and prints one SQL INSERT
 * statement per BIN entry to standard output. args4j fills the option and argument fields.
 * performTranslation builds a provider from those fields. translateBinData then loads that
 * provider's entries through a BasicCardInfoService and writes each one as a row for the chosen
 * table.
 */
package net.elrira.cardutilities.cardinfo.tools;

import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.net.MalformedURLException;
import java.util.Arrays;

import net.elrira.blue.clisupport.CliCommand;
import net.elrira.blue.clisupport.Main;
import net.elrira.cardutilities.cardinfo.BinDataProvider;
import net.elrira.cardutilities.cardinfo.datacash.DataCashBinDataProvider;
import net.elrira.cardutilities.cardinfo.impl.BasicCardInfoService;
import net.elrira.cardutilities.cardinfo.impl.BinEntry;
import net.elrira.cardutilities.cardinfo.streamline.StreamLineFormatBinDataProvider;

import org.apache.commons.lang3.StringEscapeUtils;
import org.kohsuke.args4j.Argument;
import org.kohsuke.args4j.Option;
import org.springframework.core.io.UrlResource;

/**
 * A tool that dumps SQL statements to add to the bin data db
 */

public final class TranslateBinFileToSQL {

	@Option(name = "--provider", required = true, aliases = "-p", usage = "the bin provider ID to set")
	long providerId;

	@Option(name = "--decompress", required = false, aliases = "-z", usage = "should incoming data be gzip decompressed")
	boolean decompress = false;

	@Argument(usage = "the input bin data to use")
	String file;

	@Option(name = "--table", aliases = "-t", required = false, usage = "the destination table (BIN_ENTRY)")
	String table = "BIN_ENTRY";

	/**
	 * Picks which provider class parses the input; any value other than DATACASH falls through to
	 * the StreamLine parser.
	 */
	enum InputFormat {
		STREAMLINE,
		DATACASH
	}

	@Option(name = "--format", usage = "Input Format")
	InputFormat inputFormat = InputFormat.STREAMLINE;

	/**
	 * @return the providerId
	 */
	public long getProviderId() {
		return providerId;
	}

	/**
	 * @return the decompress
	 */
	public boolean isDecompress() {
		return decompress;
	}

	/**
	 * @return the file
	 */
	public String getFile() {
		return file;
	}

	/**
	 * @return the table
	 */
	public String getTable() {
		return table;
	}

	private BinDataProvider getProviderFromConfig() throws MalformedURLException {

		if (inputFormat == InputFormat.DATACASH) {
			DataCashBinDataProvider provider = new DataCashBinDataProvider();
			provider.setDecompress(decompress);
			File f = new File(file);
			UrlResource r = new UrlResource(f.toURI());
			provider.setResource(r);
			// The source ID is fixed to test, while the provider ID written into the SQL comes
			// from the --provider option.
			provider.setSourceId("test");
			return provider;
		} else {
			StreamLineFormatBinDataProvider provider = new StreamLineFormatBinDataProvider();
			provider.setDecompress(decompress);

			File f = new File(file);
			UrlResource r = new UrlResource(f.toURI());

			provider.setResource(r);
			provider.setSourceId("test");
			return provider;
		}

	}

	public void translateBinData(BinDataProvider p, PrintStream output) throws IOException {

		BasicCardInfoService bcs = new BasicCardInfoService();
		bcs.setProviders(Arrays.asList(p));
		// The service has to load its map before getContents can return the entries to print.
		bcs.reloadBinMap();

		for (BinEntry be : bcs.getContents()) {
			// Zero-padding to the match length restores leading zeros lost in parsing, e.g. start
			// 400 with match length 4 prints 0400.
			String start = String.format("%0" + be.getMatchLen() + "d", Long.valueOf(be.getStart()));
			String end = String.format("%0" + be.getMatchLen() + "d", Long.valueOf(be.getEnd()));
			// The table name and provider ID are written unquoted; every other column goes through
			// sqls.
			output.printf("INSERT INTO %s (PROVIDER_ID,START,END,BANK,COUNTRY,CARD_USAGE,BRAND) VALUES(%d,%s,%s,%s,%s,%s,%s);\n",
					getTable(), getProviderId(), sqls(start), sqls(end), sqls(be.getBank()), sqls(be.getCountry()),
					sqls(be.getUsage()) , sqls( be.getBrand() ));
		}
	}

	private String sqls(Object v) {
		// Null fields become the bare SQL keyword NULL, with no quotes.
		if (v == null) {
			return "NULL";
		}
		// Values, including the usage and brand enums through toString, are Java-escaped and
		// wrapped in double quotes, e.g. a bank named A"B becomes "A\"B".
		return '\"' + StringEscapeUtils.escapeJava(v.toString()) + '\"';
	}

	@CliCommand(value = "bin2sql", description = "Translate bin data in some format into SQL for insert into the TM db")
	public void performTranslation() throws Exception {
		// Whatever the format, the provider reads the file named by the positional argument and
		// gzip-decompresses it only when --decompress is set.
		BinDataProvider provider = getProviderFromConfig();
		translateBinData(provider, System.out);

	}

	public static void main(String... args) throws Exception {
		Main.createCLITool(TranslateBinFileToSQL.class).execute(args);
	}
}
