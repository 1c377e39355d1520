/*
 * Holds the C2D_MESSAGE permission name as a string constant for code to reference.
 */
package com.syrorel.status.quotes.messagestatus.video.forwhatsapp;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "com.syrorel.status.quotes.messagestatus.video.forwhatsapp.permission.C2D_MESSAGE";
    }
}
