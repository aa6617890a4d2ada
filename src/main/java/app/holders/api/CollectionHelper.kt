/*
 * Declares an empty interface that has no members for other types to implement.
 */
package app.holders.api

interface CollectionHelper
