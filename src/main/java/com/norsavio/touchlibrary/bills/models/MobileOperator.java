/*
 * Lists the five mobile operators, each pairing a text id with a logo drawable and a name string
 * from the R class.
 */
package com.norsavio.touchlibrary.bills.models;

import com.norsavio.touchlibrary.R;

public enum  MobileOperator {

   Grameenphone("Grameenphone", R.drawable.ic_gp_logo, R.string.grameenphone),
   Banglalink("Banglalink", R.drawable.ic_banglalink_logo, R.string.banglalink),
   Robi("Robi", R.drawable.ic_robi_logo, R.string.robi),
    /**
     * The id "TeleTalk" differs in case from the constant name, so name() cannot replace
     * getOperatorId().
     */
    Teletalk("TeleTalk", R.drawable.ic_teletalk_logo, R.string.teletalk),    Airtel("Airtel", R.drawable.ic_airtel_logo, R.string.airtel);

   private final String operatorId;
   private final int stringResId;
   private final int imgResId;

   /**
    * Both resource arguments are int, so swapping image and string ids still compiles.
    */
   MobileOperator(String operatorId , int imgResId, int stringResId) {
      this.operatorId = operatorId;
      this.stringResId = stringResId;
      this.imgResId = imgResId;
   }

   public String getOperatorId() {
      return operatorId;
   }

   public int getImgResId() {
      return imgResId;
   }

   public int getStringResId() {
      return stringResId;
   }


}
