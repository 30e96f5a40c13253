/*
 * Checks how BasicCardInfoService merges BIN entries from several providers into one map and looks
 * PANs up in it. Providers are lambdas returning fixed entry lists. serviceWith calls reloadBinMap
 * before returning the service.
 */
package net.elrira.cardutilities.cardinfo.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.Arrays;

import net.elrira.cardutilities.cardinfo.BinDataProvider;
import net.elrira.cardutilities.cardinfo.CardBrand;
import net.elrira.cardutilities.cardinfo.CardInformation;
import net.elrira.cardutilities.cardinfo.CardUsageType;

import org.junit.Test;

public class BasicCardInfoServiceTest {

    /**
     * Every entry shares provider ID TEST, credit usage and the VISA_CREDIT brand, so only length,
     * range, bank and country vary; length is the number of leading PAN digits the range covers.
     */
    private static BinEntry entry(int length, long start, long end, String bank, String country) {
        return new BinEntry("TEST", length, start, end, CardUsageType.CREDIT, bank, country, CardBrand.VISA_CREDIT);
    }

    private static BasicCardInfoService serviceWith(BinDataProvider... providers) throws Exception {
        BasicCardInfoService service = new BasicCardInfoService();
        service.setProviders(Arrays.asList(providers));
        service.reloadBinMap();
        return service;
    }

    @Test
    public void mergesAdjacentRangesAndLooksUpAPan() throws Exception {
        // Worked merge: 399000-399999 from the second provider joins 400000-400999 and
        // 401000-401999 from the first into 399000-401999, despite their order and source;
        // 402000-402999 stays apart because its bank differs.
        BasicCardInfoService service = serviceWith(
                () -> Arrays.asList(entry(6, 401000, 401999, "BANK A", "GBR"), entry(6, 400000, 400999, "BANK A", "GBR"),
                        entry(6, 402000, 402999, "BANK B", "GBR")),
                () -> Arrays.asList(entry(6, 399000, 399999, "BANK A", "GBR")));

        assertEquals("[ 399000 - 401999 brand=VISA_CREDIT country=GBR usage=CREDIT bank=BANK A,"
                + "  402000 - 402999 brand=VISA_CREDIT country=GBR usage=CREDIT bank=BANK B]",
                service.getContents().toString());
        // The first six digits, 400500, fall inside the merged range.
        CardInformation info = service.fetchCardInformation("4005001234567890");
        assertEquals("BANK A", info.getIssuingBankName());
        assertEquals("GBR", info.getIssuingCountryISOCode());
        assertEquals(CardBrand.VISA_CREDIT, info.getBrand());
        assertEquals(CardUsageType.CREDIT, info.getUsage());
        assertEquals("TEST", info.getOriginId());
    }

    @Test
    public void longestMatchWinsAndMissingCountryIsUnknown() throws Exception {
        BasicCardInfoService service = serviceWith(() -> Arrays.asList(entry(4, 4019, 4019, "SHORT", null),
                entry(6, 401900, 401999, "LONG", "GBR"), entry(4, 4100, 4100, "SHORT", null)));

        // 401950 matches both the six-digit range and the four-digit 4019; the longer match wins.
        assertEquals("LONG", service.fetchCardInformation("4019501234567890").getIssuingBankName());
        CardInformation shortMatch = service.fetchCardInformation("4100001234567890");
        assertEquals("SHORT", shortMatch.getIssuingBankName());
        // A null country is reported as UNKNOWN_COUNTRY_CODE, not as null.
        assertEquals(BasicCardInfoService.UNKNOWN_COUNTRY_CODE, shortMatch.getIssuingCountryISOCode());
        // No range covers a PAN starting 5100, so the result is null rather than an exception.
        assertNull(service.fetchCardInformation("5100001234567890"));
    }

    @Test(expected = IllegalArgumentException.class)
    public void nonDigitPanIsRefused() throws Exception {
        serviceWith(() -> Arrays.asList(entry(4, 4019, 4019, "BANK", "GBR"))).fetchCardInformation("4019 0000");
    }
}
