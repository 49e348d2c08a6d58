package com.lorvorix.wallpaperhd;

/**
 * One placement's ad rule, parsed from a cricket string: network, ad id, daily show cap, daily
 * click cap, skip, every, limit and pre-ad screen millis, comma-separated. A string without all
 * eight parts, or with a number that does not parse, leaves the numbers 0 and the strings empty,
 * so no ad is due.
 */
public class AdRule {
    String network = "";
    String adId = "";
    Long showCap = 0L;
    Long clickCap = 0L;
    Long skip = 0L;
    Long every = 0L;
    Long limit = 0L;
    Long displayMillis = 0L;

    AdRule(String cricket) {
        String[] parts = cricket.split(",", -1);
        if (parts.length != 8) {
            return;
        }
        try {
            Long[] numbers = new Long[6];
            for (int i = 0; i < numbers.length; i++) {
                numbers[i] = Long.parseLong(parts[i + 2].trim());
            }
            showCap = numbers[0];
            clickCap = numbers[1];
            skip = numbers[2];
            every = numbers[3];
            limit = numbers[4];
            displayMillis = numbers[5];
            network = parts[0].trim();
            adId = parts[1].trim();
        } catch (NumberFormatException e) {
            // no ad is due
        }
    }
}
