/*
 * Callback that receives the NewsEvent a user tapped.
 */
package com.norsavio.touchlibrary.messagecenter;

import com.norsavio.touchlibrary.messagecenter.models.NewsEvent;

public interface NewsClickListener {
    void onNewsClicked(NewsEvent newsEvent);
}
