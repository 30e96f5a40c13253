/*
 * Reads a BIN listing line by line from the configured resource and turns qualifying lines into
 * BinEntry ranges tagged with this provider's source ID. getBinEntries drives the loop and passes
 * each line's field array to parseBinEntry. parseBinEntry converts the numeric range and maps the
 * type and class fields through the two static lookups. Any unrecognised value stops the whole
 * load with an exception instead of skipping the line.
 */
package net.elrira.cardutilities.cardinfo.streamline;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import net.elrira.cardutilities.cardinfo.BinDataParseException;
import net.elrira.cardutilities.cardinfo.BinDataProvider;
import net.elrira.cardutilities.cardinfo.CardBrand;
import net.elrira.cardutilities.cardinfo.CardUsageType;
import net.elrira.cardutilities.cardinfo.GenericFileBinSource;
import net.elrira.cardutilities.cardinfo.impl.BinEntry;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class StreamLineFormatBinDataProvider extends GenericFileBinSource implements BinDataProvider {

	private static final Logger LOG = LoggerFactory.getLogger(StreamLineFormatBinDataProvider.class);

	/**
	 * The backslash makes the regex match a literal exclamation mark, which separates the fields
	 * of each input line.
	 */
	private static final Pattern EXCLAMATION_MARK_PATTERN = Pattern.compile("\\!");

	/**
	 * A card-type field that starts with this prefix names a CardBrand constant directly, e.g.
	 * TEST_MAESTRO gives MAESTRO.
	 */
	public static final String	TEST_PREFIX			= "TEST_";

	@Override
	public List<BinEntry> getBinEntries() throws IOException {

		LOG.info("Loading bin data from {} as source ID: {} with compression: {}", getResource(), getSourceId(),
				Boolean.valueOf(isDecompress()));

		InputStream is = createResourceInputStream();

		List<BinEntry> entries = new ArrayList<BinEntry>();
		// This InputStreamReader uses the platform default charset, and closing the reader in the
		// finally block also closes the resource stream.
		LineNumberReader br = new LineNumberReader(new InputStreamReader(is));
		try {
			String line;
			while ((line = br.readLine()) != null) {
				// Pattern.split drops trailing empty fields, so a line whose last fields are blank
				// can fall under the 12-field minimum and be skipped.
				String[] parts = EXCLAMATION_MARK_PATTERN.split(line);
				if (parts.length >= 12 && parts[0].equals("05")) {
					// After readLine, getLineNumber is the 1-based number of the line just read;
					// it is used only in error messages.
					BinEntry entry = parseBinEntry(parts, br.getLineNumber());
					entries.add(entry);
				}
			}
		} catch (IOException e) {
			LOG.error("Failed to load BIN data from {} with compression {}", getResource(), isDecompress(), e);
			throw e;
		} finally {
			br.close();
		}

		LOG.info("Loaded {} BIN entires from {} ", Integer.valueOf(entries.size()), getResource());

		return entries;
	}

	private BinEntry parseBinEntry(String[] parts, int lineNumber) throws BinDataParseException {

		String start = parts[1];
		String end = parts[2];

		// The match length keeps the digit count that parsing to long loses, e.g. start 0400 and
		// end 04999 give 5.
		int entrylen = Math.max(start.length(), end.length());

		long starti;
		long endi;
		try {
			starti = Long.parseLong(start);
		}
		catch (NumberFormatException e) {
			throw new BinDataParseException("Invalid start entry on line " + lineNumber + ' ' + start, e);
		}
		try {
			endi = Long.parseLong(end);
		}
		catch (NumberFormatException e) {
			throw new BinDataParseException("Invalid end entry on line " + lineNumber + ' ' + end, e);
		}

		CardBrand brand = brandFromCardType(parts[4]);
		// Interning lets the many entries that share a bank or country name hold one String
		// instance.
		String bank = parts[5].intern();
		String country = parts[6].intern();
		String cardclass = parts[8].intern();
		CardUsageType usage = usageFromCardClass(cardclass);

		try {
			return new BinEntry(getSourceId(), entrylen, starti, endi, usage, bank, country, brand);
		} catch (Exception e) {
			throw new BinDataParseException("Invalid entry", e);
		}
	}

	private static CardUsageType usageFromCardClass(String cardclass) throws BinDataParseException {
		if (cardclass.equals("C"))
			return CardUsageType.CREDIT;
		else if (cardclass.equals("D") || cardclass.equals("F"))
			return CardUsageType.DEBIT;
		else
			throw new BinDataParseException("Unknown card class " + cardclass);
	}

	private static CardBrand brandFromCardType(String type) throws BinDataParseException {
		if (type.equals("ELECTRON"))
			return CardBrand.ELECTRON;
		else if (type.equals("MAESTRO"))
			return CardBrand.MAESTRO;
		else if (type.equals("MCI CREDIT"))
			return CardBrand.MC_CREDIT;
		else if (type.endsWith("MCI DEBIT"))
			return CardBrand.MC_DEBIT;
		else if (type.equals("VISA CREDIT"))
			return CardBrand.VISA_CREDIT;
		else if (type.equals("VISA DEBIT"))
			return CardBrand.VISA_DEBIT;
		// When the text after the prefix is not a constant name, CardBrand.valueOf throws
		// IllegalArgumentException rather than BinDataParseException.
		if( type.startsWith( TEST_PREFIX ))
			return CardBrand.valueOf( type.substring( TEST_PREFIX.length() ));
		else
			throw new BinDataParseException("unknown card type " + type);
	}

}
