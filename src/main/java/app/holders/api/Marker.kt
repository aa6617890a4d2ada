/*
 * Declares an interface with no members, giving implementers only the type.
 */
package app.holders.api

interface Marker
