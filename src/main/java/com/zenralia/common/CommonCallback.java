/*
 * A no-argument callback with no result, for signalling an event without data.
 */
package com.zenralia.common;

public interface CommonCallback {

    public void callback();

}
