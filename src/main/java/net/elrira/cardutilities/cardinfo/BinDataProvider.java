/*
 * Contract for loading every BIN entry, declared as a read-only Spring transaction.
 */
package net.elrira.cardutilities.cardinfo;

import java.io.IOException;

import net.elrira.cardutilities.cardinfo.impl.BinEntry;

import org.springframework.transaction.annotation.Transactional;

public interface BinDataProvider {
	@Transactional(readOnly=true)
	Iterable<BinEntry> getBinEntries() throws IOException;
}
