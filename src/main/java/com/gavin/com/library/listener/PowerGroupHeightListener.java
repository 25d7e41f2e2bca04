/*
 * Extends PowerGroupListener with a per-position header height used for drawing sticky headers.
 */
package com.gavin.com.library.listener;

public interface PowerGroupHeightListener extends PowerGroupListener {

    int getGroupViewHeight(int position);
}
