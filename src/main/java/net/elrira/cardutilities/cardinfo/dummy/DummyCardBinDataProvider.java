/*
 * Supplies dummy BIN data by asking the factory for one BinEntry per combination of every
 * CardBrand, CardUsageType and Country value. The list size is therefore the product of the three
 * enum sizes. The factory must be present, by injection or through the setter, before
 * getBinEntries is called.
 */
package net.elrira.cardutilities.cardinfo.dummy;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.annotation.Resource;

import net.elrira.cardutilities.cardinfo.BinDataProvider;
import net.elrira.cardutilities.cardinfo.CardBrand;
import net.elrira.cardutilities.cardinfo.CardUsageType;
import net.elrira.cardutilities.cardinfo.Country;
import net.elrira.cardutilities.cardinfo.impl.BinEntry;

public class DummyCardBinDataProvider implements BinDataProvider {

    @Resource
    private DummyBinEntryFactory dummyBinEntryFactory;

    @Override
    public Collection<BinEntry> getBinEntries() throws IOException {

        List<BinEntry> binEntries = new ArrayList<BinEntry>();

        for (CardBrand cardBrand : CardBrand.values()) {
            for (CardUsageType cardUsageType : CardUsageType.values()) {
                for (Country country : Country.values()) {

                    binEntries.add(dummyBinEntryFactory.create(cardBrand, cardUsageType, country));
                }
            }
        }
        // Each call builds and returns a new mutable list, and this provider raises no IOException
        // itself.
        return binEntries;
    }

    public void setDummyBinEntryFactory(DummyBinEntryFactory dummyBinEntryFactory) {
        this.dummyBinEntryFactory = dummyBinEntryFactory;
    }
}
