/*
 * Loads BIN entries from a comma-separated resource, optionally gzip-compressed, turning each line
 * into one BinEntry. The constructor fills brandMappings with brand-label mappings. getBinEntries
 * opens the stream through the inherited createResourceInputStream, reads it line by line with
 * CSVParser and hands each line to parseBinEntry, which looks the label up in brandMappings. Lines
 * with an unmapped label are dropped, while a malformed line stops the whole load.
 */
package net.elrira.cardutilities.cardinfo.datacash;

import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableMap;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.elrira.cardutilities.cardinfo.BinDataParseException;
import net.elrira.cardutilities.cardinfo.BinDataProvider;
import net.elrira.cardutilities.cardinfo.CardBrand;
import net.elrira.cardutilities.cardinfo.CardUsageType;
import net.elrira.cardutilities.cardinfo.GenericFileBinSource;
import net.elrira.cardutilities.cardinfo.impl.BinEntry;

import org.apache.commons.csv.CSVParser;
import org.apache.commons.csv.CSVStrategy;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.util.StringUtils;

public class DataCashBinDataProvider extends GenericFileBinSource implements BinDataProvider {
	
	
	/**
	 * Runs after the brandMappings field initializer, so the map already exists. Some labels share
	 * a CardBrand and differ only in usage type.
	 */
	public DataCashBinDataProvider () {
		addMapping("American Express", CardBrand.AMEX, CardUsageType.CREDIT);
		addMapping("Debit Mastercard", CardBrand.MC_DEBIT, CardUsageType.DEBIT);
		addMapping("Diners Club", CardBrand.DINERS, CardUsageType.CREDIT);
		addMapping("Discover", CardBrand.DISCOVER, CardUsageType.CREDIT);
		addMapping("JCB", CardBrand.JCB, CardUsageType.CREDIT);
		addMapping("Laser", CardBrand.LASER, CardUsageType.DEBIT);
		addMapping("Maestro", CardBrand.MAESTRO, CardUsageType.DEBIT);
		addMapping("Mastercard", CardBrand.MC_CREDIT, CardUsageType.CREDIT);
		addMapping("VISA", CardBrand.VISA_CREDIT, CardUsageType.CREDIT);
		addMapping("VISA Delta", CardBrand.VISA_DEBIT, CardUsageType.DEBIT);
		addMapping("VISA Electron", CardBrand.ELECTRON, CardUsageType.DEBIT);
		addMapping("VISA Purchasing", CardBrand.VISA_CREDIT, CardUsageType.CORPORATE);
		
	}
	
	private static final Logger LOG = LoggerFactory.getLogger(DataCashBinDataProvider.class);
	
	/**
	 * Links one source brand label to a CardBrand and a usage; label and brand must be non-null,
	 * but usage may be null.
	 */
	private class DCCardMapping {
		final String dcBrand;
		final CardBrand ppBrand;
		final CardUsageType usage;
		protected DCCardMapping(String dcBrand, CardBrand ppBrand,
				CardUsageType usage) {
			this.dcBrand = Preconditions.checkNotNull(dcBrand,"dcBrand");
			this.ppBrand = Preconditions.checkNotNull(ppBrand,"ppBrand");
			this.usage = usage;
		}
		public String getDcBrand() {
			return dcBrand;
		}
		public CardBrand getPpBrand() {
			return ppBrand;
		}
		public CardUsageType getUsage() {
			return usage;
		}
		
	}
	
	/**
	 * Keyed by the exact label text, so lookups are case-sensitive, and a later put with the same
	 * label replaces the earlier one.
	 */
	Map<String,DCCardMapping> brandMappings = new HashMap<>();
	
	/* (non-Javadoc)
	 * @see net.elrira.cardutilities.cardinfo.BinDataProvider#getBinEntries()
	 */

