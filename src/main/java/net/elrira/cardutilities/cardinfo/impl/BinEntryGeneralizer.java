package net.elrira.cardutilities.cardinfo.impl;

/**
 * Collapses ranges that cover every final digit into shorter prefixes.
 */
public class BinEntryGeneralizer {

	/**
	 * Attempts to shorten a BIN range.  Whenever the range reaches a full boundary at the current length
	 * the range is shortened.
	 */
	public BinEntry generalizeEntry(BinEntry in) {
		BinEntry output = new BinEntry(in);
		// Example: 4000 to 4999 at length 4 becomes 400 to 499 at length 3, then 40 to 49, then 4
		// to 4 at length 1.
		while(output.getStart() % 10 == 0 && output.getEnd() % 10 == 9) {
			long s = output.getStart() / 10;
			long e = output.getEnd() / 10;
			int l = output.getMatchLen() - 1;
			output = new BinEntry(output.getProviderId(), l, s, e, output.getUsage(), output.getBank(), output.getCountry(), output.getBrand());
		}
		return output;
	}
	
}
