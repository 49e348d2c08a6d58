package com.lorvorix.wallpaperhd;

/**
 * One placement's ad rule, parsed from a cricket string: network, ad id, daily show cap, daily
 * click cap, skip, every, limit and pre-ad screen millis, comma-separated. A string without all
 * eight parts, or with a number that does not parse, leaves the numbers 0 and the strings empty,
 * so no ad is due.
 */
public class happily {
    String teerthankar = "";
    String vioxx = "";
    Long runner = 0L;
    Long forecast = 0L;
    Long subset = 0L;
    Long belief = 0L;
    Long musicals = 0L;
    Long gonzales = 0L;

    happily(String cricket) {
        String[] parts = cricket.split(",", -1);
        if (parts.length != 8) {
            return;
        }
        try {
            Long[] numbers = new Long[6];
            for (int i = 0; i < numbers.length; i++) {
                numbers[i] = Long.parseLong(parts[i + 2].trim());
            }
            runner = numbers[0];
            forecast = numbers[1];
            subset = numbers[2];
            belief = numbers[3];
            musicals = numbers[4];
            gonzales = numbers[5];
            teerthankar = parts[0].trim();
            vioxx = parts[1].trim();
        } catch (NumberFormatException e) {
            // no ad is due
        }
    }
}