	@Override
	public List<BinEntry> getBinEntries() throws IOException {
		LOG.info("Loading bin data from {} as source ID: {} with compression: {}", getResource(),getSourceId(),isDecompress());
		final InputStream is = createResourceInputStream();
		List<BinEntry> entries = new ArrayList<>();
		// Comma separates fields, double quote encloses them, and lines starting with # are
		// treated as comments and skipped.
		CSVParser parser = new CSVParser(new InputStreamReader(is), new CSVStrategy(',','"','#') );
		String[] parts = null;
		try  {
			while ((parts = parser.getLine() )!= null) {
				final BinEntry entry = parseBinEntry(parts,parser.getLineNumber());
				if (entry != null) {
					entries.add(entry);
				}
			}
		} catch (IOException e) {
			// Also catches BinDataParseException, since it extends IOException: one bad line
			// aborts the load, and the entries read so far are discarded.
			LOG.error("Failed to load BIN data from {} with compression {}", getResource(), isDecompress(), e);
			throw e;
		} finally {
			// Runs on success and on failure, closing the stream opened above along with any gzip
			// wrapper.
			is.close();
		}
		LOG.info("Loaded {} BIN entires from {} ", entries.size(), getResource());
		return entries;
	}
	
	private BinEntry parseBinEntry(String[] parts, int lineNumber) throws BinDataParseException {
		// Fields used: 0 is the BIN digits, 1 the brand label, 2 the issuing bank and 3 the
		// country.
		if (parts.length <5) {
			throw new BinDataParseException ( " could not read data on line  "+ lineNumber+ " invalid number of fields  (expected at least 5) ");
		}
		final String binRange = parts[0];
		long rangeStart;
		try {
			// The raw text is kept for its length: "00123" parses to 123 but gives a match length
			// of 5, and start and end both become 123.
			rangeStart = Long.parseLong(binRange);
		} catch (NumberFormatException e) {
			throw new BinDataParseException ("Invalid bin range entry on line "+ lineNumber );
		}
		// Interning shares one String instance for values repeated across lines, such as labels
		// and country codes.
		final String cardBrand = parts[1].intern();
		final String cardIssuerBank = parts[2].intern();
		final String cardIssuerCountry = parts[3].intern();

		final DCCardMapping mapping = getBrandMappingFromBrand (cardBrand);
		// An unmapped label is not an error; returning null tells getBinEntries to skip the line.
		if (mapping == null){
			LOG.debug("Skipping entry with brand "+ cardBrand+" (not recognised)");
			return null;
		}
		final CardBrand actualBrand = mapping.getPpBrand();
		final CardUsageType usage = mapping.getUsage();
		// A blank or whitespace-only country or bank becomes null; "gb" becomes "GB".
		final String actualCountry = StringUtils.hasText(cardIssuerCountry) ?  cardIssuerCountry.toUpperCase() : null;
		final String actualBank = StringUtils.hasText(cardIssuerBank) ? cardIssuerBank : null;
		return new BinEntry(getSourceId(),binRange.length(),rangeStart,rangeStart,usage,actualBank,actualCountry,actualBrand);
	}



	private DCCardMapping getBrandMappingFromBrand(String cardBrand) {
		return brandMappings.get(cardBrand);
	}

	private void addMapping(String dcBrand, CardBrand ppBrand,
			CardUsageType usage) {
		brandMappings.put(Preconditions.checkNotNull(dcBrand,"dcBrand"), new DCCardMapping(dcBrand, ppBrand, usage));
	}
	
	/**
	 * Returns an immutable copy, so callers cannot change the live map through it.
	 */
	public Map<String, DCCardMapping> getBrandMappings() {
		return ImmutableMap.copyOf(brandMappings);
	}
	/**
	 * Replaces every mapping, including those added by the constructor; a null argument throws
	 * NullPointerException before the current mappings are cleared.
	 */
	public void setBrandMappings(Map<String, DCCardMapping> brandMappings) {
		Preconditions.checkNotNull(brandMappings,"brandMappings cannot be null");
		this.brandMappings.clear();
		this.brandMappings.putAll(brandMappings);
		
	}
	
	
	
}
