/*
 * Splits an amount into whole taka and paisa and spells each part with a recursive converter that
 * peels off the largest Bangladeshi unit first.
 */
package com.norsavio.touchlibrary.utils;

/**
 * An amount in English words, grouped the Bangladeshi way (crore, lac, thousand, hundred):
 * 120050.5 gives "One Lac Twenty Thousand Fifty Taka and Fifty Paisa Only".
 */
public class AmountToWord {

    private static final String[] ONES = {"", "One", "Two", "Three", "Four", "Five", "Six", "Seven",
            "Eight", "Nine", "Ten", "Eleven", "Twelve", "Thirteen", "Fourteen", "Fifteen", "Sixteen",
            "Seventeen", "Eighteen", "Nineteen"};
    private static final String[] TENS = {"", "", "Twenty", "Thirty", "Forty", "Fifty", "Sixty",
            "Seventy", "Eighty", "Ninety"};

    public static String getWord(double amount) {
        long taka = (long) amount;
        // Rounding the fraction can reach 100: 2.999 gives taka 2 and paisa round(99.9) = 100,
        // which the next step carries over to 3 taka and 0 paisa.
        long paisa = Math.round((amount - taka) * 100);
        if (paisa == 100) {
            taka++;
            paisa = 0;
        }
        StringBuilder word = new StringBuilder(taka == 0 ? "Zero" : convert(taka)).append(" Taka");
        if (paisa > 0) {
            word.append(" and ").append(convert(paisa)).append(" Paisa");
        }
        return word.append(" Only").toString();
    }

    private static String convert(long n) {
        // Each level recurses on both parts: 120050 splits into convert(1) Lac plus
        // convert(20050), which splits into convert(20) Thousand plus Fifty. Amounts above 99
        // crore repeat the scale, so 1000000000 reads One Hundred Crore.
        if (n >= 10000000) return join(convert(n / 10000000), "Crore", n % 10000000);
        if (n >= 100000) return join(convert(n / 100000), "Lac", n % 100000);
        if (n >= 1000) return join(convert(n / 1000), "Thousand", n % 1000);
        if (n >= 100) return join(ONES[(int) (n / 100)], "Hundred", n % 100);
        if (n >= 20) return TENS[(int) (n / 10)] + (n % 10 > 0 ? " " + ONES[(int) (n % 10)] : "");
        // Below twenty the ONES table covers the teens directly.
        return ONES[(int) n];
    }

    private static String join(String head, String unit, long rest) {
        return head + " " + unit + (rest > 0 ? " " + convert(rest) : "");
    }
}
