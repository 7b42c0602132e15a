// Stand-in for LeanCloud (its Android SDK and service are not to be had here); see the class comment.
package com.avos.avoscloud;

/** Part of the LeanCloud stand-in: what the callback classes have in common, so {@link Store#answer} can answer any of them. */
abstract class Callback<T> {
	abstract void deliver(T result, AVException e);
}
