package com.norsavio.touchlibrary.settings.models;

import com.google.gson.annotations.SerializedName;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * One activity log entry as read by Gson, with field names taken from the serialized keys.
 */
public class ActivityLog {
    /** Possible values are 1 to 15
     *<list type="bullet">
     *<item><term> 1 = Login</term> </item>
     *<item><term> 2 = Logout</term> </item>
     *<item><term> 3 = FundTransfer</term> </item>
     *<item><term> 4 = Modified</term> </item>
     *<item><term> 5 = Error</term> </item>
     *<item><term> 6 = SecurityUpdate</term> </item>
     *<item><term> 7 = FundTransferFailed</term> </item>
     *<item><term> 8 = Create</term> </item>
     *<item><term> 9 = Register</term> </item>
     *<item><term> 10 = Check</term> </item>
     *<item><term> 11 = Authorize</term> </item>
     *<item><term> 12 = Deleted</term> </item>
     *<item><term> 13 = OperationFailed</term> </item>
     * <item><term> 14 = SignupRequestSuccess</term> </item>
     * <item><term> 15 = SignupRequestFailed</term> </item>
     *</list>
     */
    @SerializedName("activityType")
    String ActivityType;

    /**Time of the Activity.
     * Property ActivityAt can be constructed by using its getter with certain date format
     **/
    @SerializedName("activityAt")
    String ActivityAt ;
    @SerializedName("comment")
    public String Comment ;
    @SerializedName("requestedFrom")
    String RequestedFrom ;
    @SerializedName("userType")
    String UserType;

    /**
     * Property getActivityAt
     * @return Time of activity with this format dd/MM/yyyy hh:mm:ss a
     */
    public String getActivityAt() {
        // Stays empty when parsing fails, so callers get "" instead of an exception.
        String prettyDateTime="" ;
        try {
            // Expects a local time without zone or fraction, such as 2021-03-05T14:07:09, which is
            // shown as 05/03/2021 02:07:09 PM. A null ActivityAt throws and is not caught here.
            Date date = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").parse(ActivityAt);
            prettyDateTime = new SimpleDateFormat("dd/MM/yyyy hh:mm:ss a").format(date);
        } catch (ParseException e) {
        }
        return prettyDateTime ;
    }
}
