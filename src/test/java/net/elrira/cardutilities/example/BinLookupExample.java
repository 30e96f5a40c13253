/*
 * Command-line example that loads a StreamLine BIN file into BasicCardInfoService. For each PAN
 * argument it prints the masked form, the Luhn result, and the brand, usage, bank and country
 * found.
 */
package net.elrira.cardutilities.example;

import java.util.Arrays;

import net.elrira.cardutilities.PanUtils;
import net.elrira.cardutilities.cardinfo.BinDataProvider;
import net.elrira.cardutilities.cardinfo.CardInformation;
import net.elrira.cardutilities.cardinfo.impl.BasicCardInfoService;
import net.elrira.cardutilities.cardinfo.streamline.StreamLineFormatBinDataProvider;

import org.springframework.core.io.FileSystemResource;

/**
 * Example: loads the StreamLine BIN file named by the first argument and describes each PAN that
 * follows it.
 */
public final class BinLookupExample {

    public static void main(String... args) throws Exception {
        StreamLineFormatBinDataProvider provider = new StreamLineFormatBinDataProvider();
        // args[0] is required; with no arguments this throws ArrayIndexOutOfBoundsException.
        provider.setResource(new FileSystemResource(args[0]));
        provider.setSourceId("example");
        BasicCardInfoService service = new BasicCardInfoService();
        service.setProviders(Arrays.<BinDataProvider>asList(provider));
        service.reloadBinMap();

        // With only the file argument the sublist is empty and nothing is printed.
        for (String pan : Arrays.asList(args).subList(1, args.length)) {
            // A PAN containing non-digits makes this throw IllegalArgumentException, as
            // BasicCardInfoServiceTest shows, which ends the run.
            CardInformation info = service.fetchCardInformation(pan);
            String found = info == null ? "no BIN data known"
                    : String.format("%s %s, %s, %s", info.getBrand(), info.getUsage(), info.getIssuingBankName(),
                            info.getIssuingCountryISOCode());
            // maskPan yields an empty string for input it refuses, so such a line starts with a
            // space.
            System.out.printf("%s Luhn %s: %s%n", PanUtils.maskPan(pan), PanUtils.checkLuhn(pan) ? "ok" : "failed",
                    found);
        }
    }

    private BinLookupExample() { }
}
