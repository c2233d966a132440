package com.belderix.eljasmih;

/**
 * A favourite song, saved by its song number (1..35, the raw/songN resource and the row LLSongN).
 */
public class MusicObject {
    int musicID;
}
