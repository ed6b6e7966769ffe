/*
 * Declares an empty interface with no members.
 */
package reactive

interface Completion
