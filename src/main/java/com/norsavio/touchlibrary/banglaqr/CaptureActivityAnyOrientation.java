/*
 * Reuses the scanner library's capture screen unchanged, under this package's own class name.
 */
package com.norsavio.touchlibrary.banglaqr;

import com.journeyapps.barcodescanner.CaptureActivity;

public class CaptureActivityAnyOrientation extends CaptureActivity {
}
