package com.gavin.com.library.listener;

import android.view.View;

/**
 * Names the group of each adapter position and supplies the View drawn as that group's header.
 */
public interface PowerGroupListener {

    /**
     * Neighbouring positions with equal names form one group.
     */
    String getGroupName(int position);

    /**
     * The header View of the group that starts at this position, or null for no header.
     */
    View getGroupView(int position);
}
