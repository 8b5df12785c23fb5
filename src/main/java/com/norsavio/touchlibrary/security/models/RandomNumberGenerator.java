package com.norsavio.touchlibrary.security.models;

import java.util.Random;

/**
 * this is used to generate the random number based on the prefix and specific length be assigned
 *
 */
public class RandomNumberGenerator {

    public static void main(String[] args) {
        String prefix = "MOB-";
        String randomNumber = generateRandomNumber(prefix, 14);
        System.out.println(randomNumber);
    }

    /**
     * The length includes the prefix, so "MOB-" with length 14 adds 10 random digits. If the
     * length is not larger than the prefix, only the prefix is returned.
     */
    public static String generateRandomNumber(String prefix, int length) {
        Random random = new Random();
        StringBuilder randomNumber = new StringBuilder();
        randomNumber.append(prefix);
        for (int i = prefix.length(); i < length; i++) {
            randomNumber.append(random.nextInt(10));
        }
        return randomNumber.toString();
    }

}
