/*
 * Declares an empty singleton object with no members.
 */
package app.holders

object SingletonHolder
