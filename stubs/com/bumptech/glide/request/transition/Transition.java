// Stand-in for Glide's Transition: this stand-in shows resources without one.
package com.bumptech.glide.request.transition;

/**
 * No methods, where Glide's Transition has transition() to animate the new resource in.
 */
public interface Transition<R> {
}
