package com.norsavio.touchlibrary.security.models;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * this is used to generate a date-time string with the given prefix
 *
 */
public class DateTimeGenerator {

    public static void main(String[] args) {
        String dateTime = generateDateTime("MOB-");
        System.out.println(dateTime);
    }
    /**
     * The output is the prefix plus a 14-digit local timestamp, e.g. "MOB-" at 09:05:03 on 2 March
     * 2024 gives "MOB-20240302090503". The value only changes once per second.
     */
    public static String generateDateTime(String prefix){
        Date date = new Date();
        SimpleDateFormat sdf ;
        sdf =new SimpleDateFormat("yyyyMMddHHmmss");
        return  prefix+sdf.format(date);
    }
}
