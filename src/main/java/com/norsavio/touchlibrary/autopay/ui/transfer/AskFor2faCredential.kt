/*
 * Empty internal subclass of SecurityCredential that adds no members.
 */
package com.norsavio.touchlibrary.autopay.ui.transfer

import com.norsavio.touchlibrary.settings.models.SecurityCredential

internal class AskFor2faCredential : SecurityCredential()
