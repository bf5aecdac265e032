package org.zenmeto.guidelines;

/**
 * Implemented by the hosting activity; told when a screen finds a resource it needs (a data
 * file, an image, a behaviour block) missing or unreadable, with optional details such as the
 * error message.
 */
public interface ResourceNotFoundOrCorruptListener {

    /**
     * Args may be empty when there are no details.
     */
    void onResourceNotFoundOrCorrupt(String... args);
}
