/*
 * Capture screen that reuses the journeyapps CaptureActivity unchanged for scanning.
 */
package com.norsavio.touchlibrary.qrpay;

import com.journeyapps.barcodescanner.CaptureActivity;

public class CaptureActivityAnyOrientation extends CaptureActivity {
}
