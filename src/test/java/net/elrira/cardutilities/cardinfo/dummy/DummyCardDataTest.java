/*
 * Builds a dummy PAN from a brand, usage and country and checks that the decoder recovers them. It
 * also checks that BasicCardInfoService, fed by DummyCardBinDataProvider, finds the PAN. The last
 * test checks that the decoder refuses numbers that are not dummy PANs.
 */
package net.elrira.cardutilities.cardinfo.dummy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import net.elrira.cardutilities.PanUtils;
import net.elrira.cardutilities.cardinfo.BinDataProvider;
import net.elrira.cardutilities.cardinfo.CardBrand;
import net.elrira.cardutilities.cardinfo.CardInformation;
import net.elrira.cardutilities.cardinfo.CardUsageType;
import net.elrira.cardutilities.cardinfo.Country;
import net.elrira.cardutilities.cardinfo.impl.BasicCardInfoService;

import org.junit.Test;

public class DummyCardDataTest {

    @Test
    public void dummyPanDecodesAndIsFoundByTheCardInfoService() throws Exception {
        String pan = DummyPanBuilder.aDummyPan().with(CardBrand.AMEX).with(CardUsageType.CORPORATE).with(Country.AFG)
                .build();
        // Only the first fifteen digits are fixed; the last one is the Luhn check digit, tested
        // next. The trailing 004 is the numeric code that Country.AFG holds.
        assertEquals("900000000082004", pan.substring(0, 15));
        assertTrue(PanUtils.checkLuhn(pan));

        DummyPanDetails details = DummyPanDecoder.decodeDummyPan(pan);
        assertEquals(CardBrand.AMEX, details.getCardBrand());
        assertEquals(CardUsageType.CORPORATE, details.getCardUsageType());
        assertEquals(Country.AFG, details.getIssuerCountry());

        // The provider takes its entries from the factory set here; the service reloads its map
        // from it before the lookup.
        DummyCardBinDataProvider provider = new DummyCardBinDataProvider();
        provider.setDummyBinEntryFactory(new DummyBinEntryFactoryImpl());
        BasicCardInfoService service = new BasicCardInfoService();
        service.setProviders(Arrays.<BinDataProvider>asList(provider));
        service.reloadBinMap();
        CardInformation info = service.fetchCardInformation(pan);
        assertEquals(CardBrand.AMEX, info.getBrand());
        assertEquals(CardUsageType.CORPORATE, info.getUsage());
        assertEquals("AFG", info.getIssuingCountryISOCode());
        assertEquals("DUMMY BANK", info.getIssuingBankName());
    }

    @Test
    public void decoderRejectsWhatIsNotADummyPan() {
        // Each must throw IllegalArgumentException; the last is seventeen digits long.
        for (String pan : new String[] {"4111111111111111", "9000000000829999", "90000000008200040"}) {
            assertThrows(pan, IllegalArgumentException.class, () -> DummyPanDecoder.decodeDummyPan(pan));
        }
    }
}
