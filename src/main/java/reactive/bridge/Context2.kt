/*
 * Declares an empty generic interface; no member uses T.
 */
package reactive.bridge

interface Context2<T>
